/*
 * After a one-second suspension, shows a dialog asking whether payment finished; both buttons call
 * queryOrder, so the order is checked whatever the user answers.
 */
package com.ralrovel.ionic.ui.pay

import com.alrerix.common.ktx.application
import com.ralrovel.ionic.R
import com.ralrovel.ionic.dialog.CommontDialog
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.delay

suspend fun PayMethodFragment.showPayConfirmDialog() {
    delay(1000)
    XPopup.Builder(requireContext())
        .isDestroyOnDismiss(false)
        .dismissOnBackPressed(false) // 按返回键不关闭弹窗
        .dismissOnTouchOutside(false) // 点击外部不关闭弹窗
        .hasBlurBg(false) // 不使用模糊背景
        .autoDismiss(true)
        .maxWidth((application.resources.displayMetrics.widthPixels * .85f).toInt())
        .asCustom(
            CommontDialog(requireContext(), "温馨提示",
                "您是否已完成支付，请确认", false, "已完成", "未完成",
                { queryOrder() },
                { queryOrder() },
                false, R.color.blue_aff)
        )
        .show()
}
