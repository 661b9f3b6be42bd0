/*
 * Drives the order-tracking activity under Robolectric against the backend set up by BackendRule,
 * and checks what the page shows for orders 5001 and 5002. Each test opens the activity through
 * open and waits with awaitUi until the first answer has been drawn. It then advances the main
 * looper's clock, pushes a payload through the ZMqttClient singleton, or hands a visibility action
 * to the activity's view model. Assertions read TextView texts and the joined texts of each row in
 * the sections list, so they depend on the exact strings in the backend's data.
 */
package com.library.zomato.ordering.crystalrevolutionNew.view

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystalrevolution.data.interactions.CrystalSectionVisibility
import com.library.zomato.ordering.crystalrevolution.data.interactions.UpdateSectionVisibilityAction
import com.library.zomato.ordering.crystalrevolution.util.RVType
import com.zomato.mqtt.ZMqttClient
import com.zomato.ui.lib.data.action.ActionItemData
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CrystalActivityV2Test {

    @get:Rule
    val backendRule = BackendRule()

    private fun open(tabId: String): CrystalActivityV2 {
        // The tab_id extra selects the order the page loads: 5001 is still in progress here and
        // 5002 is already delivered.
        val intent = Intent(RuntimeEnvironment.getApplication(), CrystalActivityV2::class.java).putExtra("tab_id", tabId).putExtra("source", "test")
        // setup() takes the activity through create, start and resume before returning, but its
        // content still arrives asynchronously, so callers wait with awaitUi before reading views.
        return Robolectric.buildActivity(CrystalActivityV2::class.java, intent).setup().get()
    }

    private fun CrystalActivityV2.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Each row comes back as one string with its title and subtitle joined, for example "Ravi ·
     * Your delivery partner", so callers match whole strings or prefixes.
     */
    private fun CrystalActivityV2.sections() = texts(findViewById(R.id.crystal_sections))

    @Test
    fun trackingPageShowsTheOrderAndPollsAtTheAnswersInterval() {
        val page = open("5001")
        awaitUi { page.text(R.id.crystal_title) == "Biryani House" }
        assertEquals("Order #5001", page.text(R.id.crystal_subtitle))
        assertEquals("Order placed", page.text(R.id.crystal_tracker_title))
        assertEquals("35 min", page.text(R.id.crystal_tracker_tag))
        assertEquals(listOf("Order placed ✓", "Preparing your order", "On the way", "Delivered"), texts(page.findViewById(R.id.crystal_timeline)))
        assertEquals(listOf("Ravi · Your delivery partner", "Biryani House · Restaurant", "Add delivery instructions · For the delivery partner"),
            page.sections())

        // The answer says 30 s: the page asks again then, and the order has moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // Idling only runs the scheduled request; its answer is drawn later, so the test waits for
        // the new title before checking the timeline.
        awaitUi { page.text(R.id.crystal_tracker_title) == "Preparing your order" }
        // Index 1 is the second step, which gains its tick once the order reaches it.
        assertEquals("Preparing your order ✓", texts(page.findViewById(R.id.crystal_timeline))[1])
    }

    @Test
    fun aDeliveredOrderStopsPollingAndOffersARating() {
        val page = open("5002")
        awaitUi { page.text(R.id.crystal_tracker_title) == "Delivered" }
        assertTrue("Rate your order · Tell us how it was" in page.sections())
        // A delivered order has no rider row; it is checked by the name prefix because the row's
        // full text isn't fixed here.
        assertFalse(page.sections().any { it.startsWith("Asha") })
        // polling_time 0: nothing is scheduled any more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        // nextScheduledTaskTime is Duration.ZERO only when the main looper has nothing pending, so
        // after two idle minutes no further poll is queued.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun aPushedPayloadUpdatesTheTrackerAndAHiddenSectionLeavesThePage() {
        val page = open("5001")
        awaitUi { page.text(R.id.crystal_tracker_title) == "Order placed" }
        // deliver injects a message on the order/5001 topic; its three v2 status keys are each
        // expected in their own tracker view.
        ZMqttClient.getInstance().deliver("order/5001",
            """{"order_status_title_v2":"Arriving now","order_status_subtitle1_v2":"Ravi is near","order_status_right_tag_text_v2":"2 min"}""")
        awaitUi { page.text(R.id.crystal_tracker_title) == "Arriving now" }
        assertEquals("Ravi is near", page.text(R.id.crystal_tracker_subtitle))
        assertEquals("2 min", page.text(R.id.crystal_tracker_tag))
        // Another order's channel doesn't touch this page.
        ZMqttClient.getInstance().deliver("order/5003", """{"order_status_title_v2":"Elsewhere"}""")
        // Draining the looper first means any reaction to the other order's topic would already be
        // visible before the title is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Arriving now", page.text(R.id.crystal_tracker_title))

        // The entry names the RIDER_INFO section, and its two booleans are passed positionally;
        // with these values the rider row is expected to leave the list.
        val hide = ActionItemData("update_section_visibility",
            UpdateSectionVisibilityAction(listOf(CrystalSectionVisibility("RIDER_INFO", true, false))))
        // handleClickAction returns true when it has taken the action.
        assertTrue(page.viewModel.handleClickAction(hide, null, RVType.CRYSTAL_BOTTOMSHEET_RV))
        awaitUi { page.sections().none { it.startsWith("Ravi") } }
        // Three sections minus the rider row leaves two.
        assertEquals(2, page.sections().size)
    }
}
