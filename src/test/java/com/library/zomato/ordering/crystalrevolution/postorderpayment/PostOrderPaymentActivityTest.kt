/*
 * Follows a post-order payment from the home feed to the payment page, then drives the page's
 * failure sheet and retries. payNowFromHome walks through the user's own profile, its orders card,
 * order history, an unpaid order's tracking page and that page's Pay now button, and returns the
 * intent Pay now starts. The payment page shows a failure sheet as the fragment under its TAG.
 * Each retry starts the payment options activity for a result, and the test feeds that result back
 * by hand. A page built without an order finishes, and so does one left through the kit toolbar's
 * back button.
 */
package com.library.zomato.ordering.crystalrevolution.postorderpayment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.application.zomato.login.LoginActivityTest.Companion.signIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.application.zomato.user.profile.views.UserProfileActivity
import com.library.zomato.ordering.crystal.v4.response.NextPageDataSelectPaymentMethod
import com.library.zomato.ordering.crystalrevolutionNew.view.CrystalActivityV2
import com.library.zomato.ordering.menucart.views.MenuCartActivityTest
import com.library.zomato.ordering.order.history.OrderHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payments.zomato.paymentkit.paymentmethodsv2.PaymentOptionsActivity
import payments.zomato.ui.android.shimmer.PaymentsShimmerView

