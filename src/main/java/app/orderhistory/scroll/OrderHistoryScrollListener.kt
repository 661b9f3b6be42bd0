/*
 * An endless-scroll listener that asks the fragment's presenter to load its next page. It does
 * nothing when the presenter is null.
 */
package app.orderhistory.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.recyclerview.EndlessScrollListener
import com.library.zomato.ordering.order.history.OrderHistoryFragment

internal class OrderHistoryScrollListener(
    private val fragment: OrderHistoryFragment,
    layoutManager: LinearLayoutManager,
    linearLayoutManager: LinearLayoutManager,
    visibleThreshold: Int
) :
    EndlessScrollListener(linearLayoutManager, visibleThreshold) {

    override fun onLoadMore(dx: Int, dy: Int, view: RecyclerView) {
        fragment.presenter?.let {
            // This guard stops further page requests once the presenter reports no more pages.
            if (it.hasMore) {
                it.loadPage(it.nextPage)
            }
        }
    }
}
