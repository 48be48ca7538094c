// Stand-in for the XPopup library (not served here): XPopupUtils.dp2px.
package com.lxj.xpopup.util

import android.content.Context
import android.content.res.Resources

object XPopupUtils {
    @JvmStatic
    fun dp2px(context: Context?, dpValue: Float): Int =
        (dpValue * (context?.resources ?: Resources.getSystem()).displayMetrics.density + 0.5f).toInt()
}
