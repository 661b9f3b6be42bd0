/*
 * Starts the two poller activities directly, with the extras a poller reads: an endpoint on the
 * BackendRule server, an empty request map and a poller type. The status test lets the main
 * looper's clock advance two seconds on each wait, so work the poller posts with a delay can run
 * until the backend reports the result. It then checks the final title and message, the hidden
 * progress bar, RESULT_OK, and that the done button finishes the activity. The credit-limit test
 * points at an endpoint the backend does not know and checks that the error shows without any
 * result being set.
 */
package com.zomato.library.edition.status.views

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.zomato.library.edition.R
import com.zomato.library.edition.creditlimitpoller.views.EditionCreditLimitPollerActivity
import com.zomato.library.edition.poller.EditionPollerType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditionStatusActivityTest {

    @get:Rule
    val backendRule = BackendRule()
    /**
     * Reads through the rule on every access, so it always follows whichever server the rule holds
     * at that moment.
     */
    private val backend get() = backendRule.server

    /** The KYC status page, with the extras the router's status intent carries: pending twice, then the result. */
    @Test
    fun statusPageAsksUntilTheResultIsReady() {
        val intent = Intent(RuntimeEnvironment.getApplication(), EditionStatusActivity::class.java)
            .putExtra("key_poller_endpoint", backend.baseUrl + "gw/edition/v1/kyc/result")
            .putExtra("key_request_map", hashMapOf<String, Any?>())
            .putExtra("key_poller_type", EditionPollerType.STATUS)
        val activity = Robolectric.buildActivity(EditionStatusActivity::class.java, intent).setup().get()
        val message = activity.findViewById<TextView>(R.id.tv_edition_poller_message)
        // idleFor advances the paused main looper's clock and runs work posted to fall due within
        // those two seconds. Without it, delayed retries would never run and the message would
        // stay empty.
        awaitUi {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            message.text.isNotEmpty()
        }

        assertEquals("KYC done", activity.findViewById<TextView>(R.id.tv_edition_poller_title).text.toString())
        assertEquals("Your details are verified; the card is on its way", message.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pb_edition_poller).visibility)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        activity.findViewById<View>(R.id.btn_edition_poller_done).performClick()
        assertEquals(true, activity.isFinishing)
    }

    /** A poll the backend can't answer ends at once: the waiting title stays, the error shows, no RESULT_OK. */
    @Test
    fun creditLimitPollerShowsTheErrorOfAFailedAsk() {
        val intent = Intent(RuntimeEnvironment.getApplication(), EditionCreditLimitPollerActivity::class.java)
            .putExtra("key_poller_endpoint", backend.baseUrl + "gw/edition/v1/qde/unknown")
            .putExtra("key_request_map", hashMapOf<String, Any?>())
            .putExtra("key_poller_type", EditionPollerType.CREDIT)
        val activity = Robolectric.buildActivity(EditionCreditLimitPollerActivity::class.java, intent).setup().get()
        val message = activity.findViewById<TextView>(R.id.tv_edition_poller_message)
        // The clock is not advanced here, because the failure should show without waiting out a
        // retry delay.
        awaitUi { message.text.isNotEmpty() }

        assertEquals("Checking your credit limit", activity.findViewById<TextView>(R.id.tv_edition_poller_title).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_edition_poller_done).visibility)
        // The failed poll must leave the default result untouched, so the caller sees a
        // cancellation.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
