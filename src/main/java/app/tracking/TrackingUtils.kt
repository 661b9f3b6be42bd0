package app.tracking

import app.commons.utils.BaseGsonParser
import app.core.ui.kit.config.SushiConfigHolder
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.uitracking.TrackingData
import uikit.tracking.TrackingSink

object TrackingUtils {

    /**
     * Merges the given payload into the commonPayload of each tracking item
     * and sends the updated list to the tracking sink.
     */
    @JvmStatic
    fun sendTracking(data: List<TrackingData>?, commonPayload: HashMap<String, Any>) {
        // Each item's commonPayload JSON is parsed to a map. The given entries override same-named
        // keys, and the JSON is written back into the same TrackingData object, so the caller's
        // items change too.
        val mutatedData = data?.map {
            val commonPayloadHashMap: HashMap<String, Any> = BaseGsonParser.fromJson(
                it.commonPayload,
                HashMap<String, Any>()::class.java
            )
            commonPayloadHashMap.putAll(commonPayload)
            it.commonPayload = BaseGsonParser.toJson(commonPayloadHashMap)
            return@map it
        }

        // A null list sends nothing, and so does a missing provider or sink. An empty list is
        // still sent.
        if (mutatedData != null) {
            SushiConfigHolder.resourceProvider?.trackingSink?.send(
                BaseTrackingData.Companion.fromTrackingList(mutatedData),
                null
            )
        }
    }

    /**
     * Sends tracking for a "showRestaurant" event.
     */
    @JvmStatic
    fun sendRestaurantTracking(data: List<TrackingData>) {
        sendTracking(data, hashMapOf("var1" to "showRestaurant" as Any))
    }

    /**
     * Sends the FeedWelcomeAction dismiss event.
     */
    @JvmStatic
    fun sendWelcomeDismissTracking() {
        // Built directly and sent without sendTracking, so no payload merge happens.
        val data = listOf(
            TrackingData(
                "jevent",
                BaseGsonParser.toJson(hashMapOf("var1" to "dismiss")),
                TrackingData.EventNames(
                    BaseGsonParser.toJson(hashMapOf("ename" to "FeedWelcomeAction"))
                )
            )
        )

        SushiConfigHolder.resourceProvider?.trackingSink?.send(
            BaseTrackingData.Companion.fromTrackingList(data),
            null
        )
    }

    /** Sends a tapped button's own tracking to the sink. */
    @JvmStatic
    fun trackButtonClick(trackingSink: TrackingSink, buttonData: BaseTrackingData) {
        trackingSink.send(buttonData, null)
    }
}
