/*
 * Extension functions that show a short, centered toast using the custom item_toast_layout,
 * callable from a Context or a Fragment; the success variant also puts a success icon to the left
 * of the text. Each one sets up ToastUtils in the same order: gravity, then the new view, then
 * text color. It then fills tvTitle on the view it gets back and finally shows the message.
 */
package com.ralrovel.ionic.utlis

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alrerix.common.ktx.setLeftImage
import com.ralrovel.ionic.R

fun Context.toastCenter(message: String) {
    ToastUtils.setGravity(Gravity.CENTER, 0, 0)
    // With a null parent, the root's layout params in the XML are not applied to the inflated
    // view.
    val v = LayoutInflater.from(this).inflate(R.layout.item_toast_layout, null);
    ToastUtils.setView(v)
    ToastUtils.setMessageColor(Color.parseColor("#FFFFFF"));
    ToastUtils.getView().findViewById<TextView>(R.id.tvTitle).text = message
    ToastUtils.showShort(message)
}
fun Fragment.toastCenter(message: String) {
    ToastUtils.setGravity(Gravity.CENTER, 0, 0)
    // requireActivity throws IllegalStateException if the fragment is not attached, so these
    // variants must only run while it is attached.
    val v = LayoutInflater.from(this.requireActivity())
        .inflate(R.layout.item_toast_layout, null);
    ToastUtils.setView(v)
    ToastUtils.setMessageColor(Color.parseColor("#FFFFFF"));
    ToastUtils.getView().findViewById<TextView>(R.id.tvTitle).text = message
    ToastUtils.showShort(message)
}
fun Fragment.toastCenterSuccess(message: String) {
    ToastUtils.setGravity(Gravity.CENTER, 0, 0)
    val v = LayoutInflater.from(this.requireActivity())
        .inflate(R.layout.item_toast_layout, null);
    ToastUtils.setView(v)
    ToastUtils.setMessageColor(Color.parseColor("#FFFFFF"));
    ToastUtils.getView().findViewById<TextView>(R.id.tvTitle).run {
        text = message
        // The icon is set on the same tvTitle that holds the message, so both appear in one view.
        setLeftImage(this, R.drawable.icon_tip_success)
    }
    ToastUtils.showShort(message)
}
