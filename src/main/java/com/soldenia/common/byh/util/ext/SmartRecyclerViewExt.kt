/*
 * Chainable SmartRecyclerView extensions that pass fixed flag pairs to setEnablePullAndLoadMore or
 * register a pull listener, each returning the same view.
 */
package com.soldenia.common.byh.util.ext

import com.soldenia.common.byh.widget.SmartRecyclerView

fun SmartRecyclerView.offRefresh(): SmartRecyclerView {
    this.setEnablePullAndLoadMore(false, true)
    return this
}

fun SmartRecyclerView.offLoadmore(): SmartRecyclerView {
    this.setEnablePullAndLoadMore(true, false)
    return this
}

fun SmartRecyclerView.offRefreshAndLoadmore(): SmartRecyclerView {
    this.setEnablePullAndLoadMore(false, false)
    return this
}

fun SmartRecyclerView.openRefreshAndLoadmore(): SmartRecyclerView {
    this.setEnablePullAndLoadMore(true, true)
    return this
}

/**
 * The named argument selects the extension overload, and the refresh callback stays the empty
 * default lambda.
 */
fun SmartRecyclerView.doOnLoadMore(action:((index: Int) -> Unit)): SmartRecyclerView {
    return this.setOnPullRefreshListener(onLoadMore=action)
}

fun SmartRecyclerView.doOnRefresh(action:((index: Int) -> Unit)): SmartRecyclerView {
    return this.setOnPullRefreshListener(onRefresh=action)
}

fun SmartRecyclerView.setOnPullRefreshListener(
    onRefresh: ((index: Int) -> Unit) = {},
    onLoadMore: ((index: Int) -> Unit) = {},
): SmartRecyclerView {
    // A listener object resolves to the SmartRecyclerView member, because members take precedence
    // over extensions with a matching signature, so this does not recurse.
    this.setOnPullRefreshListener(object :SmartRecyclerView.OnPullRefreshListener{
        override fun onLoadMore(index: Int) {
            onLoadMore.invoke(index)
        }
        override fun onRefresh(index: Int) {
           onRefresh.invoke(index)
        }
    })
    return this
}

/**
 * Runs the block on a new OnPullRefreshListenerKt so its onRefresh and onLoadMore calls store
 * lambdas, then registers the built listener.
 */
fun SmartRecyclerView.setOnPullRefreshListenerKt(onPullRefreshListenerKt: ((OnPullRefreshListenerKt.() -> Unit))): SmartRecyclerView {
    this.setOnPullRefreshListener(OnPullRefreshListenerKt().apply {
        onPullRefreshListenerKt()
    }.build())
    return this
}
