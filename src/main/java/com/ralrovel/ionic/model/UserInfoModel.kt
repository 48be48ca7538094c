/*
 * Holds a user record beside a result code and description; every property is mutable and has a
 * default, so an instance can be created with no arguments.
 */
package com.ralrovel.ionic.model

data class UserInfoModel(
    var data: Data = Data(),
    var resultCode: String = "",
    var resultDesc: String = ""
) {
    /**
     * Flags and timestamps default to 0, and createTime and updateTime stay plain strings.
     */
    data class Data(
        var applyBindingTimestamp: Long = 0L,
        var createTime: String = "",
        var creditCode: String = "",
        var bp: String = "",
        var enableStatusId: Int = 0,
        var id: Int = 0,
        var isDeleted: Int = 0,
        var isFiled: Int = 0,
        var isLogin: Int = 0,
        var isMaster: Int = 0,
        var queryTimeStamp: Long = 0,
        var reviewStatus: Int = 0,
        var tel: String = "",
        var updateTime: String = "",
        var userId: Int = 0,
        var userType: String = "",
        var username: String = "",
        var companyCode: String = ""
    )
}
