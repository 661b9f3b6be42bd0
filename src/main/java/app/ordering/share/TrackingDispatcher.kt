/*
 * Sends a page's tracking data to three sinks in turn: table or JEvent analytics, CleverTap and
 * AppsFlyer. For each entry, the event payload for the trigger is looked up; a null or blank
 * payload skips that entry. Otherwise the common payload, the event payload and that sink's extra
 * params are merged into a fresh map. CleverTap and AppsFlyer entries also need a String ename in
 * the map, which becomes the event name and is removed from the properties.
 */
package app.ordering.share

import lib.order.core.analytics.Analytics
import tracking.analytics.AnalyticsTracker
import lib.commons.tracking.AppsFlyerEvent
import lib.commons.tracking.CleverTapTracker
import lib.commons.tracking.TrackingManager
import lib.uikit.data.BasePageData
import lib.uikit.tracking.payload.TrackingPayloadBuilder

object TrackingDispatcher {

    val instance: TrackingDispatcher get() = this

    /**
     * Shorthand that passes no extra params to any sink.
     */
    fun track(trackingDataProvider: BasePageData, trigger: String) = dispatchTrackingData(trackingDataProvider, trigger)

    /**
     * @see BasePageData
     */
    fun dispatchTrackingData(
        trackingDataProvider: BasePageData,
        trigger: String,
        additionalParams: Map<String, Any> = emptyMap(),
        additionCleverTapParams: Map<String, Any> = emptyMap(),
        additionalAppsFlyerParams: Map<String, Any> = emptyMap()
    ) {
        trackingDataProvider.trackingDataList?.forEach {
            // A fresh map for each entry, so entries never share payload state.
            var payload: HashMap<String, Any>? = HashMap()
            val payloadEventData = it.eventNames?.getPayload(trigger)
            // Whitespace-only payloads are skipped just like null or empty ones.
            if (payloadEventData.isNullOrEmpty() || payloadEventData.isBlank()) {
                payload = null
            } else {
                TrackingPayloadBuilder.addPayload(payload!!, it.commonPayload)
                TrackingPayloadBuilder.addPayload(payload, payloadEventData!!)
                // additionalParams apply only to this first sink; the other two sinks take their
                // own maps.
                TrackingPayloadBuilder.addParams(payload, additionalParams)
            }
            // Entries without a non-blank table name are not logged.
            if (payload != null && it.tableName?.isBlank() == false) {
                // The table name jevent is special: the payload is built into an event and logged
                // as a JEvent. Any other name logs the raw map to that table.
                if (it.tableName == "jevent") {
                    val event = AnalyticsTracker.buildEventFromMap(payload)
                    Analytics.logJEvent(event, "")
                } else {
                    Analytics.logTableEvent(it.tableName, payload)
                }
            }
        }

        trackingDataProvider.cleverTapTrackingDataList?.forEach {
            var payload: java.util.HashMap<String, Any>? = java.util.HashMap()
            val payloadEventData = it.eventNames?.getPayload(trigger)
            if (payloadEventData.isNullOrEmpty() || payloadEventData.isBlank()) {
                payload = null
            } else {
                TrackingPayloadBuilder.addPayload(payload!!, it.commonPayload)
                TrackingPayloadBuilder.addPayload(payload!!, payloadEventData!!)
                TrackingPayloadBuilder.addParams(payload!!, additionCleverTapParams)
            }

            if (payload != null) {
                // A missing or non-String ename drops the CleverTap event entirely.
                val eventName = payload!!["ename"] as? String
                if (eventName != null) {
                    val cleverTapEvent = TrackerHelper.getCleverTapEvent(eventName)
                    // Removed so that ename is not also sent as a property.
                    payload!!.remove("ename")
                    cleverTapEvent.addProperties(payload!!)
                    CleverTapTracker.trackCleverTapEvent(cleverTapEvent)
                }
            }
        }

        trackingDataProvider.appsFlyerTrackingDataList?.forEach {
            var payload: java.util.HashMap<String, Any>? = java.util.HashMap()
            val payloadEventData = it.eventNames?.getPayload(trigger)
            if (payloadEventData.isNullOrEmpty() || payloadEventData.isBlank()) {
                payload = null
            } else {
                TrackingPayloadBuilder.addPayload(payload!!, it.commonPayload)
                TrackingPayloadBuilder.addPayload(payload!!, payloadEventData!!)
                TrackingPayloadBuilder.addParams(payload!!, additionalAppsFlyerParams)
            }
            if (payload != null) {
                // As with CleverTap, an entry without a String ename is not sent.
                val eventName = payload!!["ename"] as? String
                if (eventName != null) {
                    payload!!.remove("ename")
                    val trackingManager = TrackingManager.getInstance()
                    val eventBuilder = AppsFlyerEvent.builder()
                    eventBuilder.shouldTrack = true
                    eventBuilder.eventName = eventName
                    // The same map, with ename already removed, becomes the event value.
                    eventBuilder.eventValue = payload
                    val appsFlyerEvent = eventBuilder.build()
                    trackingManager.appsFlyerTracker?.trackAppsFlyerEvent(appsFlyerEvent)
                }
            }
        }
    }
}
