/*
 * Fills a BodyRequest with a JSON body for a native payment call, copying fee, company, contract
 * and terminal fields from the fragment's paymentModel.
 */
package com.ralrovel.ionic.ui.pay

import com.alrerix.common.ktx.toJsonToRequestBody
import com.drake.net.request.BodyRequest

internal class PayNativeBodyRequest(val fragment: PayMethodFragment) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        // tradeChannel is the only constant entry: with a null paymentModel every other entry is
        // null while tradeChannel stays "WX".
        request.body =
            mapOf(
                "serge" to fragment.paymentModel?.serge,
                "terminalType" to fragment.paymentModel?.terminalType,
                "tradeChannel" to "WX",
                "gasFee" to fragment.paymentModel?.gasFee,
                "gasBukrs" to fragment.paymentModel?.gasBukrs,
                "rsoce" to fragment.paymentModel?.rsoce,
                "sernr" to fragment.paymentModel?.sernr,
                "rentalFee" to fragment.paymentModel?.rentalFee,
                "rentalBukrs" to fragment.paymentModel?.rentalBukrs,
                "sum" to fragment.paymentModel?.sum,
                "vkont" to fragment.paymentModel?.vkont,
                "vertrag" to fragment.paymentModel?.vertrag
            ).toJsonToRequestBody()
    }

}
