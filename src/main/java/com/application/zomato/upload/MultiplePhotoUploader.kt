package com.application.zomato.upload

import com.application.zomato.data.UploadObjectWrapper
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails

/** A batch of photos' upload: what it sends and how each went; told to a listener when it starts and ends. */
object MultiplePhotoUploader {

    class Result {
        @JvmField var uploadObjectWrapper: UploadObjectWrapper? = null
        @JvmField val uploadedPhotos = ArrayList<ZPhotoDetails>()
        @JvmField val alreadyExistingPhotos = ArrayList<ZPhotoDetails>()
    }

    interface Listener {
        fun onUploadStart(result: Result)

        fun onUploadFinished(result: Result)
    }
}
