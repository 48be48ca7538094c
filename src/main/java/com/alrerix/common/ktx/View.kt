/*
 * View, TextView, spannable and banner helpers used across screens. They cover click debouncing,
 * visibility and margin setters, and dp/px conversion by the system display density. Soft-keyboard
 * control goes through InputMethodManager. The listener adapters forward only the one callback a
 * caller needs. The helpers share no state beyond the tags and listeners they put on the views
 * passed in.
 */
package com.alrerix.common.ktx

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.alrerix.common.R
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

/**
 * Clicks within [clickIntervals] ms of the last accepted one are ignored; the time is kept in
 * the view's tag_last_click_time tag.
 */
fun View.doOnDebouncingClick(clickIntervals: Long = 500, block: (View) -> Unit) {
    setOnClickListener {
        // A missing tag, or one that is not a Long, counts as no earlier click, so the first click
        // always runs.
        val last = getTag(R.id.tag_last_click_time) as? Long
        val now = System.currentTimeMillis()
        // With the default 500 ms, an accepted click at 1000 ms blocks one at 1400 ms. A click at
        // 1500 ms runs and becomes the new reference, and ignored clicks never move it.
        if (last == null || now - last >= clickIntervals) {
            setTag(R.id.tag_last_click_time, now)
            block(it)
        }
    }
}

/** VISIBLE when [visible], else GONE. */
fun View.changeVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Adding 0.5 before truncating rounds positive values half up. At density 2.75, 10 dp is 27.5 +
 * 0.5 = 28 px. The density comes from the system resources, not from this view's context.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * At density 2.75, 28 px gives 10.18 + 0.5, truncated to 10 dp.
 */
fun Int.pxToDp(): Int = (this / Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Nothing happens when the layout params are not margin params. Assigning layoutParams back makes
 * the view request a new layout with the changed margin.
 */
fun View.setLeftMargin(px: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.leftMargin = px
        layoutParams = it
    }
}

fun View.setRightMargin(px: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.rightMargin = px
        layoutParams = it
    }
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Only the system service comes from the given context; the window token is this view's, so the
 * view must be attached to the window that has the keyboard.
 */
fun View.hideSoftInput(context: Context) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

fun View.showSoftInput(context: Context) {
    // In touch mode requestFocus succeeds only for views focusable in touch mode, hence both
    // flags. SHOW_IMPLICIT is a request the system may decline.
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Returns the watcher so the caller can later detach it with removeTextChangedListener.
 */
fun TextView.onTextChanged(action: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit): TextWatcher =
    object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
            action(s, start, before, count)

        override fun afterTextChanged(s: Editable?) {}
    }.also { addTextChangedListener(it) }

fun TextView.transparentHighlightColor() {
    highlightColor = Color.TRANSPARENT
}

/** Sets [id] as the left compound drawable of [textView], keeping the others. */
fun setLeftImage(textView: TextView, @DrawableRes id: Int) {
    // compoundDrawablesRelative is ordered start, top, end, bottom. Index 0 is replaced and the
    // other three are kept, so in a right-to-left layout the new drawable appears on the right.
    val drawables = textView.compoundDrawablesRelative
    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
        ContextCompat.getDrawable(textView.context, id), drawables[1], drawables[2], drawables[3]
    )
}

/**
 * Appends [text] with a ClickableSpan. With [color] null the text keeps the colour of the spans
 * around it. The TextView needs a LinkMovementMethod for the taps to arrive.
 */
fun SpannableStringBuilder.appendClickable(
    text: CharSequence,
    @ColorInt color: Int? = null,
    isUnderlineText: Boolean = true,
    onClick: (View) -> Unit
): SpannableStringBuilder = append(text, object : ClickableSpan() {
    override fun onClick(widget: View) = onClick.invoke(widget)

    override fun updateDrawState(ds: TextPaint) {
        // super is not called, so the link colour is never applied; with color null the paint
        // keeps whatever colour the surrounding text already set.
        color?.let { ds.color = it }
        ds.isUnderlineText = isUnderlineText
    }
}, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

fun Banner<*, *>.setOnPageSelected(block: (position: Int) -> Unit) {
    addOnPageChangeListener(object : OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        // Only page selection reaches block; scroll offsets and scroll-state changes are dropped.
        override fun onPageSelected(position: Int) = block(position)
        override fun onPageScrollStateChanged(state: Int) {}
    })
}
