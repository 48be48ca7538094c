/*
 * Holds a result code and description plus a nested desc and status, and every field has a default
 * value.
 */
package com.ralrovel.ionic.model

data class OrderStatusModel(
    var data: Data = Data(),
    var dataVersion: Any? = Any(),
    var page: Any? = Any(),
    var resultCode: String = "",
    var resultDesc: String = ""
) {
    data class Data(
        var desc: String = "",
        var status: String = ""
    )
}
