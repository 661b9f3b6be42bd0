/*
 * Keeps the pager indicator in step with a snapping RecyclerView by reporting the snapped page
 * once scrolling stops.
 */
package shared.app.ui.lib.organisms.snippets.imagetext.type19.indicator

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.zomato.ui.lib.organisms.snippets.imagetext.type19.indicator.OverflowPagerIndicator

/** When the pager settles, the page it snapped to is the indicator's current one. */
class IndicatorScrollListener(
    private val indicator: OverflowPagerIndicator,
    private val snapHelper: SnapHelper,
    private val layoutManager: RecyclerView.LayoutManager
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the idle state counts, so drags and flings in progress never move the indicator.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        // With no snap view, for example an empty list, nothing is reported.
        val view = snapHelper.findSnapView(layoutManager) ?: return
        indicator.onPageSelected(layoutManager.getPosition(view))
    }
}
