/*
 * Centred XPopup loading popup with a spinning image and a tip text. onCreate binds the views and
 * shows the tip, or "加载中..." when the tip is empty, then starts the rotation. show restarts the
 * rotation once the views exist, and dismiss cancels it.
 */
package com.alrerix.common.widgets

import android.content.Context
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.alrerix.common.R
import com.alrerix.common.ktx.changeVisible
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

class LoadingXpopDialog(context: Context, val tip: String = "") :
    CenterPopupView(context) {
        private var ivLoading: ImageView? = null

        private var mTv: TextView? = null

        private var mRotateAnimation: Animation? = null

        protected override fun getImplLayoutId(): Int {
            return R.layout.item_loading_layout
        }

        protected override fun onCreate() {
            super.onCreate()
            ivLoading = findViewById<ImageView>(R.id.ivLoading)
            mTv = findViewById<TextView>(R.id.tvTitle)
            // changeVisible gets whether tip is non-empty, and the text below is set in both
            // cases.
            mTv!!.changeVisible(tip.length > 0)
            if (tip.length > 0) {
                mTv!!.text = tip
            } else {
                mTv!!.text = "加载中..."
            }
            mRotateAnimation = RotateAnimation(
                0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            mRotateAnimation!!.repeatCount = Int.MAX_VALUE
            mRotateAnimation!!.duration = 1000
            mRotateAnimation!!.interpolator = LinearInterpolator()
            mRotateAnimation!!.fillAfter = true
            ivLoading!!.startAnimation(mRotateAnimation)
        }

        override fun show(): BasePopupView {
            // ivLoading stays null until onCreate, so a show before the views are bound skips the
            // restart.
            if (ivLoading != null) {
                ivLoading!!.startAnimation(mRotateAnimation)
            }
            return super.show()
        }

        override fun dismiss() {
            // Cancelling stops the endlessly repeating rotation, and a later show restarts it.
            if (mRotateAnimation != null) {
                mRotateAnimation!!.cancel()
            }
            super.dismiss()
        }

        /**
         * mTv is dereferenced with !!, so this must only run after onCreate. An empty title falls
         * back to "加载中...".
         */
        fun setTip(title: String) {
            if (title.length > 0) {
                mTv!!.text = title
            } else {
                mTv!!.text = "加载中..."
            }
        }
    }
