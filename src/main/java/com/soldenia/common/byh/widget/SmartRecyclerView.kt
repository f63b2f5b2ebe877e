/*
 * Puts a full-size RecyclerView inside a SwipeRefreshLayout and reports page numbers to an
 * OnPullRefreshListener. A pull resets the page to 1 and reports onRefresh(1). A downward scroll
 * when the list can scroll no further down raises the page and reports onLoadMore.
 * setEnablePullAndLoadMore switches each path on or off.
 */
package com.soldenia.common.byh.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A RecyclerView with pull-to-refresh and load-more at the bottom, reporting the page to load.
 */
class SmartRecyclerView : SwipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener {

    interface OnPullRefreshListener {
        fun onRefresh(index: Int)
        fun onLoadMore(index: Int)
    }

    val recyclerView: RecyclerView = RecyclerView(context)
    private var onPullRefreshListener: OnPullRefreshListener? = null
    private var loadMoreEnabled = true
    /**
     * The last page reported; counting restarts from 1 on each refresh.
     */
    private var page = 1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        addView(
            recyclerView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        setOnRefreshListener(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Every such scroll event counts: after a refresh, two of them report
                // onLoadMore(2) and then onLoadMore(3).
                if (dy > 0 && loadMoreEnabled && !recyclerView.canScrollVertically(1)) {
                    page++
                    onPullRefreshListener?.onLoadMore(page)
                }
            }
        })
    }

    fun setEnablePullAndLoadMore(refresh: Boolean, loadMore: Boolean) {
        // Disabling the layout stops the pull gesture; loadMoreEnabled gates only the scroll
        // listener.
        isEnabled = refresh
        loadMoreEnabled = loadMore
    }

    fun setOnPullRefreshListener(listener: OnPullRefreshListener?) {
        onPullRefreshListener = listener
    }

    override fun onRefresh() {
        page = 1
        onPullRefreshListener?.onRefresh(page)
    }
}
