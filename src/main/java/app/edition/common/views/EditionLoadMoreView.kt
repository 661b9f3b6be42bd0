/*
 * Shows at most one of a spinner or a retry text at the foot of a paged list, as the adapter
 * reports through setState. A tap on the retry text passes the adapter's data back to the
 * listener, which asks for that page again.
 */
package app.edition.common.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.zomato.library.edition.R
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.loadmore.LoadMoreView

/** The foot of a paged edition list: a spinner while the next page loads; after a failure, a tap asks again. */
class EditionLoadMoreView(context: Context, private val listener: UniversalAdapter.LoadMoreListener) : LoadMoreView(context) {

    private val progress = ProgressBar(context)
    private val retry = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(retry, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Each call resets both views. Any state other than STARTED or ERROR hides both and removes
     * the old click listener. For example, ERROR with a null message shows the generic string, and
     * a tap calls loadNextPage(data).
     */
    override fun setState(state: UniversalAdapter.LoadMoreRequestState, data: Any?, errorMessage: String?) {
        progress.visibility = if (state == UniversalAdapter.LoadMoreRequestState.STARTED) View.VISIBLE else View.GONE
        val failed = state == UniversalAdapter.LoadMoreRequestState.ERROR
        retry.visibility = if (failed) View.VISIBLE else View.GONE
        retry.text = if (failed) errorMessage ?: context.getString(R.string.something_went_wrong_generic) else null
        retry.setOnClickListener(if (failed) View.OnClickListener { listener.loadNextPage(data) } else null)
    }
}
