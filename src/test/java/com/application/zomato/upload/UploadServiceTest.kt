/*
 * Tests UploadService by building it with Robolectric and calling onHandleIntent on the test
 * thread, then reading the local broadcasts, notifications and PendingUploadStore it leaves
 * behind. The first test posts a review through the real screens, makes the send fail through the
 * API base URL, and then replays the retry intent saved in the failure notification. The second
 * sends photo batches in which the backend refuses one photo, and checks the counts in the
 * finished broadcast and whether the batch's pending record is kept. BackendRule provides the
 * server for each test.
 */
package com.application.zomato.upload

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.bradalor.navigation.BradalorNavigatorTest.Companion.openFromDiningOut
import app.bradalor.navigation.BradalorNavigatorTest.Companion.tapRow
import app.consumer.main.upload.PendingUploadStore
import backend.BackendRule
import com.application.zomato.data.UploadObjectWrapper
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.restaurant.data.UploadObject
import com.zomato.library.mediakit.reviews.writereview.WriteReviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UploadServiceTest {

    /**
     * Kotlin needs the get: target so JUnit finds the rule on the public getter.
     */
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The local broadcasts of the given action, as the app's screens receive them. */
    private fun listen(action: String): List<Intent> {
        // The list is returned live and fills as broadcasts arrive, so it must be created before
        // the service runs.
        val got = ArrayList<Intent>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                got.add(intent)
            }
        }, IntentFilter(action))
        return got
    }

    /** Hands the intent to the service as the system would (its worker runs it). */
    private fun run(intent: Intent): UploadService {
        // Only create() runs; onHandleIntent is called directly, so the work finishes on the test
        // thread before run returns.
        val service = Robolectric.buildService(UploadService::class.java, intent).create().get()
        service.onHandleIntent(intent)
        // Local broadcasts are delivered through the main looper, so idling it delivers them into
        // the listen lists.
        shadowOf(Looper.getMainLooper()).idle()
        return service
    }

    /**
     * Depth-first, in child order: returns the first matching view, or null if none matches.
     */
    private fun find(view: View, test: (View) -> Boolean): View? = when {
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    /** Dining Out -> Rooftop Cafe -> "Write a review": 4 stars, a text, "Post" (the page closes): the service it starts. */
    private fun postedReview(): Intent {
        val page = openFromDiningOut("Rooftop Cafe")
        tapRow(page, "Write a review")
        val write = Robolectric.buildActivity(WriteReviewActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val root = write.findViewById<View>(android.R.id.content)
        // The restaurant's rating (4.1) is handed in; a tap changes the stars.
        assertEquals(listOf("Rooftop Cafe", "★", "★", "★", "★", "☆"), texts(root).take(6))
        // The star views are found by their content descriptions: tapping "5" fills all five
        // stars, then "4" sets the rating posted below.
        find(root) { it.contentDescription == "5" }!!.performClick()
        assertEquals(listOf("★", "★", "★", "★", "★"), texts(root).subList(1, 6))
        find(root) { it.contentDescription == "4" }!!.performClick()
        (find(root) { it is EditText } as EditText).setText("Great coffee, better view")
        find(root) { it is Button && it.text.toString() == "Post" }!!.performClick()
        assertTrue(write.isFinishing)
        // Robolectric does not start services, so the intent that Post would start is taken from
        // the shadow.
        return shadowOf(write).nextStartedService
    }

    @Test
    fun aReviewPostedFromTheRestaurantPageThatFailsToSendIsSentAgainFromItsNotification() {
        val posted = postedReview()
        // The upload id is also used as the notification id, as the assertions below show.
        val id = (posted.getSerializableExtra("EXTRA_UPLOAD_OBJECT") as UploadObject).uploadId
        val finished = listen("review_upload_finished")
        val apiBase = app.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        // This base URL makes the send fail.
        apiBase.edit().putString("api_base_url", "http://127.0.0.1:1/").commit()
        val service = run(posted)
        // The service ran in the foreground under the upload's id and left the foreground when it
        // finished.
        assertEquals(id, shadowOf(service).lastForegroundNotificationId)
        assertTrue(shadowOf(service).isForegroundStopped)
        // Exactly one finished broadcast was sent, with status false.
        assertFalse(finished.single().getBooleanExtra("status", true))
        val failure = shadowOf(notifications).getNotification(id)
        assertEquals("Upload failed. Tap to retry.", shadowOf(failure).contentText)

        // The base URL points back at the backend, so the retry can succeed.
        apiBase.edit().putString("api_base_url", backend.server.baseUrl).commit()
        // The pending intent's saved intent is the retry, which is marked with EXTRA_UPLOAD_RETRY.
        val retry = shadowOf(failure.contentIntent).savedIntent
        assertTrue(retry.getBooleanExtra("EXTRA_UPLOAD_RETRY", false))
        run(retry)
        assertTrue(finished.last().getBooleanExtra("status", false))
        assertEquals(9001, finished.last().getIntExtra("review_id", 0))
        assertEquals("Uploaded", shadowOf(shadowOf(notifications).getNotification(id)).contentText)
        // The backend holds exactly one review, so the failed attempt never reached it.
        val review = backend.server.reviews().single()
        assertEquals(listOf("Rooftop Cafe", 4.0, "Great coffee, better view"),
            listOf(review.getAsJsonObject("restaurant").get("name").asString, review.get("experience").asDouble, review.get("text").asString))
    }

    /**
     * Builds a batch whose id serves as both the notification id and the pending-record key, with
     * one UploadObject per photo id.
     */
    private fun photos(id: Int, vararg photoIds: String) = UploadObjectWrapper(id, ArrayList(photoIds.map { photo ->
        UploadObject().apply {
            // A photo of a restaurant the backend doesn't know is refused.
            resId = if (photo == "elsewhere") 999 else 101
            photoId = photo
            caption = "Dinner"
            imageUri = "content://nowhere/$photo.jpg"
        }
    }))

    @Test
    fun photosLeftUnsentKeepTheirPendingRecordAndAllSentRemoveIt() {
        val finished = listen("photo_upload_finished")
        // A photo the backend takes and one it refuses: the one left is kept.
        run(Intent(app, UploadService::class.java).putExtra("EXTRA_UPLOAD_TYPE", 3).putExtra("EXTRA_UPLOAD_OBJECT", photos(88, "rp1", "elsewhere")))
        // rp1 is uploaded and "elsewhere" is refused. Record 88 was never saved by the test, so
        // the service itself keeps it because a photo is left.
        assertEquals(1, finished.last().getIntExtra("uploaded", 0))
        assertEquals(1, finished.last().getIntExtra("left", 0))
        assertTrue(PendingUploadStore.instance.contains(88))
        awaitUi { shadowOf(notifications).getNotification(88) != null }
        assertEquals("Upload failed. Tap to retry.", shadowOf(shadowOf(notifications).getNotification(88)).contentText)

        // The batch's pending record, as it was saved when the upload was started, goes once every photo is sent.
        val batch = photos(89, "rp2", "rp1").also { PendingUploadStore.instance.save(it) }
        run(Intent(app, UploadService::class.java).putExtra("EXTRA_UPLOAD_TYPE", 3).putExtra("EXTRA_UPLOAD_OBJECT", batch))
        // rp1 is kept already: it counts as there, not as a failure.
        assertEquals(1, finished.last().getIntExtra("uploaded", 0))
        assertEquals(1, finished.last().getIntExtra("existing", 0))
        // The record is removed asynchronously, so the test waits for it.
        awaitUi { !PendingUploadStore.instance.contains(89) }
        assertEquals("Uploaded", shadowOf(shadowOf(notifications).getNotification(89)).contentText)
    }
}
