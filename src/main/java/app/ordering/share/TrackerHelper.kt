package app.ordering.share

import com.zomato.commons.common.CleverTapEvent

/** Builds the app's CleverTap events. */
object TrackerHelper {
    @JvmStatic
    fun getCleverTapEvent(eventName: String) = CleverTapEvent(eventName)
}
