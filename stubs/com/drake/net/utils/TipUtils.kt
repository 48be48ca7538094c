// Stand-in for the drake Net library (not served here): toasts and main-thread helpers.
package com.drake.net.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.drake.net.NetConfig

object TipUtils {
    private var last: Toast? = null

    /** Shows [message] as a short toast, replacing the previous one; any thread. */
    @JvmStatic
    fun toast(message: String?) {
        if (message.isNullOrEmpty()) return
        runMain {
            last?.cancel()
            last = Toast.makeText(NetConfig.app, message, Toast.LENGTH_SHORT).apply { show() }
        }
    }
}

/** Runs [block] now on the main thread, or posts it there. */
fun runMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}
