/*
 * Feeds push payloads straight to a messaging service built by Robolectric and checks three
 * outputs. These are notifications shown, delivery events logged under the "Analytics" tag, and
 * local broadcasts caught by a receiver the test registers. A payload with "wzrk_id" is shown as a
 * notification and gets a delivery event only when it also has "nm". A payload with just a message
 * sends the general broadcast and shows nothing. The order tab broadcast needs both tab id and
 * status.
 */
package app.client.main.helpers

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NotificationHostTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own freshly created service.
     */
    private val host = Robolectric.buildService(NotificationHost::class.java).create().get()
    private val broadcasts = mutableListOf<Intent>()

    /**
     * Registers on the service's local broadcast manager for the given actions and appends every
     * intent it receives.
     */
    private fun listenFor(vararg actions: String) {
        val filter = IntentFilter().apply { actions.forEach { addAction(it) } }
        LocalBroadcastManager.getInstance(host).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += intent
            }
        }, filter)
    }

    /**
     * Delivery events are read back from the log, counting only messages that start with
     * Notification_Delivered.
     */
    private fun deliveredEvents() = ShadowLog.getLogsForTag("Analytics").map { it.msg }.filter { it.startsWith("Notification_Delivered") }

    @Test
    fun aMarketingPushShowsItsNotificationAndRecordsItsDeliveryWithoutTheGeneralBroadcast() {
        listenFor("gcm-push-notification")

        host.onMessageReceived(RemoteMessage(mapOf("wzrk_id" to "camp7", "nt" to "Weekend deals", "nm" to "50% off today")))
        // Idling delivers any posted local broadcasts, so the empty-broadcast check at the end is
        // meaningful.
        shadowOf(Looper.getMainLooper()).idle()

        val shown = shadowOf(host.getSystemService(NotificationManager::class.java)).allNotifications
        // The title goes in "nt" and the message text in "nm", which becomes the notification's
        // text.
        assertEquals(1, shown.size)
        assertEquals("50% off today", shown[0].extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        val events = deliveredEvents()
        assertEquals(1, events.size)
        assertTrue(events[0].contains("Campaign_ID=camp7"))
        assertTrue(broadcasts.isEmpty())
    }

    @Test
    fun aMarketingPushWithoutMessageIsShownButNotRecorded() {
        host.onMessageReceived(RemoteMessage(mapOf("wzrk_id" to "camp8", "nt" to "Hello")))

        assertEquals(1, shadowOf(host.getSystemService(NotificationManager::class.java)).allNotifications.size)
        assertTrue(deliveredEvents().isEmpty())
    }

    @Test
    fun anOtherPushSendsTheGeneralBroadcastAndShowsNothing() {
        listenFor("gcm-push-notification")

        host.onMessageReceived(RemoteMessage(mapOf("message" to "Your table is ready")))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("gcm-push-notification"), broadcasts.map { it.action })
        // The general broadcast must carry no extras, whether as an empty bundle or none at all.
        assertTrue(broadcasts[0].extras?.isEmpty ?: true)
        assertTrue(shadowOf(host.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun anOrderPushWithTabAndStatusSendsTheOrderTabBroadcast() {
        listenFor("gcm-push-tab-notification")

        host.onMessageReceived(RemoteMessage(mapOf("tab_id" to "5001", "status" to "preparing")))
        // This one has a tab id but no status, so it must not produce a broadcast.
        host.onMessageReceived(RemoteMessage(mapOf("tab_id" to "5002")))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("5001"), broadcasts.map { it.getStringExtra("tab_id") })
    }
}
