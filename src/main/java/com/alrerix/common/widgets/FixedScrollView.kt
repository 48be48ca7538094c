/*
 * ScrollView with no vertical scrollbar and no horizontal fading edge, which users cannot scroll
 * by touch.
 */
package com.alrerix.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class FixedScrollView(context: Context?, attrs: AttributeSet?) : ScrollView(context,attrs) {

    init {
        isVerticalScrollBarEnabled = false // 是否显示垂直滚动条
        isHorizontalFadingEdgeEnabled = false // 是否显示横向渐变的边框
    }

    /**
     * Claiming every event without calling super stops touch scrolling.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
