/*
 * Spinner dialog with a title line, using the LoadingDialog style unless another theme is passed
 * in. The title is held in title until onCreate copies it into tvTitle. Show and later title
 * changes go through runMain, so callers on any thread can use them.
 */
package com.alrerix.common.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.alrerix.common.R
import com.drake.net.utils.runMain

/**
 * @describe : 加载动画
 */
class LoadingDialog @JvmOverloads constructor(
    context: Context,
    var title: String = context.getString(R.string.loading_title),
    themeResId: Int = R.style.LoadingDialog
) : Dialog(context, themeResId) {

    lateinit var tvTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_loading)

        tvTitle = findViewById(R.id.tv_title)
        val loading = findViewById<ImageView>(R.id.iv_loading)

        tvTitle.text = title

        // Pivots at half the width and half the height spin the image around its centre, one
        // linear turn per second, repeating.
        val rotateAnimation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.apply {
            repeatCount = Int.MAX_VALUE
            duration = 1000L
            interpolator = LinearInterpolator()
            fillAfter = true
        }
        loading.startAnimation(rotateAnimation)
        rotateAnimation.start()
    }

    override fun show() = runMain { super.show() }

    fun updateTitle(text: String) {
        // isShowing being true means onCreate has run, so tvTitle is initialized here.
        if (isShowing) runMain { tvTitle.text = text }
        else this.title = text
    }
}
