package com.alrerix.common.ktx

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.Fragment

/** Short toast; from another thread it is posted to the main thread. */
fun Context.toast(msg: CharSequence?) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    } else {
        Handler(Looper.getMainLooper()).post { toast(msg) }
    }
}

/** A fragment no longer attached toasts on the application. */
fun Fragment.toast(msg: CharSequence?) = (context ?: application).toast(msg)
