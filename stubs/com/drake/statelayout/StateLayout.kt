// Stand-in for the drake StateLayout library (not served here): a FrameLayout that shows either its content
// or a loading / empty / error view; showLoading() and refresh() run the onRefresh block that loads the data.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes

/** App-wide state layouts; with none set, a spinner and a plain text view are used. */
object StateConfig {
    @LayoutRes @JvmStatic var loadingLayout: Int = View.NO_ID
    @LayoutRes @JvmStatic var emptyLayout: Int = View.NO_ID
    @LayoutRes @JvmStatic var errorLayout: Int = View.NO_ID
}

open class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        const val CONTENT = 0
        const val LOADING = 1
        const val EMPTY = 2
        const val ERROR = 3
    }

    /** One of [CONTENT], [LOADING], [EMPTY], [ERROR]. */
    var status = CONTENT
        private set
    /** False while the loading view shows, i.e. until the load picked a state. */
    val loaded: Boolean get() = status != LOADING
    private var onRefresh: (StateLayout.() -> Unit)? = null
    private val stateViews = HashMap<Int, View>()

    fun onRefresh(block: StateLayout.() -> Unit): StateLayout {
        onRefresh = block
        return this
    }

    /** Shows the loading view and, when [refresh], runs the onRefresh block. */
    @JvmOverloads
    fun showLoading(refresh: Boolean = true) {
        show(LOADING)
        if (refresh) onRefresh?.invoke(this)
    }

    /** Loads again, showing the loading view until the block's outcome is known. */
    fun refresh() = showLoading()

    fun showEmpty() = show(EMPTY)

    /** [tag] (e.g. the failure) is accepted for callers that pass one; the error view does not show it. */
    @JvmOverloads
    fun showError(@Suppress("UNUSED_PARAMETER") tag: Any? = null) = show(ERROR)

    fun showContent() = show(CONTENT)

    /** Ends a load: a state still loading turns into content, or into the error view when it failed. */
    @JvmOverloads
    fun finish(success: Boolean = true) {
        if (status == LOADING) if (success) showContent() else showError()
    }

    private fun stateView(state: Int): View = stateViews.getOrPut(state) {
        val layout = when (state) {
            LOADING -> StateConfig.loadingLayout
            EMPTY -> StateConfig.emptyLayout
            else -> StateConfig.errorLayout
        }
        val view = when {
            layout != View.NO_ID && layout != 0 -> LayoutInflater.from(context).inflate(layout, this, false)
            state == LOADING -> ProgressBar(context).apply { layoutParams = LayoutParams(-2, -2, Gravity.CENTER) }
            else -> TextView(context).apply {
                text = if (state == EMPTY) "暂无数据" else "加载失败，点击重试"
                gravity = Gravity.CENTER
                layoutParams = LayoutParams(-1, -1)
            }
        }
        // Tapping the empty or error view loads again.
        if (state != LOADING) view.setOnClickListener { showLoading() }
        addView(view)
        view
    }

    private fun show(state: Int) {
        if (state != CONTENT) stateView(state)
        status = state
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childState = stateViews.entries.firstOrNull { it.value === child }?.key ?: CONTENT
            child.visibility = if (childState == state) View.VISIBLE else View.GONE
        }
    }
}
