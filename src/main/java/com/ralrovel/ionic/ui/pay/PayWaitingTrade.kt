/*
 * Sends the stored pay record id by PUT on the IO dispatcher. On result code "1000" it starts
 * payment through WX.wxPay with a callback that hides loading, and it launches the delayed
 * paid-or-not prompt. Other codes are shown as a toast.
 */
package com.ralrovel.ionic.ui.pay

import androidx.lifecycle.lifecycleScope
import com.alrerix.common.ktx.toast
import com.drake.net.internal.NetDeferred
import com.ralrovel.ionic.wxapi.WX
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class PayWaitingTrade(private val fragment: PayMethodFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A fresh SupervisorJob detaches the request from the caller's job, so its failure does
        // not cancel the caller; await still rethrows it.
        val tradeModel = NetDeferred(
            scope.async(
                context = Dispatchers.IO + SupervisorJob(),
                block = PayWaitingPutRequest(
                    path = "/crmgas/pay/merchant/trade-wxsmall",
                    tag = null,
                    block = PayWaitingBodyBuilder(fragment)
                )
            )
        ).await()
        if (tradeModel.resultCode == "1000") {
            val data = tradeModel.data
            WX.wxPay(
                data.arouseSDKParam,
                PayWaitingWxCallback(fragment)
            )
            // Because the prompt runs on the fragment's lifecycle scope, it is cancelled when that
            // lifecycle is destroyed.
            fragment.lifecycleScope.launch(
                block = PayWaitingDialogCoroutine(fragment)
            )
        } else {
            fragment.toast(tradeModel.resultDesc)
        }
    }
}
