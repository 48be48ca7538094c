/*
 * Holds a string payload with a result code and description, each with a default value.
 */
package com.ralrovel.ionic.model

data class SendSmsModel(
    var data: String = "",
    var dataVersion: Any? = Any(),
    var page: Any? = Any(),
    var resultCode: String = "",
    var resultDesc: String = ""
)
