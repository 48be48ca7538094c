package com.ralrovel.ionic.model

/**
 * The payment order the H5 page hands over through the "payment" bridge call; passed to
 * PayMethodFragment in its arguments bundle. serge (the meter number) is the businessNumber.
 */
data class PaymentModel(
    var sum: String = "",
    var serge: String = "",
    var terminalType: String = "",
    var tradeChannel: String = "",
    var gasFee: String = "",
    var gasBukrs: String = "",
    var rsoce: String = "",
    var sernr: String = "",
    var rentalFee: String = "",
    var rentalBukrs: String = "",
    var vkont: String = "",
    var vertrag: String = "",
    var cardid: String = "",
    var bcardid: String = "",
    var bukrs: String = "",
    var payType: Int = 0,
    var action: String = ""
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<PaymentModel>()
    }
}
