/*
 * Runnable tasks that report upload progress as local broadcasts inside the app process. Each task
 * builds an intent under one of four action names, fills extras from its result, and hands it to
 * the shared send helper. Where the upload object or wrapper is missing, the upload id extra falls
 * back to 0.
 */
package app.consumer.main.upload

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.application.zomato.app.ZomatoApp
import com.application.zomato.upload.MultiplePhotoUploader
import com.application.zomato.upload.ReviewUploader

/** Tells the app's screens (local broadcasts) how a review's upload goes: started, then finished with its status and message. */
class ReviewUploadStartedTask(private val result: ReviewUploader.Result?) : Runnable {
    /**
     * result may be null here, and then the upload id extra is 0.
     */
    override fun run() = send(ZomatoApp.getInstance(), Intent(REVIEW_STARTED).putExtra("upload_id", result?.uploadObject?.uploadId ?: 0))
}

class ReviewUploadFinishedTask(private val result: ReviewUploader.Result) : Runnable {
    /**
     * review_id is 0 when the result has no review details.
     */
    override fun run() = send(ZomatoApp.getInstance(), Intent(REVIEW_FINISHED)
        .putExtra("upload_id", result.uploadObject?.uploadId ?: 0)
        .putExtra("status", result.status)
        .putExtra("message", result.message)
        .putExtra("review_id", result.reviewDetails?.reviewId ?: 0))
}

/** Tells the photo upload widget how a batch goes: started, then how many were uploaded, already there, or left. */
class PhotoUploadStartedTask(private val context: Context, private val result: MultiplePhotoUploader.Result) : Runnable {
    override fun run() = send(context, Intent(PHOTOS_STARTED)
        .putExtra("upload_id", result.uploadObjectWrapper?.uploadId ?: 0)
        .putExtra("count", result.uploadObjectWrapper?.uploadObjects?.size ?: 0))
}

class PhotoUploadFinishedTask(private val context: Context, private val result: MultiplePhotoUploader.Result) : Runnable {
    /**
     * left is the wrapper's object count when the task runs, and 0 without a wrapper.
     */
    override fun run() = send(context, Intent(PHOTOS_FINISHED)
        .putExtra("upload_id", result.uploadObjectWrapper?.uploadId ?: 0)
        .putExtra("uploaded", result.uploadedPhotos.size)
        .putExtra("existing", result.alreadyExistingPhotos.size)
        .putExtra("left", result.uploadObjectWrapper?.uploadObjects?.size ?: 0))
}

/**
 * A receiver hears these tasks only if it registers for these same action strings.
 */
const val REVIEW_STARTED = "review_upload_started"
const val REVIEW_FINISHED = "review_upload_finished"
const val PHOTOS_STARTED = "photo_upload_started"
const val PHOTOS_FINISHED = "photo_upload_finished"

private fun send(context: Context, intent: Intent) {
    // Local broadcasts stay inside this process and reach only receivers registered with the same
    // manager.
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}
