package com.zomato.zdatakit.restaurantModals

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A restaurant's photo: its id and URL. */
class ZPhotoDetails : Serializable {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("url")
    var url: String? = null
    @SerializedName("exists")
    var exists: Boolean? = null
    @SerializedName("thumb_url")
    var thumbUrl: String? = null
    /** Set once a carousel has shown its thumbnail. */
    @Transient
    var isThumbLoaded = false
}
