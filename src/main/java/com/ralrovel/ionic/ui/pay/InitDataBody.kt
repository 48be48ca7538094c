/*
 * Fills a BodyRequest with a JSON body of three fields read from the fragment's paymentModel.
 */
package com.ralrovel.ionic.ui.pay

import com.alrerix.common.ktx.toJsonToRequestBody
import com.drake.net.request.BodyRequest

internal class InitDataBody(val fragment: PayMethodFragment) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        // Every value is read through a safe call, so a null paymentModel gives three null
        // entries.
        request.body =
            mapOf(
                "rsoce" to fragment.paymentModel?.rsoce,
                "comCode" to fragment.paymentModel?.bukrs,
                "rentalBukrs" to fragment.paymentModel?.rentalBukrs
            ).toJsonToRequestBody()
    }

}
