/*
 * Models a customer-list result: an envelope with result code, description, page and data version
 * that wraps a list of per-customer records. Every property is a mutable var with a default, so an
 * instance can be built with no arguments and filled in later.
 */
package com.ralrovel.ionic.model

/**
 * The data list defaults to empty, so a missing list reads as zero records rather than null.
 */
data class CustomerModel(
    var data: List<Data> = listOf(),
    var dataVersion: String = "",
    var page: String = "",
    var resultCode: String = "",
    var resultDesc: String = ""
) {
    /**
     * Equality, hashing and copy cover all properties, including the mutable checked flag, so
     * toggling checked changes equality.
     */
    data class Data(
        var checked: Boolean = false,
        var address: String = "",
        var addressNo: String = "",
        var applyBindingTimestamp: Long = 0L,
        var bindType: String = "",
        var bp: String = "",
        var createTime: String = "",
        var createUserId: String = "",
        var employeecode: String = "",
        var enableStatusId: Int = 0,
        var icLoginId: Int = 0,
        var id: Int = 0,
        var imgId: String = "",
        var isCurrent: Int = 0,
        var isDeleted: Int = 0,
        var isFiled: Int = 0,
        var isLogin: Int = 0,
        var isMaster: Int = 0,
        var isVisible: Int = 0,
        var itcode: String = "",
        var job: String = "",
        var name: String = "",
        var partment: String = "",
        var registType: String = "",
        var reviewStatus: Int = 0,
        var roleId: String = "",
        var tel: String = "",
        var updateTime: String = "",
        var updateUserId: String = "",
        var username: String = ""
    )
}
