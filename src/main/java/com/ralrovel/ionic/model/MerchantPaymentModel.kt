package com.ralrovel.ionic.model

/**
 * Answer of YtradeAliQuery; no field of data is read.
 */
data class MerchantPaymentModel(
    var data: Any? = null,
    var resultCode: String = "",
    var resultDesc: String = ""
)
