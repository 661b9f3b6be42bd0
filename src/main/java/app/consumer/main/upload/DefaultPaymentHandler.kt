package app.consumer.main.upload

import com.google.gson.annotations.SerializedName
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails

/**
 * A photo upload's result (the name is the one the upload service reads it by): its status ("success",
 * "exists", else failed), the photo, the counts after it, and whether the user became an expert by it.
 */
class DefaultPaymentHandler {
    @JvmField @SerializedName("status") var status: String? = null
    @JvmField @SerializedName("photo") var photo: ZPhotoDetails? = null
    @JvmField @SerializedName("user_photos_count") var userPhotosCount = 0
    @JvmField @SerializedName("rest_zomato_photos_count") var restZomatoPhotosCount = 0
    @JvmField @SerializedName("rest_user_photos_count") var restUserPhotosCount = 0
    @JvmField @SerializedName("user_new_expert") var userNewExpert = false
    @JvmField @SerializedName("user_new_expert_string") var userNewExpertString: String? = null
    @JvmField @SerializedName("user_new_expert_subzone_id") var userNewExpertSubzoneId = 0
}
