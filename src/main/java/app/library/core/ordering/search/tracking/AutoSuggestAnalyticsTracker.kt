package app.library.core.ordering.search.tracking

import lib.order.core.ordering.location.LocationStore
import org.json.JSONObject

/** The search suggestion screen's JSON events: the place searched in, and the app's metadata. */
object AutoSuggestAnalyticsTracker {
    fun addCommonParams(json: JSONObject) {
        json.put("entity_id", LocationStore.getEntityId())
        json.put("entity_type", LocationStore.getEntityType())
        LocationStore.getCurrentPlace()?.let {
            json.put("place_id", it.placeId)
            json.put("place_type", it.placeType)
        }
    }

    /** The extra tracking params the opening page gave, under "additional_params"; null when there are none. */
    fun getAppMetadata(source: String?, additionalTrackingParams: String?): String? =
        if (source == null && additionalTrackingParams == null) null
        else JSONObject().put("source", source).put("additional_params", additionalTrackingParams).toString()
}
