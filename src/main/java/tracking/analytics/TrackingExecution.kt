package tracking.analytics

import app.ordering.share.TrackingDispatcher
import com.zomato.ui.lib.uitracking.TrackingData
import kotlinx.coroutines.CoroutineScope
import lib.uikit.data.BasePageData

/**
 * The work of sending one tracking list for an event type: as CleverTap's list, AppsFlyer's, or
 * the general one, each with its own extra parameters.
 */
fun trackingExecution(
    trackingDataList: List<TrackingData>?,
    eventType: String?,
    isClevertap: Boolean,
    isAppsFlyer: Boolean,
    paramsMap: Map<String, Any>?,
    ctParamsMap: Map<String, Any>?,
    afParamsMap: Map<String, Any>?
): suspend CoroutineScope.() -> Unit = {
    val page = object : BasePageData {
        override val trackingDataList = trackingDataList.takeIf { !isClevertap && !isAppsFlyer }
        override val cleverTapTrackingDataList = trackingDataList.takeIf { isClevertap }
        override val appsFlyerTrackingDataList = trackingDataList.takeIf { isAppsFlyer }
    }
    TrackingDispatcher.dispatchTrackingData(page, eventType.orEmpty(), paramsMap.orEmpty(), ctParamsMap.orEmpty(), afParamsMap.orEmpty())
}
