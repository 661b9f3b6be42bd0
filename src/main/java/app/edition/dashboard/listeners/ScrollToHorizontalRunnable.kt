/*
 * Scrolls the first horizontal row in the fragment's adapter to a given position by sending that
 * row a change payload instead of a full rebind.
 */
package app.edition.dashboard.listeners

import app.ui.kit.renderers.horizontal.rv.payloads.ScrollPositionPayload
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData

class ScrollToHorizontalRunnable(private val fragment: EditionDashboardFragment, private val position: Int) : Runnable {
    override fun run() {
        val adapter = fragment.adapter
        val pos = adapter.items.indexOfFirst {
            it is HorizontalRvData
        }
        // The payload lets the row's binder apply just the new scroll position.
        adapter.notifyItemChanged(pos, ScrollPositionPayload(position))
    }
}
