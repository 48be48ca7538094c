/*
 * Horizontal tab strip. addItem appends a BottomBarItem with weight 1 and width 0, so all items
 * share the width equally. Each item's click listener moves the selection and reports it. items
 * and currentItem are the only selection state, and each position is the list index fixed when the
 * item is added.
 */
package com.alrerix.common.widgets.bottombarlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A row of BottomBarItems of equal width. The first item added starts selected; a click on
 * another item selects it and tells the listener.
 */
class BottomBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnItemSelectedListener {
        fun onItemSelected(bottomBarItem: BottomBarItem, previousPosition: Int, currentPosition: Int)
    }

    private val items = ArrayList<BottomBarItem>()
    private var listener: OnItemSelectedListener? = null
    var currentItem = 0
        private set

    init {
        orientation = HORIZONTAL
    }

    fun addItem(item: BottomBarItem) {
        val position = items.size
        items.add(item)
        addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        // The item at currentItem starts selected. currentItem is position 0 unless a click has
        // already moved it.
        item.setStatus(position == currentItem)
        item.setOnClickListener {
            // A click on the current tab does nothing. For example, from tab 0 a click on tab 2
            // deselects 0, selects 2 and sets currentItem to 2; only then does the listener
            // receive (item, 0, 2).
            if (position != currentItem) {
                val previous = currentItem
                items[previous].setStatus(false)
                item.setStatus(true)
                currentItem = position
                listener?.onItemSelected(item, previous, position)
            }
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }
}
