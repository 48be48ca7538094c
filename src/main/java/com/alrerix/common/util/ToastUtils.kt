package com.alrerix.common.util

import android.content.Context
import com.alrerix.common.ktx.application
import com.alrerix.common.ktx.toast

object ToastUtils {
    /** Short toast on [context], or on the application when it is null. */
    @JvmStatic
    fun show(context: Context?, msg: CharSequence?) = (context ?: application).toast(msg)
}
