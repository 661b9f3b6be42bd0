/*
 * Routes UI tracking calls to analytics sinks. Page data carries up to three tracking lists, and
 * trackEvent hands each list to dispatchTrackingData with only the extra params meant for that
 * sink. dispatchTrackingData runs the work on a background coroutine. Served, tap and impression
 * calls differ only in the event-type string they pass. Other helpers build single events directly
 * with AnalyticsEventBuilder, or forward them to CleverTapTracker or Analytics.track.
 */
package tracking.analytics

import analytics.events.AnalyticsEventBuilder
import com.zomato.commons.common.CleverTapEvent
import com.zomato.ui.lib.data.button.ButtonData
import lib.commons.tracking.CleverTapTracker
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.uitracking.TrackingData
import lib.common.utils.network.status.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lib.uikit.data.BasePageData
import uikit.tracking.TrackingSink
import uikit.tracking.UiTrackingProvider

/**
 * One object serves as both TrackingSink and UiTrackingProvider, so the same state and routing
 * back both interfaces.
 */
object AnalyticsTracker : TrackingSink, UiTrackingProvider {

    /** The one tracker, for callers that take it as a value. */
    @JvmStatic
    val instance: AnalyticsTracker
        get() = this

    /** Sends a CleverTap event (to the analytics log: see CleverTapTracker). */
    @JvmStatic
    fun track(event: CleverTapEvent) = CleverTapTracker.trackCleverTapEvent(event)

    override fun track(basePageData: BasePageData?, eventType: String) {
        trackEvent(basePageData, eventType, null, null, null)
    }

    /**
     * Served lists have no page data, so they go only to the default sink with no extra params.
     */
    override fun trackServed(trackingDataList: List<TrackingData>?) {
        dispatchTrackingData(trackingDataList, "served")
    }

    /**
     * Each params map reaches only its own list: paramsMap the default list, ctParamsMap the
     * CleverTap list and afParamsMap the AppsFlyer list.
     */
    override fun trackTap(basePageData: BasePageData?, paramsMap: Map<String, Any>?, ctParamsMap: Map<String, Any>?, afParamsMap: Map<String, Any>?) {
        trackEvent(basePageData, "tap", paramsMap, ctParamsMap, afParamsMap)
    }

    override fun trackImpression(basePageData: BasePageData?) {
        trackEvent(basePageData, "impression", null, null, null)
    }

    override fun send(trackingData: BaseTrackingData?, extras: Map<String, Any>?) {
        // Entries that are not TrackingData are dropped. A null trackingData still dispatches,
        // with a null list. The extras go to the default sink as a tap.
        dispatchTrackingData(trackingData?.trackingDataList?.filterIsInstance<TrackingData>(), "tap", paramsMap = extras)
    }

    /** A tapped button's own tracking data, sent as a tap. */
    fun trackButton(button: ButtonData?) = send(button, null)

    /** A named event of up to six values. */
    @JvmStatic
    fun trackEvent(event: app.ordering.library.analytics.events.EventTracker, screen: String) = event.send()

    /** An event given as its name, category and values (label, value, interaction, ...). */
    fun trackEvent(eventName: String, category: String, vararg values: String) =
        lib.order.core.analytics.Analytics.track(eventName, category, values.getOrElse(0) { "" }, values.getOrElse(1) { "" }, values.getOrElse(2) { "" })

    /** An event whose values are a JSON object, sent under the event's name. */
    @JvmStatic
    fun trackJsonEvent(eventName: String, json: org.json.JSONObject) = AnalyticsEventBuilder.builder().also {
        it.eventName = eventName
        // The whole JSON object is serialized into the event message instead of being spread
        // across vars.
        it.eventMessage = json.toString()
    }.send()
    /** A named event with one value (e.g. the hero rail's scroll impressions with its container's id). */
    @JvmStatic
    fun track(eventName: String, value: String) = AnalyticsEventBuilder.builder().also {
        it.eventName = eventName
        // The single value always lands in var1.
        it.var1 = value
    }.send()
    /** A bottom sheet's call-to-action tapped. */
    fun trackBottomSheetCtaClick(button: ButtonData) = trackButton(button)

