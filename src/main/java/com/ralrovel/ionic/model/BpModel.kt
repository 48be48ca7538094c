/*
 * Pairs a result code and description with a list of BpData records; every property has a default,
 * so the list starts empty and each string starts blank.
 */
package com.ralrovel.ionic.model

data class BpModel(
    var data: List<BpData> = listOf(),
    var dataVersion: Any? = Any(),
    var page: Any? = Any(),
    var resultCode: String = "",
    var resultDesc: String = ""
) {
    data class BpData(
        var bindType: String = "",
        var city: String = "",
        var companyCode: String = "",
        var companyName: String = "",
        var creditCode: String = "",
        var customerAddress: String = "",
        var customerBp: String = "",
        var customerName: String = "",
        var phone: String = ""
    )
}
