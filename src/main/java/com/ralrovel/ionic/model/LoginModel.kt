/*
 * Login response holder; dataVersion and page are nullable but default to a plain Any object
 * rather than null.
 */
package com.ralrovel.ionic.model

/**
 * 登录实体
 */
data class LoginModel(
    var data: Data = Data(),
    var dataVersion: Any? = Any(),
    var page: Any? = Any(),
    var resultCode: String = "",
    var resultDesc: String = ""
) {
    data class Data(
        var token: String = "",
        var isLogin: Int = 0,
        var id: Int = 0,
        var grantCode: String = ""
    )
}
