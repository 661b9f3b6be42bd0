/*
 * Refreshes a single row of the search fragment's adapter.
 */
package app.location.search.callbacks

import com.library.zomato.ordering.location.search.ui.LocationSearchFragment

class ItemChangedRunnable(
    private val fragment: LocationSearchFragment,
    private val position: Int?,
) : Runnable {
    override fun run() {
        // A null position, or an adapter that is not set yet, makes this a no-op.
        position?.let {
            fragment.adapter?.notifyItemChanged(it)
        }
    }
}
