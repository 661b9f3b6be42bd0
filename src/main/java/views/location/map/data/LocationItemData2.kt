package views.location.map.data

import com.google.gson.annotations.SerializedName

/** The footer under the map: the chosen place's title and subtitle. */
class LocationItemData2(
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null
)
