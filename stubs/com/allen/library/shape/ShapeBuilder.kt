// Stand-in for the SuperTextView library (not served here): ShapeBuilder and the shape views. A shape view is a
// plain View subclass whose background is a GradientDrawable built from its shape attributes (solid colour,
// stroke, corner radii); shapeBuilder holds those values, and into(view) applies the changed ones.
// Layout attributes, read by name (declared in the app's res/values): shapeSolidColor, shapeStrokeColor,
// shapeStrokeWidth, shapeCornersRadius, shapeCornersTopLeftRadius, shapeCornersTopRightRadius,
// shapeCornersBottomLeftRadius, shapeCornersBottomRightRadius.
package com.allen.library.shape

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class ShapeBuilder {
    private var solidColor = Color.TRANSPARENT
    private var strokeColor = Color.TRANSPARENT
    private var strokeWidth = 0
    /** Top-left, top-right, bottom-right, bottom-left. */
    private val corners = FloatArray(4)

    fun setShapeSolidColor(color: Int) = apply { solidColor = color }
    fun setShapeStrokeColor(color: Int) = apply { strokeColor = color }
    fun setShapeCornersTopLeftRadius(radius: Float) = apply { corners[0] = radius }
    fun setShapeCornersTopRightRadius(radius: Float) = apply { corners[1] = radius }

    fun into(view: View) {
        view.background = GradientDrawable().apply {
            setColor(solidColor)
            if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
            cornerRadii = floatArrayOf(corners[0], corners[0], corners[1], corners[1], corners[2], corners[2], corners[3], corners[3])
        }
    }

    /** Takes the shape attributes of [view]'s layout tag and draws them, if it has any. */
    internal fun init(view: View, attrs: AttributeSet?) {
        val a = Attrs(view, attrs, "shapeSolidColor", "shapeStrokeColor", "shapeStrokeWidth", "shapeCornersRadius",
            "shapeCornersTopLeftRadius", "shapeCornersTopRightRadius", "shapeCornersBottomRightRadius", "shapeCornersBottomLeftRadius")
        if (a.any()) {
            solidColor = a.color("shapeSolidColor", solidColor)
            strokeColor = a.color("shapeStrokeColor", strokeColor)
            strokeWidth = a.dimen("shapeStrokeWidth", 0f).toInt()
            val radius = a.dimen("shapeCornersRadius", 0f)
            listOf("TopLeft", "TopRight", "BottomRight", "BottomLeft").forEachIndexed { i, c ->
                corners[i] = a.dimen("shapeCorners${c}Radius", radius)
            }
            into(view)
        }
        a.recycle()
    }
}

/** Reads app attributes by name: these views ship no R class, so the ids are looked up at run time. */
internal class Attrs(view: View, attrs: AttributeSet?, vararg names: String) {
    private val ids = names.associateWith { view.resources.getIdentifier(it, "attr", view.context.packageName) }
        .filterValues { it != 0 }
    private val sorted = ids.values.sorted().toIntArray()
    private val a: TypedArray? =
        if (attrs == null || sorted.isEmpty()) null else view.context.obtainStyledAttributes(attrs, sorted)

    private fun index(name: String) = ids[name]?.let { sorted.indexOf(it) }?.takeIf { a?.hasValue(it) == true }

    fun any() = ids.keys.any { index(it) != null }
    fun color(name: String, default: Int) = index(name)?.let { a!!.getColor(it, default) } ?: default
    fun dimen(name: String, default: Float) = index(name)?.let { a!!.getDimension(it, default) } ?: default
    fun text(name: String): CharSequence? = index(name)?.let { a!!.getText(it) }
    fun drawable(name: String) = index(name)?.let { a!!.getDrawable(it) }
    fun recycle() = a?.recycle()
}

open class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {
    val shapeBuilder = ShapeBuilder().also { it.init(this, attrs) }
}

open class ShapeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val shapeBuilder = ShapeBuilder().also { it.init(this, attrs) }
}

open class ShapeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    val shapeBuilder = ShapeBuilder().also { it.init(this, attrs) }
}
