/*
 * Drives FeedingIndiaCartActivity end to end against the backend that BackendRule starts. open
 * reaches the page through the home feed row's link. placeOrder picks an amount, trips the
 * empty-name check, fills the form and taps Donate. The helpers find views by walking the view
 * tree, after laying the RecyclerView out tall enough for every row to be bound as a child. One
 * test leaves the gateway declining and expects the decline message with the button usable again.
 * The other makes the gateway pay and polls until the thanks message shows.
 */
package com.application.zomato.feedingindia.cartPage.view

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.menucart.views.MenuCartActivityTest
import com.zomato.ui.lib.snippets.GenericCartButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedingIndiaCartActivityTest {

    @get:Rule
    val backend = BackendRule()

    /** The page as the home feed's "Donate a meal" row (an app://feedingindia link) opens it. */
    private fun open(): FeedingIndiaCartActivity {
        // First asserts that the link targets this activity, then builds the activity from that
        // same Intent so its extras reach the page.
        val link = MenuCartActivityTest.tapFeedRow("Donate a meal")
        assertEquals(FeedingIndiaCartActivity::class.java.name, link.component!!.className)
        val page = Robolectric.buildActivity(FeedingIndiaCartActivity::class.java, link).setup().get()
        // Both the list rows and the button's payment-method subtext come from the backend, so the
        // page counts as open only once both are present.
        awaitUi { page.adapter.itemCount > 0 && button(page).subtextView.text.isNotEmpty() }
        return page
    }

    private fun button(page: FeedingIndiaCartActivity) = page.findViewById<GenericCartButton>(R.id.fi_cart_button)
    private fun message(page: FeedingIndiaCartActivity) = page.findViewById<TextView>(R.id.fi_cart_message).text.toString()
    /**
     * Throws through !! if no TextView shows exactly this text.
     */
    private fun row(page: FeedingIndiaCartActivity, text: String): View =
        page.findViewById<View>(android.R.id.content).let { root -> find(root) { it is TextView && it.text.toString() == text }!! }
    /** Lays the whole list out (tall), so that every row is bound. */
    private fun find(view: View, test: (View) -> Boolean): View? {
        (find0(view) { it is RecyclerView } as? RecyclerView)?.apply {
            // Exactly 1080 by 4000 pixels. A RecyclerView only creates views for rows inside its
            // bounds, so the tall layout brings every row in as a child.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
        }
        return find0(view, test)
    }
    /**
     * Depth-first and pre-order: the view itself, then each child in index order. Returns the
     * first match, or null.
     */
    private fun find0(view: View, test: (View) -> Boolean): View? = if (test(view)) view else
        (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find0(g.getChildAt(it), test) } }

    private fun placeOrder(page: FeedingIndiaCartActivity) {
        // Picking a row must update the amount on the button before the button is tapped.
        row(page, "₹2500 · Feeds 50 children").performClick()
        awaitUi { button(page).amountView.text == "₹2500" }
        // Donate with the name left empty: the field says so and nothing is ordered
        button(page).performClick()
        // Matched by its hint, because the field is still empty at this point.
        val name = find(page.window.decorView) { it is EditText && it.hint == "Full name" } as EditText
        awaitUi { name.error == "Enter your name" }
        name.setText("Asha Rao")
        (find(page.window.decorView) { it is CheckBox } as CheckBox).performClick()
        button(page).performClick()
    }

    @Test
    fun aDonationPickedAndFilledIsOrderedAndPaidWithTheDefaultMethodWhichTheGatewayDeclines() {
        val page = open()
        // This predicate never matches. The call is made only to lay the list out, so that texts
        // sees every row.
        find(page.window.decorView) { false }
        val shown = texts(page.window.decorView)
        assertTrue(shown.containsAll(listOf("Donate a meal", "Choose your donation", "₹50 · Feeds 1 child",
            "₹500 · Feeds 10 children ✓", "Your details", "I am a citizen of India", "Your donation is eligible for a tax receipt.")))
        // Before any choice, the ₹500 row is preselected (marked ✓). The button shows that amount,
        // the default payment method and Donate.
        assertEquals(listOf("₹500", "HDFC Bank Visa •••• 4242", "Donate"),
            listOf(button(page).amountView, button(page).subtextView, button(page).titleView).map { it.text.toString() })

        placeOrder(page)
        awaitUi { message(page) == "Payment declined by the bank" }
        assertEquals("Donate", button(page).titleView.text.toString())
        // After a decline, the button is enabled again so a new attempt can be made.
        assertTrue(button(page).isEnabled)
    }

    @Test
    fun aDonationTheGatewayPaysIsAskedOfTheServerUntilFinalThenThanks() {
        // Set before the page opens, so the payment that placeOrder starts succeeds.
        backend.server.setPaymentGatewayPays(true)
        val page = open()
        placeOrder(page)
        // paid: the order's status is asked (pending, polled again after its delay) until final
        val thanks = page.getString(R.string.fi_cart_thanks)
        // Polls for up to 15 seconds of wall time. Each pass advances the main looper by a second
        // so delayed status polls run, and the short sleep gives the backend's replies time to
        // arrive.
        val end = System.currentTimeMillis() + 15_000
        while (message(page) != thanks && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        assertEquals(thanks, message(page))
    }
}
