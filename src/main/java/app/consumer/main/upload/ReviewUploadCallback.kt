package app.consumer.main.upload

import com.application.zomato.upload.UploadService
import com.library.zomato.ordering.restaurant.data.UploadObject

/** The service side of a review's upload: the service, the review, and when its upload started (ms). */
class ReviewUploadCallback(@JvmField val service: UploadService, @JvmField val uploadObject: UploadObject) {
    @JvmField
    var startTime = 0L
}
