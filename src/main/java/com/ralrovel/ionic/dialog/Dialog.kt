/*
 * Extension functions that build and show popups. showLoading shows the given dialog, or else one
 * made by the network library's dialog factory. The alert functions set up an XPopup builder with
 * the caller's dismiss, blur and destroy flags, limit the width to 85% of the screen, wrap a
 * custom popup view and show it. They return the BasePopupView so the caller can keep it and
 * dismiss it later. alertBubble instead attaches a bubble popup to an anchor view, with arrow
 * sizes given in dp.
 */
package com.ralrovel.ionic.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alrerix.common.ktx.application
import com.drake.net.NetConfig
import com.ralrovel.ionic.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.util.XPopupUtils

/**
 * 弹窗
 */

/**
 * 加载框
 */
fun FragmentActivity.showLoading(
    dialog: Dialog? = null
) {
    // With no dialog passed, a new one is made from NetConfig.dialogFactory on each call. Nothing
    // is returned, so the caller can dismiss the dialog later only if it passed in its own
    // instance.
    val loading = dialog ?: NetConfig.dialogFactory.onCreate(this)
    loading.show()
}

/**
 * 常用弹框
 */
fun Context.alertCommon(
    title: String = "",
    content: CharSequence = "",
    isMargin: Boolean = false,
    okText: String = "",
    cancelText: String = "",
    okBtnBlock: () -> Unit,
    cancelBtnBlock: () -> Unit = {},
    isHideCancel: Boolean = false,
    dismissOnBackPressed: Boolean = true,
    dismissOnTouchOutside: Boolean = true,
    isDestroyOnDismiss: Boolean = false,
    hasBlurBg: Boolean = false,
    autoDismiss: Boolean = true,
    okTextColor: Int = R.color.blue_aff
): BasePopupView = XPopup.Builder(this)
    .isDestroyOnDismiss(isDestroyOnDismiss)
    .dismissOnBackPressed(dismissOnBackPressed)
    .dismissOnTouchOutside(dismissOnTouchOutside)
    .hasBlurBg(hasBlurBg)
    .autoDismiss(autoDismiss)
    .maxWidth((0.85F * application.resources.displayMetrics.widthPixels).toInt())
    .asCustom(
        CommontDialog(
            this, title, content, isMargin, okText, cancelText, { okBtnBlock() }, { cancelBtnBlock() }, isHideCancel, okTextColor
        )
    )
    .show()

/**
 * The width limit uses the application's display metrics, not the receiver context. On a screen
 * 1080 px wide, maxWidth is (0.85 × 1080).toInt() = 918 px. The callbacks are wrapped in new
 * lambdas, and TitleDialog runs each one after it dismisses itself.
 */
fun Context.alertTitle(
    title: String = "",
    okBtnBlock: () -> Unit,
    cancelBtnBlock: () -> Unit = {},
    isHideCancel: Boolean = false,
    dismissOnBackPressed: Boolean = true,
    dismissOnTouchOutside: Boolean = true,
    isDestroyOnDismiss: Boolean = false,
    hasBlurBg: Boolean = false,
    autoDismiss: Boolean = true,
    okTextColor: Int = R.color.blue_aff
): BasePopupView = XPopup.Builder(this)
    .isDestroyOnDismiss(isDestroyOnDismiss)
    .dismissOnBackPressed(dismissOnBackPressed)
    .dismissOnTouchOutside(dismissOnTouchOutside)
    .hasBlurBg(hasBlurBg)
    .autoDismiss(autoDismiss)
    .maxWidth((0.85F * application.resources.displayMetrics.widthPixels).toInt())
    .asCustom(
        TitleDialog(
            this,
            title,
            { okBtnBlock() },
            { cancelBtnBlock() },
            isHideCancel,
            okTextColor
        )
    )
    .show()

/**
 * 绑定成功弹框
 */
fun Context.alertBindSuccess(
    okBtnBlock: () -> Unit,
    dismissOnBackPressed: Boolean = true,
    dismissOnTouchOutside: Boolean = true,
    isDestroyOnDismiss: Boolean = false,
    hasBlurBg: Boolean = false,
    autoDismiss: Boolean = true
): BasePopupView = XPopup.Builder(this)
    .isDestroyOnDismiss(isDestroyOnDismiss)
    .dismissOnBackPressed(dismissOnBackPressed)
    .dismissOnTouchOutside(dismissOnTouchOutside)
    .hasBlurBg(hasBlurBg)
    .autoDismiss(autoDismiss)
    .maxWidth((0.85F * application.resources.displayMetrics.widthPixels).toInt())
    .asCustom(
        BindSuccessDialog(
            this
        ) { okBtnBlock() }
    )
    .show()

/**
 * 气泡弹框
 */
fun Context.alertBubble(view: View): BasePopupView = XPopup.Builder(this)
    .isDestroyOnDismiss(true)
    .hasNavigationBar(true)
    .atView(view)
    .hasShadowBg(false)
    .offsetY(XPopupUtils.dp2px(this, 6F))
    .asCustom(
        CustomBubbleAttachPopup(this)
            .setArrowWidth(XPopupUtils.dp2px(this, 10F))
            .setArrowHeight(XPopupUtils.dp2px(this, 10F))
            .setBubbleRadius(20)
            .setArrowRadius(XPopupUtils.dp2px(this, 3F))
    )
    .show()
