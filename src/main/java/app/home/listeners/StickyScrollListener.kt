/*
 * On every scroll callback, asks the fragment's animation controller to animate items against the
 * sticky header container.
 */
package app.home.listeners

import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.home.HomeListFragment
import com.zomato.ui.android.sticky.StickyHeadContainer

class StickyScrollListener(
    private val stickyContainer: StickyHeadContainer,
    private val fragment: HomeListFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Passes the recycler view, the sticky container and the adapter, with a fixed 0.6f
        // argument.
        fragment.animController.animateItems(
            recyclerView,
            stickyContainer,
            fragment.adapter,
            0.6f
        )
    }
}
