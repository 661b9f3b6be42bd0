package com.library.zomato.ordering.home

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.library.zomato.ordering.R
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.loader.LoaderView

/**
 * The home list's footer: a spinner while the next page loads; after an error, the error's text (or
 * a retry hint) that asks the paginator again, with the failed request's payload, when tapped.
 */
class HomeLoaderView(context: Context, private val paginator: BaseHomePaginator) : LoaderView(context) {

    sealed class Payload {
        /** The failed request was the reload with the applied filters. */
        object RetryWithFilters : Payload()
    }

    private val progressBar = ProgressBar(context)
    private val retryText = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(retryText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun setState(state: UniversalAdapter.LoadMoreRequestState, data: Any?, errorMessage: String?) {
        val failed = state == UniversalAdapter.LoadMoreRequestState.ERROR
        progressBar.visibility = if (failed) View.GONE else View.VISIBLE
        retryText.visibility = if (failed) View.VISIBLE else View.GONE
        retryText.text = errorMessage ?: context.getString(R.string.home_load_more_retry)
        retryText.setOnClickListener(if (failed) OnClickListener { paginator.onLoadMore(data) } else null)
    }
}
