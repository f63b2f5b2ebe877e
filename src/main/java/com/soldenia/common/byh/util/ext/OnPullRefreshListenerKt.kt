/*
 * Collects optional refresh and load-more lambdas in a builder block and turns them into a
 * SmartRecyclerView.OnPullRefreshListener through build. Each event's index goes to whichever
 * lambda is set, and events with no lambda are ignored.
 */
package com.soldenia.common.byh.util.ext

import com.soldenia.common.byh.widget.SmartRecyclerView

class OnPullRefreshListenerKt {
    private var onRefresh: ((Int) -> Unit)? = null
    private var onLoadMore: ((Int) -> Unit)? = null


    fun onRefresh(onRefresh: ((index: Int) -> Unit)) {
        this.onRefresh = onRefresh
    }

    fun onLoadMore(onLoadMore: ((index: Int) -> Unit)) {
        this.onLoadMore = onLoadMore
    }


    internal fun build(): SmartRecyclerView.OnPullRefreshListener {
        return object : SmartRecyclerView.OnPullRefreshListener {
            override fun onRefresh(index: Int) {
                onRefresh?.invoke(index)
            }

            override fun onLoadMore(index: Int) {
                onLoadMore?.invoke(index)
            }
        }
    }
}
