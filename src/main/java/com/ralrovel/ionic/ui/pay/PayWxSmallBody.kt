/*
 * Request-body block that turns the fragment's payment model fields into a JSON body, with the map
 * keys as the JSON field names. Each field is read through paymentModel, so when the model is null
 * every value in the map is null rather than the call failing.
 */
package com.ralrovel.ionic.ui.pay

import com.alrerix.common.ktx.toJsonToRequestBody
import com.drake.net.request.BodyRequest

class PayWxSmallBody(private val fragment: PayMethodFragment) :
    (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        // Assigning here replaces any body set earlier on the request.
        request.body = mapOf(
            "sum" to fragment.paymentModel?.sum,
            "serge" to fragment.paymentModel?.serge,
            "terminalType" to fragment.paymentModel?.terminalType,
            "tradeChannel" to fragment.paymentModel?.tradeChannel,
            "gasFee" to fragment.paymentModel?.gasFee,
            "rentalFee" to fragment.paymentModel?.rentalFee,
            "gasBukrs" to fragment.paymentModel?.gasBukrs,
            "rentalBukrs" to fragment.paymentModel?.rentalBukrs,
            "rsoce" to fragment.paymentModel?.rsoce,
            "vkont" to fragment.paymentModel?.vkont,
            "vertrag" to fragment.paymentModel?.vertrag,
            "sernr" to fragment.paymentModel?.sernr,
            "cardid" to fragment.paymentModel?.cardid,
            "bcardid" to fragment.paymentModel?.bcardid,
        ).toJsonToRequestBody()
    }
}
