// Stand-in for the drake Net library (not served here): makes the loading dialog that scopeDialog shows.
package com.drake.net.interfaces

import android.app.Dialog
import android.app.ProgressDialog
import androidx.fragment.app.FragmentActivity

fun interface NetDialogFactory {
    fun onCreate(activity: FragmentActivity): Dialog

    companion object {
        /** A plain spinner dialog, used until the app sets its own factory. */
        @Suppress("DEPRECATION")
        val DEFAULT = NetDialogFactory { activity -> ProgressDialog(activity).apply { setMessage("加载中...") } }
    }
}
