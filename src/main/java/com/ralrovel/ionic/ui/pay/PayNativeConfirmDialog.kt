/*
 * Waits two seconds, then shows a modal dialog asking whether payment was finished; both buttons
 * go through the confirm callbacks, and each of them calls queryOrder.
 */
package com.ralrovel.ionic.ui.pay

import com.alrerix.common.ktx.application
import com.ralrovel.ionic.R
import com.ralrovel.ionic.dialog.CommontDialog
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.delay

suspend fun PayMethodFragment.showPayNativeConfirm() {
    // The wait comes before requireContext, so the fragment must still be attached after it or
    // requireContext throws.
    delay(2000L)
    val context = requireContext()
    // Back press and outside touches cannot close this dialog, so the user has to answer through
    // its buttons.
    XPopup.Builder(context)
        .isDestroyOnDismiss(false)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .hasBlurBg(false)
        .autoDismiss(true)
        .maxWidth((application.resources.displayMetrics.widthPixels * 0.85f).toInt())
        .asCustom(
            CommontDialog(
                context,
                "温馨提示",
                "您是否已完成支付，请确认",
                false,
                "已完成",
                "未完成",
                PayNativeConfirmPositive(this),
                PayNativeConfirmNegative(this),
                false,
                R.color.blue_aff
            )
        ).show()
}
