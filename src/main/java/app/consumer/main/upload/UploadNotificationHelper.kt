/*
 * Handles one upload's notifications on the low-importance "uploads" channel. buildNotification
 * returns the ongoing notice for the caller to post. The success and failure notices are posted
 * under the upload's id, so a later one replaces an earlier one for that upload. The failure
 * notice's tap restarts UploadService with the same object.
 */
package app.consumer.main.upload

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.application.zomato.R
import com.application.zomato.data.UploadObjectWrapper
import com.application.zomato.upload.UploadService
import com.library.zomato.ordering.restaurant.data.UploadObject
import java.io.Serializable

/**
 * The upload's notifications under its upload id: ongoing while it runs, then done or failed; a failed one
 * retries the upload (type 1 a review, 3 photos) when tapped.
 */
class UploadNotificationHelper(private val service: UploadService, private val uploadType: Int, @JvmField var uploadObject: Any?) {

    private val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        // Creating a channel that already exists does not add a second one, so each helper can
        // repeat this.
        manager.createNotificationChannel(NotificationChannel(CHANNEL, service.getString(R.string.upload_channel), NotificationManager.IMPORTANCE_LOW))
    }

    /**
     * Any object that is neither upload type, or null, gives 0, so all such uploads share
     * notification id 0.
     */
    private val uploadId: Int
        get() = (uploadObject as? UploadObject)?.uploadId ?: (uploadObject as? UploadObjectWrapper)?.uploadId ?: 0

    /**
     * The review title is used for type 1 and the photos title for any other type; text is a
     * string resource id.
     */
    private fun builder(text: Int) = NotificationCompat.Builder(service, CHANNEL)
        .setSmallIcon(android.R.drawable.stat_sys_upload)
        .setContentTitle(service.getString(if (uploadType == 1) R.string.upload_review_title else R.string.upload_photos_title))
        .setContentText(service.getString(text))

    /**
     * setProgress(0, 0, true) shows an indeterminate bar, and setOngoing keeps the user from
     * swiping the notice away.
     */
    fun buildNotification(): Notification = builder(R.string.upload_in_progress).setOngoing(true).setProgress(0, 0, true).build()

    fun showSuccessNotification() {
        manager.notify(uploadId, builder(R.string.upload_done).setAutoCancel(true).build())
    }

    fun showFailureNotification() {
        // The retry carries the type, the object and a retry flag. The object must be Serializable
        // or the cast throws.
        val retry = Intent(service, UploadService::class.java)
            .putExtra("EXTRA_UPLOAD_TYPE", uploadType)
            .putExtra("EXTRA_UPLOAD_OBJECT", uploadObject as Serializable?)
            .putExtra("EXTRA_UPLOAD_RETRY", true)
        // The upload id doubles as the request code, so each upload gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras of one already made.
        val tap = PendingIntent.getService(service, uploadId, retry, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        manager.notify(uploadId, builder(R.string.upload_failed).setAutoCancel(true).setContentIntent(tap).build())
    }

    companion object {
        const val CHANNEL = "uploads"
    }
}
