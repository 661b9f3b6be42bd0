/*
 * Sends at most two analytics impressions for a horizontal scroll container: one on its first
 * scroll and one when it first reaches its end. The once-only flags live in Ref.BooleanRef holders
 * passed in, so their state outlives this listener and is controlled by its creator. The container
 * id is read from a StringBuilder each time an event is sent.
 */
package app.menu.dish

import tracking.analytics.AnalyticsTracker
import com.library.zomato.ordering.menucart.rv.viewholders.HorizontalScrollViewWithScrollListener
import kotlin.jvm.internal.Ref

class ScrollImpressionListener(
    val isScrolled: Ref.BooleanRef,
    val containerId: StringBuilder,
    val hsv: HorizontalScrollViewWithScrollListener,
    val isScrolledToEnd: Ref.BooleanRef) : HorizontalScrollViewWithScrollListener.ScrollListener {

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The flag is set before tracking, so the scrolled impression fires only once per shared
        // flag.
        if (!isScrolled.element) {
            isScrolled.element = true
            AnalyticsTracker.track("O2MenuHeroScolledImpression", containerId.toString())
        }
        // This counts as the end when diff is at least -20. For example, lastChild.right 1000 and
        // scrollX 585 with a view width of 400 give -15.
        val lastChild = hsv.getChildAt(hsv.childCount - 1)
        // Needs at least one child; with none, getChildAt returns null and reading right throws.
        val diff = hsv.scrollX + hsv.width - lastChild.right
        if (diff >= -20) {
            // The end event is sent only once, even though the end condition stays true on every
            // later scroll at the end.
            if (!isScrolledToEnd.element) {
                AnalyticsTracker.track("O2MenuHeroScolledTillEndImpression", containerId.toString())
                isScrolledToEnd.element = true
            }
        }
    }
}
