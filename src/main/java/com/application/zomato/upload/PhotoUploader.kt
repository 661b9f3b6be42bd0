package com.application.zomato.upload

import com.library.zomato.ordering.restaurant.data.UploadObject
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails

/** One photo's upload. */
object PhotoUploader {
    /** How it went: the photo sent, the photo the backend answered and the HTTP status. */
    class Result {
        @JvmField var uploadObject: UploadObject? = null
        @JvmField var photo: ZPhotoDetails? = null
        @JvmField var statusCode = 0
    }
}
