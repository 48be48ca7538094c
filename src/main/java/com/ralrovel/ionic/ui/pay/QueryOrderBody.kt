/*
 * Sets a JSON body holding one id: nativePayRecordId when openLakakaType is "0", otherwise
 * smallPayRecordId.
 */
package com.ralrovel.ionic.ui.pay

import com.alrerix.common.ktx.toJsonToRequestBody
import com.drake.net.request.BodyRequest

class QueryOrderBody(private val fragment: PayMethodFragment) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.body = mapOf(
            "id" to if (fragment.openLakakaType == "0") fragment.nativePayRecordId else fragment.smallPayRecordId
        ).toJsonToRequestBody()
    }
}
