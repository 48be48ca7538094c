/*
 * Converts dip and sp sizes to pixels from the display metrics, and resolves color resources.
 */
package com.alrerix.common.widgets.bottombarlayout

import android.content.Context
import androidx.core.content.ContextCompat

class UIUtils {
    /**
     * dip转px
     */
    fun dip2Px(context: Context, dip: Int): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dip at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (dip * scale + 0.5f).toInt()
    }

    /**
     * 将sp转换为px
     */
    fun sp2px(context: Context, spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    fun getColor(context: Context, colorId: Int): Int {
        return ContextCompat.getColor(context, colorId)
    }
}
