package com.library.zomato.ordering.restaurant.data

import com.zomato.library.mediakit.model.SelectedPhoto
import java.io.Serializable

/**
 * One upload: a review (its restaurant, rating, text and photos; revId 0 for a new one, requestCode 101 an edit,
 * 102 an update) or a photo (its image or an existing photo's id, caption and filter).
 */
class UploadObject : Serializable {
    @JvmField var uploadId = 0
    @JvmField var resId = 0
    @JvmField var revId = 0
    @JvmField var requestCode = 0
    @JvmField var rating = 0.0
    @JvmField var reviewText: String? = null
    @JvmField var selectedPhotos: ArrayList<SelectedPhoto>? = null
    @JvmField var instagramPhotos: String? = null
    @JvmField var isHardPromptOne = false
    @JvmField var isHardPromptTwo = false
    @JvmField var caption: String? = null
    @JvmField var filter: String? = null
    @JvmField var withUserReview: String? = null
    @JvmField var shareFb = false
    @JvmField var photoId: String? = null
    var imageUri: String? = null
    var jumboTrigger: String? = ""
}
