/*
 * Sets the request body to a JSON object holding the fragment's stored pay record id and a fixed
 * trade channel.
 */
package com.ralrovel.ionic.ui.pay

import com.alrerix.common.ktx.toJsonToRequestBody
import com.drake.net.request.BodyRequest

internal class PayWaitingBodyBuilder(private val fragment: PayMethodFragment) : (BodyRequest) -> Unit {

    override fun invoke(request: BodyRequest) {
        request.body = mapOf(
            "id" to fragment.nativePayRecordId,
            "tradeChannel" to "WX"
        ).toJsonToRequestBody()
    }
}
