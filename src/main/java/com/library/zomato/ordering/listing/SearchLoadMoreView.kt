/*
 * Switches the results list's footer between a spinner and an error message, according to the
 * load-more state that the adapter passes in.
 */
package com.library.zomato.ordering.listing

import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import com.library.zomato.ordering.R
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.loadmore.LoadMoreView

/** The results list's footer: a spinner while the next page loads; a failure's message, a tap on which retries. */
class SearchLoadMoreView(context: Context, private val provider: LoadMoreProvider) : LoadMoreView(context) {
    private val progress = ProgressBar(context).also { addView(it) }
    private val message = TextView(context).also { addView(it) }

    /**
     * Only ERROR counts as a failure; every other state shows the spinner and clears the message.
     */
    override fun setState(state: UniversalAdapter.LoadMoreRequestState, data: Any?, errorMessage: String?) {
        val failed = state == UniversalAdapter.LoadMoreRequestState.ERROR
        progress.visibility = if (failed) GONE else VISIBLE
        message.visibility = if (failed) VISIBLE else GONE
        // A null errorMessage falls back to the string resource, and the data argument is not read
        // here.
        message.text = if (failed) errorMessage ?: context.getString(R.string.search_load_more_failed) else null
    }
}
