package com.zomato.zdatakit.restaurantModals

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The banner a restaurant header shows over its photos: texts, image and colours (hex strings). */
class FakeReviewsHeaderBanner : Serializable {
    @SerializedName("title")
    var title: String? = null
    @SerializedName("subtitle")
    var subtitle: String? = null
    @SerializedName("image")
    var image: String? = null
    @SerializedName("bg_color")
    var backgroundColor: String? = null
    @SerializedName("title_color")
    var titleColor: String? = null
    @SerializedName("subtitle_color")
    var subtitleColor: String? = null
}
