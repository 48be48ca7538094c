/*
 * Holds only a result code and description, both empty strings unless given.
 */
package com.ralrovel.ionic.model

data class CommonModel(
    var resultCode: String = "",
    var resultDesc: String = ""
)
