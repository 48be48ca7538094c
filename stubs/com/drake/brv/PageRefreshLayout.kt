// Stand-in for the drake BRV library (not served here): PageRefreshLayout, a paged list container. Its content
// (the layout's children, holding a RecyclerView) sits in a StateLayout; pulling down at the top refreshes
// (index back to 1), scrolling to the end loads the next page (index + 1) while hasMore; both run onRefresh.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.statelayout.StateLayout

open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Page being loaded, from 1. */
    var index = 1
    /** Whether a next page may be loaded; set by [finish] / [addData]. */
    var hasMore = true
        private set
    /** True while a refresh or a next page is loading. */
    var isLoading = false
        private set
    val stateLayout = StateLayout(context)
    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var content: View? = null
    private var rv: RecyclerView? = null
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f

    init {
        stateLayout.onRefresh { this@PageRefreshLayout.refresh() }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val children = (0 until childCount).map { getChildAt(it) }
        removeAllViews()
        children.forEach { stateLayout.addView(it) }
        addView(stateLayout, LayoutParams(-1, -1))
        content = children.firstOrNull()
        rv = content as? RecyclerView ?: findRecyclerView(stateLayout)
        rv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore()
            }
        })
    }

    private fun findRecyclerView(group: ViewGroup): RecyclerView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is RecyclerView) return child
            if (child is ViewGroup) findRecyclerView(child)?.let { return it }
        }
        return null
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    /** Loads page 1 again (the shown rows stay until it arrives). */
    fun refresh() {
        index = 1
        isLoading = true
        onRefresh?.invoke(this)
    }

    /** Loads the next page, unless one is loading or there is none. */
    fun loadMore() {
        if (isLoading || !hasMore || stateLayout.status != StateLayout.CONTENT) return
        index++
        isLoading = true
        onRefresh?.invoke(this)
    }

    /** Shows the loading view and loads page 1. */
    fun showLoading() = stateLayout.showLoading()

    fun showEmpty() = stateLayout.showEmpty()

    fun showError() = stateLayout.showError()

    fun showContent() = stateLayout.showContent()

    /**
     * Ends the current load. A failed next page is asked for again next time; a page still showing its
     * loading view shows the content, or the error view when the load failed.
     */
    @JvmOverloads
    fun finish(success: Boolean = true, hasMore: Boolean = this.hasMore) {
        if (!success && isLoading && index > 1) index--
        isLoading = false
        this.hasMore = hasMore
        stateLayout.finish(success)
    }

    /**
     * Puts a loaded page in the list: page 1 replaces the rows, later pages are appended. An empty page 1
     * shows the empty view. [hasMore] says whether another page follows.
     */
    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        isEmpty: () -> Boolean = { data.isNullOrEmpty() },
        hasMore: BindingAdapter.() -> Boolean = { true }
    ) {
        val target = adapter ?: rv?.bindingAdapter ?: throw NullPointerException("PageRefreshLayout has no RecyclerView with a BindingAdapter")
        if (index == 1) target.models = data else target.addModels(data)
        if (index == 1 && isEmpty()) showEmpty() else showContent()
        finish(true, target.hasMore())
    }

    // Pull to refresh: a downward drag that starts while the content is scrolled to its top.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> return ev.y - downY > slop && content?.canScrollVertically(-1) != true
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) downY = event.y
        if (event.actionMasked == MotionEvent.ACTION_UP && event.y - downY > slop * 4) refresh()
        return true
    }
}
