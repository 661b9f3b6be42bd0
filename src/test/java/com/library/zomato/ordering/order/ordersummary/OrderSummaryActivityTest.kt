package com.library.zomato.ordering.order.ordersummary

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.views.MenuCartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OrderSummaryActivityTest {

    @get:Rule
    val backendRule = BackendRule()

    /** As a history row opens it: the order's tab id. */
    private fun open(tabId: String): OrderSummaryActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderSummaryActivity::class.java).putExtra("tabId", tabId)
        return Robolectric.buildActivity(OrderSummaryActivity::class.java, intent).setup().get()
    }

    private fun OrderSummaryActivity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.root_recyclerview)
        // The tall height makes the RecyclerView bind every row, not only those that fit a screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return texts(list).filter { it.isNotEmpty() }
    }

    private fun OrderSummaryActivity.row(text: String): View {
        val list = findViewById<RecyclerView>(R.id.root_recyclerview)
        // Returns the first laid-out child whose texts include the given text. It throws when none
        // does.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
    }

    private fun Dialog.button(text: String) = findAll(window!!.decorView).filterIsInstance<Button>().first { it.text == text }

    /**
     * A depth-first walk of a view tree, used to find a dialog's buttons.
     */
    private fun findAll(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { findAll(view.getChildAt(it)) } else emptyList()

    @Test
    fun theSummaryShowsTheBillItemsAndRefundAndCallsTheRestaurant() {
        val page = open("5002")
        // The overlay hides once the order has loaded.
        awaitUi { page.findViewById<View>(R.id.overlay_viewholder).visibility == View.GONE }
        val rows = page.rows()
        assertEquals(listOf("Order summary", "Pizza Corner", "Delivered · ordered on 2026-12-12 13:40", "Refund status",
            "₹60 refunded to your credits", "Use them on your next order", "Your order", "Mark as favourite", "1", "Margherita", "₹300"),
            rows.take(11))
        // The bill adds up: 300 item total + 30 delivery + 15 taxes = 345 grand total.
        assertTrue(rows.containsAll(listOf("Item total", "Delivery fee", "₹30", "Taxes", "₹15", "Grand total", "₹345")))
        assertTrue(rows.containsAll(listOf("Order number", "5002", "Payment", "Paid by cash", "Date", "2026-12-12 13:40")))
        // The order's calls are masked: the label leaves the number out, the call asks for a masked one.
        assertTrue("Call Pizza Corner " in rows)

        page.row("Call Pizza Corner ").performClick()
        awaitUi { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val masked = texts(dialog.window!!.decorView)[0]
        // The dialog's first text is the masked number: "+9180" followed by six digits. That
        // number becomes the dial intent's tel: data.
        assertTrue(masked, masked.matches(Regex("\\+9180\\d{6}")))
        dialog.button("Call").performClick()
        val dial = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:$masked", dial.dataString)
    }

    @Test
    fun aDeliveredOrderReordersOnItsRestaurantsMenu() {
        val page = open("5003")
        val button = page.findViewById<Button>(R.id.button)
        awaitUi { button.visibility == View.VISIBLE }
        assertEquals("Reorder", button.text.toString())
        button.performClick()
        val menu = shadowOf(page).nextStartedActivity
        assertEquals(MenuCartActivity::class.java.name, menu.component!!.className)
        // A reorder opens the menu of the order's restaurant, id 101, and finishes the summary.
        assertEquals(101, MenuCartActivity.readInitModel(menu).resId)
        assertTrue(page.isFinishing)

        // An order on its way offers no reorder, and the favourite toggle flips its text.
        val running = open("5001")
        awaitUi { running.findViewById<View>(R.id.overlay_viewholder).visibility == View.GONE }
        assertEquals(View.GONE, running.findViewById<View>(R.id.button).visibility)
        // This call only lays out the list, so that the favourite toggle's row view exists for
        // findViewById.
        running.rows()
        running.findViewById<TextView>(R.id.toggle_button_favorite).performClick()
        assertTrue("Remove from favourites" in running.rows())
    }

    @Test
    fun anUnknownOrderShowsTheError() {
        // 9999 is a tab id the stub data does not have, so the load fails and the no-content
        // overlay shows.
        val page = open("9999")
        val error = page.findViewById<View>(R.id.overlay_no_content)
        awaitUi { error.visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.overlay_progress).visibility)
    }
}
