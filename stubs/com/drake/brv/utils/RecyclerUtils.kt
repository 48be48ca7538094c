// Stand-in for the drake BRV library (not served here): the RecyclerView helpers the app calls
// (linear, divider, setup, models, bindingAdapter).
package com.drake.brv.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

fun RecyclerView.linear(
    @RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
): RecyclerView {
    layoutManager = LinearLayoutManager(context, orientation, reverseLayout)
    return this
}

fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView {
    addItemDecoration(DefaultDecoration(context).apply(block))
    return this
}

fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as? BindingAdapter ?: throw NullPointerException("RecyclerView has no BindingAdapter (call setup first)")

var RecyclerView.models: List<Any?>?
    get() = bindingAdapter.models
    set(value) { bindingAdapter.models = value }

/** Draws [setDrawable] between rows; with [includeVisible] also before the first and after the last. */
class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    var includeVisible = false
    private var drawable: Drawable? = null

    fun setDrawable(@DrawableRes id: Int) { drawable = ContextCompat.getDrawable(context, id) }

    private fun vertical(parent: RecyclerView) =
        (parent.layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL

    private fun size(parent: RecyclerView) =
        drawable?.let { if (vertical(parent)) it.intrinsicHeight else it.intrinsicWidth }?.coerceAtLeast(0) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val size = size(parent)
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val before = if (includeVisible && position == 0) size else 0
        val after = if (position < last || includeVisible) size else 0
        if (vertical(parent)) outRect.set(0, before, 0, after) else outRect.set(before, 0, after, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = drawable ?: return
        val size = size(parent)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || (position >= last && !includeVisible)) continue
            // Only a bar below each vertical row, or right of each horizontal one, is drawn; BRV's
            // own decoration also spaces and draws grid columns, while this stub treats a grid
            // like single rows.
            if (vertical(parent)) d.setBounds(child.left, child.bottom, child.right, child.bottom + size)
            else d.setBounds(child.right, child.top, child.right + size, child.bottom)
            d.draw(c)
        }
    }
}
