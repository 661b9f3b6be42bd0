package location.search.data

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.location.model.CountryModel

/** The backend's answer to a location search (location/search): the matches, by country. */
class LocationSearchResult(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("total_count") val totalCount: Int? = null,
    @SerializedName("countries") val countries: List<CountryModel>? = null
)
