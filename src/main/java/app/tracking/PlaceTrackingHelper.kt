/*
 * Builds a string map of tracking parameters from the current place and city, then adds the common
 * tracking parameters.
 */
package app.tracking

import app.commons.utils.tracking.CommonTrackingParams
import lib.order.core.ordering.location.LocationStore
import java.util.HashMap

object PlaceTrackingHelper {
    @JvmStatic
    fun getPlaceTrackingParams(): HashMap<String, String> {
        val params = HashMap<String, String>()

        // Each place field is added only when non-null, so a missing place leaves just the city id
        // and the common params.
        LocationStore.getCurrentPlace()?.placeCellId?.let { id -> params["cell_id"] = id }
        LocationStore.getCurrentPlace()?.placeId?.let { id -> params["place_id"] = id }
        LocationStore.getCurrentPlace()?.placeName?.let { name -> params["place_name"] = name }
        LocationStore.getCurrentPlace()?.placeType?.let { type -> params["place_type"] = type }

        params["city_id"] = LocationStore.getCityId().toString()

        // Added last, so common params override any key with the same name; a common city_id would
        // replace the one set above.
        params.putAll(CommonTrackingParams.getParams())

        return params
    }
}
