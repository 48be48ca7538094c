/*
 * Bubble popup attached to an anchor view, drawn from the dialog_bubble layout.
 */
package com.ralrovel.ionic.dialog

import android.content.Context
import com.ralrovel.ionic.R
import com.lxj.xpopup.core.BubbleAttachPopupView

class CustomBubbleAttachPopup(context: Context) : BubbleAttachPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bubble
    }
}
