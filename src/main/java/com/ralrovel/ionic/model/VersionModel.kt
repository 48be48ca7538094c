/*
 * Holds a version response: result code, description and nested remark, number, address and
 * forcedUpdate strings, all defaulting to empty.
 */
package com.ralrovel.ionic.model

data class VersionModel(
        var data: Data = Data(),
        var resultCode: String = "",
        var resultDesc: String = "",
){
        data class Data(
        var remark: String = "",
        var num: String = "",
        var address: String = "",
        var forcedUpdate: String = "",
        )
}
