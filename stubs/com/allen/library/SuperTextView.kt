// Stand-in for the SuperTextView library (not served here): a settings-style row with a left and a right
// text (each with an optional icon), over the same shape background as the shape views.
// Layout attributes, read by name (declared in the app's res/values): sLeftTextString, sRightTextString,
// sLeftTextColor, sRightTextColor, sLeftTextSize, sRightTextSize, sLeftIconRes, sRightIconRes, plus the shape ones.
package com.allen.library

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.allen.library.shape.Attrs
import com.allen.library.shape.ShapeBuilder

open class SuperTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val leftTextView = TextView(context)
    private val rightTextView = TextView(context)
    val shapeBuilder = ShapeBuilder()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        rightTextView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        val a = Attrs(this, attrs, "sLeftTextString", "sRightTextString", "sLeftTextColor", "sRightTextColor",
            "sLeftTextSize", "sRightTextSize", "sLeftIconRes", "sRightIconRes")
        listOf("Left" to leftTextView, "Right" to rightTextView).forEach { (side, tv) ->
            tv.text = a.text("s${side}TextString")
            tv.setTextColor(a.color("s${side}TextColor", tv.currentTextColor))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.dimen("s${side}TextSize", tv.textSize))
            tv.compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
        }
        a.drawable("sLeftIconRes")?.let { leftTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null) }
        a.drawable("sRightIconRes")?.let { rightTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, it, null) }
        a.recycle()
        addView(leftTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(rightTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        shapeBuilder.init(this, attrs)
    }

    fun getRightTextView(): TextView = rightTextView
}
