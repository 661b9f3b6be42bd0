/*
 * Smooth scroller for the menu tab list. It snaps the target to the top, shifts the final position
 * by an offset that depends on order type or a pending highlight, and sets its speed from the
 * fragment's scrollOffsetDp. When the scroll stops with a highlight item id pending and the
 * restaurant delivering, it animates the target row after a short delay and clears the id. The
 * highlight offset therefore applies only to that one scroll.
 */
package app.menucart.listeners

import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import lib.common.utils.helpers.ResourceUtils
import app.uikit.animation.ViewAnimator
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.menucart.views.MenuTabFragment
import com.zomato.ui.lib.atom.ZTouchInterceptRecyclerView

class MenuTabSmoothScroller(
    private val fragment: MenuTabFragment,
    context: Context?
) : LinearSmoothScroller(context) {
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        val recyclerView: RecyclerView = fragment.requireView().findViewById(R.id.recyclerView)
        // The list must use a LinearLayoutManager, and requireView throws if the fragment has no
        // view.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        return layoutManager.computeScrollVectorForPosition(targetPosition)
    }

    override fun onStop() {
        mInterimTargetDy = 0
        mInterimTargetDx = 0
        mTargetVector = null
        // Once scrolling ends, highlight the target item if one was requested and the restaurant delivers
        fragment.viewModel?.cartPriceHelper?.initModel?.highlightItemId?.let { highlightItemId ->
            if (highlightItemId.isNotEmpty() && fragment.viewModel?.cartPriceHelper?.isRestaurantDelivering == true) {
                // The row is looked up now; the 200 ms post only delays the animation, and a
                // target that is not laid out yields null and no animation.
                val targetChild = fragment.requireView().findViewById<ZTouchInterceptRecyclerView>(R.id.recyclerView).layoutManager?.findViewByPosition(targetPosition)
                Handler().postDelayed({
                    targetChild?.let { ViewAnimator.getAnimator(null).animateHighlight(it, 200L, 0.85f, 0.1f, 0.05f) }
                }, 200L)
                // Clearing the id makes the highlight one-shot and sends later scrolls back to the
                // scroll_offset_menu offset.
                fragment.viewModel?.cartPriceHelper?.initModel?.highlightItemId = ""
            }
        }
    }

    override fun calculateDyToMakeVisible(view: View?, snapPreference: Int): Int {
        // For DINEOUT, sushi_spacing_extra is subtracted; otherwise a pending highlight adds
        // scroll_offset and a plain scroll adds scroll_offset_menu to the base delta.
        val offsetForAnimation =
            if (OrderType.DINEOUT == fragment.viewModel?.cartPriceHelper?.initModel?.orderType) -ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_extra) else
                if (fragment.viewModel?.cartPriceHelper?.initModel?.highlightItemId.isNullOrBlank().not()) {
                    ResourceUtils.getDimensionPixelOffset(R.dimen.scroll_offset)
                } else {
                    ResourceUtils.getDimensionPixelOffset(R.dimen.scroll_offset_menu)
                }
        return super.calculateDyToMakeVisible(view, snapPreference) + offsetForAnimation
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
        // Returns milliseconds per pixel: a scrollOffsetDp of 50 at densityDpi 400 gives 0.125;
        // with no display metrics, scrollOffsetDp is divided by 1.
        return fragment.scrollOffsetDp.toFloat() / (displayMetrics?.densityDpi?.toFloat() ?: 1f)
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
