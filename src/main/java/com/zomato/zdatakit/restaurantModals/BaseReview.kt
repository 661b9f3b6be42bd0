package com.zomato.zdatakit.restaurantModals

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A review as the backend answers an upload: its id, the rating given (experience) and its restaurant. */
class BaseReview(@SerializedName("review_id") val reviewId: Int = 0,
                 @SerializedName("experience") val experience: Double = 0.0,
                 @SerializedName("restaurant") val restaurant: Restaurant? = null) : Serializable {

    class Restaurant(@SerializedName("id") val id: Int = 0, @SerializedName("name") val name: String? = null) : Serializable
}
