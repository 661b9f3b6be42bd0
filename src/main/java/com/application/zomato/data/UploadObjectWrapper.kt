package com.application.zomato.data

import com.library.zomato.ordering.restaurant.data.UploadObject
import java.io.Serializable

/** A batch of photos to upload under one id, what opened it, and how many are still to go. */
class UploadObjectWrapper(var uploadId: Int = 0,
                          var uploadObjects: ArrayList<UploadObject> = ArrayList(),
                          var triggerSource: String? = null) : Serializable {
    var jumboTrigger: String? = ""
    var totalPhotosToUpload = uploadObjects.size
}
