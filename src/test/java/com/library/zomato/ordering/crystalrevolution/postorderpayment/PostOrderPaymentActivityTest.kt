package com.library.zomato.ordering.crystalrevolution.postorderpayment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystal.v4.response.NextPageDataSelectPaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.paymentmethodsv2.PaymentOptionsActivity
import payments.zomato.ui.android.shimmer.PaymentsShimmerView

@RunWith(RobolectricTestRunner::class)
class PostOrderPaymentActivityTest {

    @get:Rule
    val backend = BackendRule()

    private fun open(): PostOrderPaymentActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = PostOrderPaymentActivity.createIntent(host,
            NextPageDataSelectPaymentMethod(orderId = "991", paymentsHash = "h", resId = 12, tabId = "t1", amount = 250.0))
        return Robolectric.buildActivity(PostOrderPaymentActivity::class.java, intent).setup().get()
    }

    private fun sheet(page: PostOrderPaymentActivity) =
        page.supportFragmentManager.findFragmentByTag(PostOrderPaymentActivity.TAG)?.view

    @Test
    fun theOrderIsPaidWithTheDefaultMethodTheGatewaysRefusalShowsTheFailureSheetAndRetryPaysWithAnotherMethod() {
        val page = open()
        awaitUi { sheet(page)?.let { texts(it).firstOrNull() } == "Payment failed" }
        assertEquals(listOf("Payment failed", "Payment declined by the bank", "Retry"), texts(sheet(page)!!))
        val shimmer = page.findViewById<PaymentsShimmerView>(R.id.progressBar)
        assertEquals(View.GONE, shimmer.visibility)

        fun retry(): Intent {
            sheet(page)!!.findViewById<Button>(R.id.post_order_sheet_button).performClick()
            awaitUi { sheet(page) == null && shadowOf(page).peekNextStartedActivityForResult() != null }
            val options = shadowOf(page).nextStartedActivityForResult
            assertEquals(900, options.requestCode)
            assertEquals(PaymentOptionsActivity::class.java.name, options.intent.component!!.className)
            return options.intent
        }
        // the method picked on the options page is paid while the page shows its loading shimmer
        shadowOf(page).receiveResult(retry(), Activity.RESULT_OK, Intent().putExtra("saved_card", ZCard(cardId = 4101, cardToken = "tok_4101")))
        assertEquals(View.VISIBLE, shimmer.visibility)
        awaitUi { sheet(page)?.let { texts(it).firstOrNull() } == "Payment failed" }

        shadowOf(page).receiveResult(retry(), Activity.RESULT_CANCELED, null)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun withoutAnOrderThePageEndsAtOnceAndTheKitToolbarsBackLeavesIt() {
        val empty = Robolectric.buildActivity(PostOrderPaymentActivity::class.java).setup().get()
        assertTrue(empty.isFinishing)

        val page = open()
        assertFalse(page.isFinishing)
        page.findViewById<View>(payments.zomato.ui.android.R.id.BackButton).performClick()
        assertTrue(page.isFinishing)
    }
}
