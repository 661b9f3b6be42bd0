package com.library.zomato.ordering.home

import android.content.Context
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.loader.LoaderView

/** The home list's pagination, in the terms of the adapter's LoadMoreListener. */
abstract class BaseHomePaginator : UniversalAdapter.LoadMoreListener {
    abstract fun hasMoreData(): Boolean
    abstract fun createLoaderView(context: Context): LoaderView
    /** payload is the failed request's payload being retried, null for a new page. */
    abstract fun onLoadMore(payload: Any?)

    override fun isLoadMoreEnabled() = hasMoreData()
    override fun createLoadingView(context: Context) = createLoaderView(context)
    override fun loadNextPage(data: Any?) = onLoadMore(data)
}
