package app.commons.ui.android.helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for more once the list is scrolled down to within visibleThreshold rows of its end; it asks
 * once per page, until the list grows or resetState lets it ask again.
 */
abstract class EndlessRecyclerViewScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int
) : RecyclerView.OnScrollListener() {

    private var loading = false
    private var previousTotal = 0

    abstract fun onLoadMore(dx: Int, dy: Int, view: RecyclerView)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val total = layoutManager.itemCount
        if (loading && total > previousTotal) loading = false
        previousTotal = total
        if (!loading && dy > 0 && layoutManager.findLastVisibleItemPosition() + visibleThreshold >= total) {
            loading = true
            onLoadMore(dx, dy, recyclerView)
        }
    }

    /** Lets the next scroll ask again (a page that failed). */
    fun resetState() {
        loading = false
        previousTotal = 0
    }
}
