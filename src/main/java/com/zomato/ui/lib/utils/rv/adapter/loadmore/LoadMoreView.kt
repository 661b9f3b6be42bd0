package com.zomato.ui.lib.utils.rv.adapter.loadmore

import android.content.Context
import android.widget.FrameLayout
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** The footer row of a paginated UniversalAdapter: shows the state of the next page's request. */
abstract class LoadMoreView(context: Context) : FrameLayout(context) {
    /** data is what the last updateLoadMoreState passed (an error's payload, say); errorMessage an error's text. */
    abstract fun setState(state: UniversalAdapter.LoadMoreRequestState, data: Any?, errorMessage: String?)
}
