package app.address.lookup

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.model.POIData
import com.library.zomato.ordering.location.model.ZomatoLocation

/** The reverse look-up of a map point: the address there, the place it lies in, and the points of interest near it. */
class AddressLookupResult(
    @SerializedName("status") val status: String? = null,
    @SerializedName("address") val address: UserAddress? = null,
    @SerializedName("location") val location: ZomatoLocation? = null,
    @SerializedName("pois") val pois: List<POIData>? = null
)