    /**
     * Returns whatever NetworkUtils reports, typed as nullable to match the interface.
     */
    override fun isNetworkAvailable(): Boolean? {
        return NetworkUtils.isNetworkAvailable()
    }

    /**
     * Reads "ename" and the keys "var1" to "var20", converts each value to text with toString and
     * ignores all other keys. For example, {"ename": "x", "var3": 5} gives event name "x" and var3
     * "5", with the other vars left unset.
     */
    fun buildEventFromMap(params: HashMap<String, Any>): AnalyticsEventBuilder {
        val builder = AnalyticsEventBuilder.builder()
        builder.eventName = params["ename"]?.toString()
        params["var1"]?.let { builder.var1 = it.toString() }
        params["var2"]?.let { builder.var2 = it.toString() }
        params["var3"]?.let { builder.var3 = it.toString() }
        params["var4"]?.let { builder.var4 = it.toString() }
        params["var5"]?.let { builder.var5 = it.toString() }
        params["var6"]?.let { builder.var6 = it.toString() }
        // Vars above six have no named property here, so they are set through setVar by index.
        params["var7"]?.let { builder.setVar(7, it.toString()) }
        params["var8"]?.let { builder.setVar(8, it.toString()) }
        params["var9"]?.let { builder.setVar(9, it.toString()) }
        params["var10"]?.let { builder.setVar(10, it.toString()) }
        params["var11"]?.let { builder.setVar(11, it.toString()) }
        params["var12"]?.let { builder.setVar(12, it.toString()) }
        params["var13"]?.let { builder.setVar(13, it.toString()) }
        params["var14"]?.let { builder.setVar(14, it.toString()) }
        params["var15"]?.let { builder.setVar(15, it.toString()) }
        params["var16"]?.let { builder.setVar(16, it.toString()) }
        params["var17"]?.let { builder.setVar(17, it.toString()) }
        params["var18"]?.let { builder.setVar(18, it.toString()) }
        params["var19"]?.let { builder.setVar(19, it.toString()) }
        params["var20"]?.let { builder.setVar(20, it.toString()) }
        // The event is built and returned, and nothing in this method sends it.
        return builder.build()
    }

    /**
     * A null basePageData tracks nothing. Each non-null list is dispatched separately, so a page
     * with all three lists launches three coroutines.
     */
    fun trackEvent(
        basePageData: BasePageData?,
        eventType: String?,
        paramsMap: Map<String, Any>? = null,
        ctParamsMap: Map<String, Any>? = null,
        afParamsMap: Map<String, Any>? = null
    ) {
        // Each tracker only receives its own extra params
        basePageData?.let {
            it.trackingDataList?.let { trackingDataList ->
                dispatchTrackingData(trackingDataList, eventType, paramsMap = paramsMap)
            }
            // The CleverTap and AppsFlyer lists are flagged, so the execution block can tell them
            // apart from the default list.
            it.cleverTapTrackingDataList?.let { ctTrackingDataList ->
                dispatchTrackingData(ctTrackingDataList, eventType, isClevertap = true, ctParamsMap = ctParamsMap)
            }
            it.appsFlyerTrackingDataList?.let { afTrackingDataList ->
                dispatchTrackingData(afTrackingDataList, eventType, isAppsFlyer = true, afParamsMap = afParamsMap)
            }
        }
    }

    private fun dispatchTrackingData(
        trackingDataList: List<TrackingData>?,
        eventType: String?,
        isClevertap: Boolean = false,
        isAppsFlyer: Boolean = false,
        paramsMap: Map<String, Any>? = null,
        ctParamsMap: Map<String, Any>? = null,
        afParamsMap: Map<String, Any>? = null
    ) {
        // The call returns at once. The block from trackingExecution runs later on
        // Dispatchers.Default in GlobalScope, outside any screen's lifecycle.
        GlobalScope.launch(Dispatchers.Default, block = trackingExecution(trackingDataList, eventType, isClevertap, isAppsFlyer, paramsMap, ctParamsMap, afParamsMap))
    }

    /** The schedule sheet's answer was shown: its impression. */
    fun sendScheduleData(data: BasePageData?) = trackImpression(data)
}
