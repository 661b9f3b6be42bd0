package com.library.zomato.ordering.location.model

import com.google.gson.annotations.SerializedName

/** One country's block of location search results. */
class CountryModel {
    @SerializedName("location_suggestions")
    var locationSuggestions: ArrayList<ZomatoLocation>? = null
}
