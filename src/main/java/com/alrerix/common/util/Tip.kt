package com.alrerix.common.util

import com.alrerix.common.ktx.application
import com.alrerix.common.ktx.toast

/**
 * Toast on the application context; callable from any thread (it posts to the main thread).
 */
object Tip {
    @JvmStatic
    fun show(msg: CharSequence?) = application.toast(msg)
}
