/*
 * Waits two seconds, then shows a prompt asking whether payment finished. Both answers lead to the
 * fragment's order query, through PayWaitingConfirmPaid and PayWaitingCancelPaid.
 */
package com.ralrovel.ionic.ui.pay

import com.alrerix.common.ktx.application
import com.ralrovel.ionic.R
import com.ralrovel.ionic.dialog.CommontDialog
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PayWaitingDialogCoroutine(private val fragment: PayMethodFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The delay is in milliseconds, so 2 * 1000 is two seconds. If the launching scope is
        // cancelled during the wait, the dialog is never shown.
        delay(2 * 1000)
        // Throws if the fragment is no longer attached when the wait ends.
        val context = fragment.requireContext()
        // Back presses and outside taps cannot close it, and its width is capped at 85% of the
        // screen: 918 px on a 1080 px display.
        XPopup.Builder(context)
            .isDestroyOnDismiss(false)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .hasBlurBg(false)
            .autoDismiss(true)
            .maxWidth((application.resources.displayMetrics.widthPixels * 0.85F).toInt())
            .asCustom(
                CommontDialog(
                    context,
                    "温馨提示",
                    "您是否已完成支付，请确认",
                    false,
                    "已完成",
                    "未完成",
                    PayWaitingConfirmPaid(fragment),
                    PayWaitingCancelPaid(fragment),
                    false,
                    R.color.blue_aff
                )
            ).show()
    }
}
