package com.library.zomato.ordering.listing

import android.content.Context
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.loadmore.LoadMoreView

/** A results list's paging (the adapter's load-more listener under the search's names). */
abstract class LoadMoreProvider : UniversalAdapter.LoadMoreListener {
    abstract fun createLoadMoreView(context: Context): LoadMoreView

    /** pageType: the payload of the failed request retried, null for the next page. */
    abstract fun onLoadMoreClicked(pageType: Any?)

    abstract fun hasMoreData(): Boolean

    override fun isLoadMoreEnabled() = hasMoreData()
    override fun createLoadingView(context: Context) = createLoadMoreView(context)
    override fun loadNextPage(data: Any?) = onLoadMoreClicked(data)
}
