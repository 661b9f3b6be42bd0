package app.ordering.lib.main.scheduling

import analytics.events.AnalyticsEventBuilder
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject

/** Tracks the order-scheduling steps that the home list starts. */
object SchedulingTracker {
    /** The time-slot selector was opened from a filter pill; source names the screen, if any. */
    @JvmStatic
    fun trackTimeSlotSelectorOpened(pill: FilterObject.FilterItem?, source: String?) {
        AnalyticsEventBuilder.builder().apply {
            eventName = "TimeSlotSelectorOpened"
            var1 = pill?.clickAction?.actionType ?: ""
            var2 = source ?: ""
        }.send()
    }
}
