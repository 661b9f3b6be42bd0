/*
 * Reacts to sub-tab page changes in the fragment's ViewPager. When the position really changes, it
 * sends sub-tab analytics and advances TabTracker.currentSubTabId. Then, on every selection, it
 * records a tab action, may send a top-nav event and notifies the fragment's callbacks. The shared
 * lastPosition is written last, so the comparison always sees the previously handled page.
 */
package app.tabs.listeners

import androidx.viewpager.widget.ViewPager
import tracking.analytics.AnalyticsTracker
import app.ordering.location.LocationPromptManager
import app.ordering.share.TrackerHelper
import app.tabs.tracking.TabTracker
import com.application.zomato.tabbed.fragment.TabsFragment
import com.library.zomato.ordering.data.PageTypeEnum
import f.j.b.f.h.a.um
import java.util.HashMap
import kotlin.jvm.internal.Ref

class TabPageChangeListener(
        private val fragment: TabsFragment,
        private val lastPosition: Ref.IntRef,
) : ViewPager.SimpleOnPageChangeListener() {
    /**
     * Stays true until one settled scroll has been passed to onPageSelected; after that, scrolls
     * are ignored.
     */
    private var firstScrollPending: Boolean = true

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The first settled scroll is handled as a selection of the current page
        if (firstScrollPending && positionOffset == 0f && positionOffsetPixels == 0) {
            onPageSelected(position)
            firstScrollPending = false
        }
    }

    override fun onPageSelected(position: Int) {
        // Selecting the same index again skips the sub-tab analytics below but still runs every
        // step after this block.
        if (lastPosition.element != position) {
            TabTracker.trackSubTabSelected("SubTabSelected",
                    fragment.tabId ?: "",
                    fragment.subtabs?.let { um.getOrNull(it, position) }?.pageType?.pageType ?: "", TabTracker.currentSubTabId,
                    LocationPromptManager.currentPlace?.placeId ?: "",
                    LocationPromptManager.currentPlace?.placeType ?: "")
            fragment.subtabs?.let { um.getOrNull(it, position) }?.let {
                val newScreenId = it.pageType.pageType
                val properties = HashMap<String, String>()
                // Read before currentSubTabId is overwritten, so the event carries the page type
                // being left. For example, going from an events page to a collections page reports
                // the events page type.
                properties.put("previous_sub_tab_id", TabTracker.currentSubTabId)
                TabTracker.trackSubTab(it, properties)
                TabTracker.currentSubTabId = newScreenId
            }
        }
        fragment.trackTabAction("scrolling_tab_button_tapped")
        // Only three page types map to a label. For example, PAGE_COLLECTIONS gives "Collections",
        // while any other type gives an empty string, so no event is sent.
        val str =
                when (fragment.subtabs?.get(position)?.pageType?.pageType ?: "") {
                    PageTypeEnum.PAGE_EDITORIAL_VIDEOS.pageType -> "Sneakpeek"
                    PageTypeEnum.PAGE_COLLECTIONS.pageType -> "Collections"
                    PageTypeEnum.PAGE_EVENTS.pageType -> "Events"
                    else -> ""
                }
        if (str.isNotEmpty()) {
            AnalyticsTracker.track(
                    TrackerHelper.getClevertapEvent("O2_Top_Nav_Bar_Tapped")
                            .setProp("Button_Clicked", str),
            )
        }

        fragment.callbacks?.onPageChanged(position, fragment.subtabs?.getOrNull(position)?.pageType)

        lastPosition.element = position
    }
}
