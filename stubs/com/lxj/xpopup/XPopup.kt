// Stand-in for the XPopup library (not served here): XPopup.Builder, which gathers the popup options the app
// sets and hands them to a custom popup (asCustom); the popup itself shows in a real Dialog (core/).
package com.lxj.xpopup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo

class XPopup private constructor() {

    /** [context] is unused: the popup shows with the context it was built with. */
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context?) {
        private val info = PopupInfo()

        fun isDestroyOnDismiss(b: Boolean) = apply { info.isDestroyOnDismiss = b }
        fun dismissOnBackPressed(b: Boolean) = apply { info.dismissOnBackPressed = b }
        fun dismissOnTouchOutside(b: Boolean) = apply { info.dismissOnTouchOutside = b }
        fun isLightNavigationBar(b: Boolean) = apply { info.isLightNavigationBar = b }
        fun hasBlurBg(b: Boolean) = apply { info.hasBlurBg = b }
        fun hasShadowBg(b: Boolean) = apply { info.hasShadowBg = b }
        fun maxWidth(px: Int) = apply { info.maxWidth = px }
        fun atView(view: View?) = apply { info.atView = view }
        fun offsetY(px: Int) = apply { info.offsetY = px }

        /** Only XPopup's own confirm/input popups close themselves after a button; the app's popups are custom. */
        fun autoDismiss(@Suppress("UNUSED_PARAMETER") b: Boolean) = this

        /** Bubble placement here measures the popup window itself, so the navigation bar needs no allowance. */
        fun hasNavigationBar(@Suppress("UNUSED_PARAMETER") b: Boolean) = this

        fun asCustom(popupView: BasePopupView?): BasePopupView = popupView!!.also { it.popupInfo = info }
    }
}
