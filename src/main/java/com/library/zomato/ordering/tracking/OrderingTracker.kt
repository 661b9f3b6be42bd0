/*
 * Adds the selected location and the user id to an analytic event's data, then hands the event to
 * ZAnalytics.
 */
package com.library.zomato.ordering.tracking

import com.zomato.commons.common.ZAnalyticEvent
import com.zomato.commons.common.ZAnalytics
import lib.common.utils.helpers.Prefs
import lib.order.core.ordering.location.LocationStore

/** The ordering screens' analytic events: the stored location and the user go with them. */
object OrderingTracker {
    /**
     * With no selected location the three keys are still put, each with a null value.
     */
    fun addLocationProperties(event: ZAnalyticEvent) {
        val location = LocationStore.getSelectedLocation()
        event.eventData["entity_id"] = location?.entityId
        event.eventData["entity_type"] = location?.entityType
        event.eventData["city_id"] = location?.city?.id
    }

    fun addUserProperties(event: ZAnalyticEvent) {
        event.eventData["user_id"] = Prefs.getUserId()
    }

    /**
     * The properties are added first so they are in the event when it is tracked; the event passed
     * in is changed in place.
     */
    fun trackEvent(event: ZAnalyticEvent) {
        addLocationProperties(event)
        addUserProperties(event)
        ZAnalytics.getInstance().track(event)
    }
}
