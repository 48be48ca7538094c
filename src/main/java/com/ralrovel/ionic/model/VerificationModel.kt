/*
 * Wraps one nullable Int flag with a result code and description, all defaulted.
 */
package com.ralrovel.ionic.model

data class VerificationModel(
    var data: Data = Data(),
    var resultCode: String? = "",
    val resultDesc: String= ""
) {
    data class Data(
      val isHaveInvoicePower:Int? =0
    )
}
