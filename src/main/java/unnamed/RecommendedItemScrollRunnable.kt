package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.MenuRecommendedItemData
import com.library.zomato.ordering.menucart.rv.data.RecommendedItemScrollData
import com.library.zomato.ordering.menucart.views.MenuTabFragment

/**
 * The steps after a recommendation rail went in under a dish: 0 scrolls the list so the rail shows,
 * 1 tracks the rail's dishes as shown.
 */
class RecommendedItemScrollRunnable(
    private val index: Int,
    private val fragment: MenuTabFragment,
    private val data: RecommendedItemScrollData
) : Runnable {
    override fun run() {
        when (index) {
            0 -> fragment.view?.findViewById<RecyclerView>(com.library.zomato.ordering.R.id.recyclerView)
                ?.smoothScrollToPosition(data.position + data.items.size)
            1 -> data.items.forEachIndexed { i, row ->
                (row as? MenuItemData)?.let {
                    fragment.viewModel?.onCartItemTracked(
                        it.id.orEmpty(), i.toString(), it.price.toString(),
                        (row as? MenuRecommendedItemData)?.menuItemForWhichItIsRecommended
                    )
                }
            }
        }
    }
}
