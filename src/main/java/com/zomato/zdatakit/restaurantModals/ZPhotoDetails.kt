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
    @SerializedName("caption")
    var caption: String? = null
    @SerializedName("timestamp")
    var timestamp: Long = 0
    /** After an upload: the user's, the restaurant's own and its users' photo counts, and whether the user became an expert (where). */
    var userPhotosCount = 0
    var restZomatoPhotosCount = 0
    var restUserPhotosCount = 0
    var isUserNewExpert = false
    var userNewExpertString: String? = null
    var userNewExpertSubzoneId = 0
    /** Set once a carousel has shown its thumbnail. */
    @Transient
    var isThumbLoaded = false
}
