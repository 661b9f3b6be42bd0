package lib.order.core.ordering.address.v2.data.geocode

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.location.model.ZomatoLocation

/**
 * The backend's answer to a location lookup: whether the call succeeded (else its error code and
 * message), and the lookup's own status, title and the location it resolved.
 */
class LocationLookupResponse(
    @SerializedName("success") val isSuccessful: Boolean = false,
    @SerializedName("error_code") val errorCode: String? = null,
    @SerializedName("error_message") val errorMessage: String? = null,
    @SerializedName("location_response") val locationResponse: LocationResponse? = null
) {
    class LocationResponse(
        @SerializedName("status") val status: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("location") val location: ZomatoLocation? = null
    )
}
