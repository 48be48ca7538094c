/*
 * Holds a result code, description and nested channel fields, all of which default to empty
 * strings.
 */
package com.ralrovel.ionic.model

data class PayChannelsModel(
    var data: Data = Data(),
    var resultCode: String = "",
    var resultDesc: String = ""
) {
    data class Data(
        var comNo: String = "",
        var openLakakaType: String = "",
        var ret_code: String = "",
        var ret_msg: String = ""
    )
}
