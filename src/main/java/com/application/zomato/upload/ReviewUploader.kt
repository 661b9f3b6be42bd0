package com.application.zomato.upload

import android.app.Application
import android.content.Context
import android.net.Uri
import app.commons.utils.BaseGsonParser
import app.consumer.main.upload.ReviewUploadTracker
import app.network.api.ApiClient
import com.google.gson.JsonObject
import com.library.zomato.ordering.restaurant.data.UploadObject
import com.zomato.library.mediakit.model.SelectedPhoto
import com.zomato.zdatakit.restaurantModals.BaseReview
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Sends a review (its restaurant, rating, text and photos) to the backend as a new, edited or updated review;
 * each send answers [status, message, review id], and keeps the review the backend saved (reviewDetails).
 */
class ReviewUploader(@JvmField val uploadObject: UploadObject?, @JvmField val context: Context, app: Application) {

    /** What the upload reports to when it ends; it is built only when there is one. */
    @JvmField var listener: Any? = null
    @JvmField val tracker = ReviewUploadTracker()
    @JvmField var reviewDetails: BaseReview? = null
    @JvmField val initialResult = Result().apply { uploadObject = this@ReviewUploader.uploadObject }

    class Result {
        @JvmField var reviewDetails: BaseReview? = null
        @JvmField var uploadObject: UploadObject? = null
        @JvmField var status = false
        var message: String? = null
    }

    /**
     * The review's parts: restaurant, rating, text, the Instagram photos and how many photos follow, then each
     * photo ("photo_<n>"), copied to the app's files under its index first.
     */
    fun buildMultipartBody(photos: ArrayList<SelectedPhoto>?, instagramPhotos: String, photoCount: Int): MultipartBody.Builder {
        val review = uploadObject!!
        val builder = MultipartBody.Builder()
            .addFormDataPart("res_id", review.resId.toString())
            .addFormDataPart("rating", review.rating.toString())
            .addFormDataPart("review_text", review.reviewText.orEmpty())
            .addFormDataPart("instagram_photos", instagramPhotos)
            .addFormDataPart("photo_count", photoCount.toString())
        for (index in 0 until photoCount) {
            val file = context.getFileStreamPath("$index")
            context.contentResolver.openInputStream(Uri.parse(photos!![index].imageUri))!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            builder.addFormDataPart("photo_$index", file.name, file.asRequestBody("image/jpeg".toMediaType()))
        }
        return builder
    }

    fun sendNewReview(builder: MultipartBody.Builder): Array<Any?> = send("review/add", builder)

    fun sendEditedReview(builder: MultipartBody.Builder, revId: Int): Array<Any?> = send("review/edit?review_id=$revId", builder)

    fun sendUpdatedReview(builder: MultipartBody.Builder, revId: Int): Array<Any?> = send("review/update?review_id=$revId", builder)

    /** Posts the review; a failure to reach the backend throws (the caller tries again). */
    private fun send(path: String, builder: MultipartBody.Builder): Array<Any?> {
        val request = Request.Builder().url(ApiClient.config.baseUrl + path).post(builder.build())
        ApiClient.addHeaders(request)
        ApiClient.execute(request.build()).use { response ->
            val body = BaseGsonParser.getGson().fromJson(response.body!!.string(), JsonObject::class.java)
            val status = body.get("status")?.asString ?: "0"
            reviewDetails = body.get("review")?.let { BaseGsonParser.getGson().fromJson(it, BaseReview::class.java) }
            return arrayOf(status, body.get("message")?.asString.orEmpty(), (reviewDetails?.reviewId ?: 0).toString())
        }
    }
}
