/*
 * Tests the order tracking page CrystalActivity end to end against the fake backend. It checks
 * what the page renders from an answer, when it polls again, when a delivered order's blocker
 * appears, and how the rating row reacts to a submitted review. Time moves only when a test idles
 * the shadowed main looper, so the polling interval and the blocker delay can be stepped through
 * exactly.
 */
package app.crystal.view

import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import app.ordering.library.core.share.AppEventTypes
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.feedback.FeedbackActivity
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CrystalActivityTest {

    @get:Rule
    val backendRule = BackendRule()

    /**
     * The tab id selects which order the backend answers for: 5001 is still in progress, while
     * 5002 is delivered.
     */
    private fun open(tabId: String): CrystalActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CrystalActivity::class.java).putExtra("tab_id", tabId).putExtra("source", "test")
        return Robolectric.buildActivity(CrystalActivity::class.java, intent).setup().get()
    }

    private fun CrystalActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Reads each section row as one text through the shared texts helper, so a whole row can be
     * compared as a single string.
     */
    private fun CrystalActivity.sections() = texts(findViewById(R.id.crystal_sections))

    @Test
    fun trackingPageIsBuiltFromTheAnswerAndAskedAgainAtItsInterval() {
        val page = open("5001")
        // awaitUi waits for the first answer to be applied before the other fields are read.
        awaitUi { page.text(R.id.crystal_title) == "Biryani House" }
        assertEquals("Order #5001", page.text(R.id.crystal_subtitle))
        assertEquals("Order placed", page.text(R.id.crystal_tracker_title))
        assertEquals(listOf("Ravi · Your delivery partner", "Biryani House · Restaurant", "Add delivery instructions · For the delivery partner"),
            page.sections())

        // The answer says 30 s: the page asks again then, and the order has moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        awaitUi { page.text(R.id.crystal_tracker_title) == "Preparing your order" }
    }

    @Test
    fun aDeliveredOrdersBlockerRunsAfterItsDelayAndARatingShowsOnTheRatedRow() {
        val page = open("5002")
        awaitUi { page.text(R.id.crystal_tracker_title) == "Delivered" }
        // Right after delivery there is no dialog yet, because the blocker is scheduled with a
        // delay.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // The answer's blocker (the app's rating) comes 2 s later; polling_time 0 leaves nothing else scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // After 2 s the dialog's message is the app-rating string taken from resources.
        assertEquals(page.getString(R.string.crystal_rate_app), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        // A zero next scheduled time means the looper has no task left, so neither a further poll
        // nor another blocker is pending.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)

        // The rating row opens the review; its submission (the review page's event) shows the rating on the row.
        val rows = page.findViewById<LinearLayout>(R.id.crystal_sections)
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text.startsWith("Rate your order") }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap starts FeedbackActivity, which shadowOf records rather than launches.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
        // The event's payload of 4 is the rating that the row then shows.
        EventBus.post(AppEvent(AppEventTypes.refreshEvent, 4))
        awaitUi { "Rate your order · Tell us how it was · 4 ★" in page.sections() }
    }
}
