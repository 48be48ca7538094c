/*
 * Holds only a result code and description; as a plain class, equals compares references.
 */
package com.ralrovel.ionic.model

class NewPasswordModel(
    var resultCode: String = "",
    var resultDesc: String = ""
)