@RunWith(RobolectricTestRunner::class)
class PostOrderPaymentActivityTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Builds the page directly from createIntent with fixed order data, for the test that skips
     * the route from home.
     */
    private fun open(): PostOrderPaymentActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = PostOrderPaymentActivity.createIntent(host,
            NextPageDataSelectPaymentMethod(orderId = "991", paymentsHash = "h", resId = 12, tabId = "t1", amount = 250.0))
        return Robolectric.buildActivity(PostOrderPaymentActivity::class.java, intent).setup().get()
    }

    /**
     * The sheet's view, or null while no fragment with the page's TAG is attached.
     */
    private fun sheet(page: PostOrderPaymentActivity) =
        page.supportFragmentManager.findFragmentByTag(PostOrderPaymentActivity.TAG)?.view

    /**
     * Depth-first search that returns the first view passing test, checking a parent before its
     * children.
     */
    private fun find(view: View, test: (View) -> Boolean): View? = when {
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    /** The page that the activity started (a link: the page the manifest routes it to). */
    private fun <T : Activity> opened(from: Activity, page: Class<T>): T {
        // Resolves the started intent through the package manager to check which activity the
        // manifest routes it to. It then builds that activity from a copy aimed explicitly at it,
        // so the link's data and extras reach the page.
        awaitUi { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(page.name, from.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(page, Intent(intent).setClassName(from, page.name)).setup().get()
    }

    /**
     * Measures and lays out the list 1080 px wide at the given height, so it binds only as many
     * rows as fit.
     */
    private fun RecyclerView.laidOut(height: Int) = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, height)
    }

    /** Signed in, from home: "Your profile" -> its orders card -> order history -> the unpaid order's "Track order" -> its "Pay now". */
    private fun payNowFromHome(): Intent {
        signIn(backend, "9876543210")
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, MenuCartActivityTest.tapFeedRow("Your profile")).setup().get()
        val card = profile.findViewById<View>(com.application.zomato.R.id.profile_orders_card)
        awaitUi { card.visibility == View.VISIBLE }
        card.performClick()
        val history = opened(profile, OrderHistoryActivity::class.java)
        // The unpaid order is on the history's second page: the user scrolls down to it.
        val list = history.findViewById<RecyclerView>(R.id.order_history_recycler_view)
        // The adapter holds four orders, but at 200 px only the first rows are laid out.
        awaitUi { list.adapter?.itemCount == 4 }
        list.laidOut(200)
        // Scrolling 3000 px moves past the first rows; the relayout at 20000 px inside the wait
        // then binds the rest.
        list.scrollBy(0, 3000)
        var unpaid: View? = null
        // unpaid is assigned inside the wait, so once it returns it holds the first row whose
        // texts include Awaiting payment.
        awaitUi { unpaid = list.laidOut(20000).children.firstOrNull { "Awaiting payment" in texts(it) }; unpaid != null }
        unpaid!!.findViewById<View>(R.id.order_history_track).performClick()
        val tracking = opened(history, CrystalActivityV2::class.java)
        var payNow: View? = null
        awaitUi { payNow = find(tracking.findViewById(R.id.crystal_sections)) { it is TextView && it.text.startsWith("Pay now") }; payNow != null }
        assertEquals("Pay now · ₹450 due", (payNow as TextView).text.toString())
        payNow!!.performClick()
        awaitUi { shadowOf(tracking).peekNextStartedActivity() != null }
        return shadowOf(tracking).nextStartedActivity
    }

    @Test
    fun theUnpaidOrdersPayNowOpensItsPaymentTheGatewaysRefusalShowsTheFailureSheetAndRetryPaysWithThePickedMethod() {
        val intent = payNowFromHome()
        val order = intent.getSerializableExtra("extra_data") as NextPageDataSelectPaymentMethod
        // The order data comes from the unpaid order, not from open(): order and tab 5201,
        // restaurant 101, 450.0 due.
        assertEquals(listOf("5201", "5201", 101, 450.0), listOf(order.orderId, order.tabId, order.resId, order.amount))
        val page = Robolectric.buildActivity(PostOrderPaymentActivity::class.java, intent).setup().get()
        // The sheet appears once the payment attempt comes back refused; its texts are a title,
        // the reason and Retry.
        awaitUi { sheet(page)?.let { texts(it).firstOrNull() } == "Payment failed" }
        assertEquals(listOf("Payment failed", "Payment declined by the bank", "Retry"), texts(sheet(page)!!))
        val shimmer = page.findViewById<PaymentsShimmerView>(R.id.progressBar)
        assertEquals(View.GONE, shimmer.visibility)

        // Each retry closes the sheet and starts the options page for a result with request code
        // 900. It then builds the options page from that intent.
        fun retry(): Pair<Intent, PaymentOptionsActivity> {
            sheet(page)!!.findViewById<Button>(R.id.post_order_sheet_button).performClick()
            awaitUi { sheet(page) == null && shadowOf(page).peekNextStartedActivityForResult() != null }
            val options = shadowOf(page).nextStartedActivityForResult
            assertEquals(900, options.requestCode)
            return options.intent to Robolectric.buildActivity(PaymentOptionsActivity::class.java, options.intent).setup().get()
        }
        // the method picked on the options page is paid while the page shows its loading shimmer
        val (picking, options) = retry()
        val rows = options.findViewById<RecyclerView>(payments.zomato.paymentkit.R.id.recycler_view)
        awaitUi { "HDFC Bank Visa •••• 4242" in texts(rows) }
        rows.children.first { texts(it).firstOrNull() == "HDFC Bank Visa •••• 4242" }.let { it.findViewById(payments.zomato.paymentkit.R.id.container) ?: it }.performClick()
        // The options page's result is handed back by hand. The page then shows its shimmer while
        // paying with the picked method, and that attempt fails again.
        shadowOf(page).receiveResult(picking, shadowOf(options).resultCode, shadowOf(options).resultIntent)
        assertEquals(View.VISIBLE, shimmer.visibility)
        awaitUi { sheet(page)?.let { texts(it).firstOrNull() } == "Payment failed" }

        // back from the options page without a method: the page ends
        val (again, left) = retry()
        // Backing out of the options page returns no method, and the page finishes with RESULT_OK.
        left.onBackPressed()
        shadowOf(page).receiveResult(again, shadowOf(left).resultCode, shadowOf(left).resultIntent)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun withoutAnOrderThePageEndsAtOnceAndTheKitToolbarsBackLeavesIt() {
        // Without extras there is no order, so the page finishes during setup.
        val empty = Robolectric.buildActivity(PostOrderPaymentActivity::class.java).setup().get()
        assertTrue(empty.isFinishing)

        val page = open()
        assertFalse(page.isFinishing)
        // The back button is the payments kit's toolbar button, hence the kit's R class.
        page.findViewById<View>(payments.zomato.ui.android.R.id.BackButton).performClick()
        assertTrue(page.isFinishing)
    }
}
