package com.ralrovel.ionic.utlis

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.ralrovel.ionic.ZApplication

/**
 * Toast with settings that stay until changed: gravity, a custom view (its text is set by the
 * caller through getView) and the colour of the default message view. Shown on the main thread.
 */
object ToastUtils {
    private var gravity = -1
    private var xOffset = 0
    private var yOffset = 0
    private var view: View? = null
    private var messageColor: Int? = null

    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        this.gravity = gravity
        this.xOffset = xOffset
        this.yOffset = yOffset
    }

    fun setView(view: View?) {
        this.view = view
    }

    /** The view given to setView; call setView first. */
    fun getView(): View = view!!

    fun setMessageColor(color: Int) {
        messageColor = color
    }

    fun showShort(text: CharSequence) {
        Handler(Looper.getMainLooper()).post {
            val toast = Toast.makeText(ZApplication.app, text, Toast.LENGTH_SHORT)
            view?.let { v ->
                messageColor?.let { v.findViewById<TextView>(android.R.id.message)?.setTextColor(it) }
                @Suppress("DEPRECATION")
                toast.view = v
            }
            if (gravity != -1) toast.setGravity(gravity, xOffset, yOffset)
            toast.show()
        }
    }
}
