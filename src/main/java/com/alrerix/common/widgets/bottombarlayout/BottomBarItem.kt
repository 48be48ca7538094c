/*
 * A bottom-bar tab view built in two steps: construct the item, then configure the inner Builder
 * and call create. create stores the icons and the resolved title colours, inflates
 * item_bottom_bar into the item and styles the title. setStatus later swaps icon and title colour
 * between the selected and normal looks. It reads imageView and textView, so it can only run after
 * create. The Builder keeps its own defaults and copies them onto the item only in create.
 */
package com.alrerix.common.widgets.bottombarlayout

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.alrerix.common.R

/**
 * One tab of a BottomBarLayout: an icon over a title, each with a normal and a selected look, plus
 * the unread-number, message and dot badges of item_bottom_bar (hidden until used).
 */
class BottomBarItem(context: Context) : LinearLayout(context) {
    private val uiUtils = UIUtils()
    private var normalIcon = 0
    private var selectedIcon = 0
    private var normalColor = 0
    private var selectedColor = 0
    /**
     * Stays 99 until create copies the Builder's value.
     */
    var unreadNumThreshold = 99
        private set
    /**
     * Assigned only in create; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageView: ImageView
        private set
    lateinit var textView: TextView
        private set

    /**
     * Being inner, the Builder writes straight into the item that created it, and its create
     * returns that same item.
     */
    inner class Builder {
        private var titleTextSize = 12
        @ColorRes private var titleNormalColor = R.color.bbl_999999
        @ColorRes private var titleSelectedColor = R.color.bbl_ff0000
        private var openTouchBg = false
        private var marginTop = 0
        private var unreadNumThreshold = 99
        @ColorRes private var unreadTextColor = R.color.white

        /** In sp. */
        fun titleTextSize(size: Int) = apply { titleTextSize = size }
        fun titleNormalColor(@ColorRes id: Int) = apply { titleNormalColor = id }
        fun titleSelectedColor(@ColorRes id: Int) = apply { titleSelectedColor = id }
        /** Ripple feedback on touch. */
        fun openTouchBg(open: Boolean) = apply { openTouchBg = open }
        /** Space between icon and title, in dp. */
        fun marginTop(dp: Int) = apply { marginTop = dp }
        fun unreadNumThreshold(threshold: Int) = apply { unreadNumThreshold = threshold }
        fun unreadTextColor(@ColorRes id: Int) = apply { unreadTextColor = id }

        fun create(@DrawableRes normalIcon: Int, @DrawableRes selectedIcon: Int, text: String): BottomBarItem {
            val item = this@BottomBarItem
            item.normalIcon = normalIcon
            item.selectedIcon = selectedIcon
            // Resource ids become colour ints here, so setStatus applies colours without another
            // lookup.
            item.normalColor = uiUtils.getColor(context, titleNormalColor)
            item.selectedColor = uiUtils.getColor(context, titleSelectedColor)
            item.unreadNumThreshold = unreadNumThreshold
            orientation = VERTICAL
            gravity = Gravity.CENTER
            // attachToRoot true makes the layout's views children of this item, which is why the
            // findViewById calls below search this item.
            LayoutInflater.from(context).inflate(R.layout.item_bottom_bar, item, true)
            imageView = findViewById(R.id.iv_icon)
            textView = findViewById(R.id.tv_text)
            textView.text = text
            // The title size is in sp. marginTop is in dp and is converted to px for the title's
            // top margin on the next line, which casts to margin layout params.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize.toFloat())
            (textView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = uiUtils.dip2Px(context, marginTop)
            // tv_unred_num gets only its text colour here; its visibility and text are left as the
            // layout defines them.
            findViewById<TextView>(R.id.tv_unred_num).setTextColor(uiUtils.getColor(context, unreadTextColor))
            if (openTouchBg) {
                val value = TypedValue()
                // Resolving the theme's selectableItemBackground yields its drawable resource. A
                // resourceId of 0 means the attribute is not a resource reference, and then no
                // background is set.
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
                if (value.resourceId != 0) setBackgroundResource(value.resourceId)
            }
            // Every item leaves create unselected; BottomBarLayout.addItem then sets the state
            // that matches its position.
            setStatus(false)
            return item
        }
    }

    /** Shows the selected or the normal icon and title colour. */
    fun setStatus(isSelected: Boolean) {
        imageView.setImageResource(if (isSelected) selectedIcon else normalIcon)
        textView.setTextColor(if (isSelected) selectedColor else normalColor)
        // Setting the view's own selected state also passes it to the inflated children, so
        // selector drawables in them follow the tab.
        this.isSelected = isSelected
    }
}
