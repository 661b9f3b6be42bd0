package app.menucart.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.viewmodel.MenuViewModel
import com.library.zomato.ordering.menucart.models.MenuCollapsibleItemData
import com.library.zomato.ordering.menucart.views.MenuTabFragment
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** A menu tab's list scrolled: the dishes seen so far are tracked once the list settles. */
class ScrollObserver(private val recyclerView: RecyclerView, private val fragment: MenuTabFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) (fragment.viewModel as? MenuViewModel)?.flushItemsToTrack()
    }
}

/** After a header folded its rows away, the header comes back to the list's top if it had scrolled out. */
class StickyItemRunnable(
    private val data: MenuCollapsibleItemData,
    private val adapter: UniversalAdapter,
    private val fragment: MenuTabFragment,
    private val header: MenuCollapsibleItemData
) : Runnable {
    override fun run() {
        if (data.expand || header.position !in 0 until adapter.itemCount) return
        val list = fragment.view?.findViewById<RecyclerView>(com.library.zomato.ordering.R.id.recyclerView) ?: return
        val manager = list.layoutManager as? LinearLayoutManager ?: return
        if (manager.findFirstVisibleItemPosition() > header.position) manager.scrollToPositionWithOffset(header.position, 0)
    }
}
