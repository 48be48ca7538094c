/*
 * Holds one app-wide loading dialog, built lazily from the application on first use, and shows or
 * hides it.
 */
package com.ralrovel.ionic.widgets

import com.alrerix.common.widgets.LoadingDialog
import com.ralrovel.ionic.ZApplication

object ZLoading {
    val dialog by lazy {
        LoadingDialog(ZApplication.app)
    }
    // Kotlin默认参数;
    fun show(str:String="") {
        // For an empty string updateTitle is skipped, so the dialog keeps whatever title it
        // already has.
        if (str.length>0)
        dialog.updateTitle(str);
        dialog.show()
    }
    fun dismiss() {
        dialog.dismiss()
    }
}
