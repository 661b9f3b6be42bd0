/*
 * Runs a first single-click card payment through the SDK client and checks the page it opens.
 * startPayment answers at once with a pending completion whose intent opens the payments page,
 * which hosts the web view fragment. The payment then ends on its own with a declined result, read
 * back through the client. Pressing back asks for confirmation: No only closes the dialog, while
 * Yes shows progress, and the dialog and page close once the cancellation is answered.
 */
package payments.zomato.paymentkit.visasingleclick.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import app.payments.checkout.PaymentSdkClient
import app.ui.dialog.ZCustomDialog
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import paykit.core.client.callback.MakePaymentCallback
import paykit.core.client.callback.PaymentCompletion
import payments.zomato.clientbridge.TokenFetcher
import payments.zomato.commons.paymentkitutils.PaymentCompleteStatus
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.paymentszomato.model.PostOrderPaymentRequest
import payments.zomato.paymentkit.paymentszomato.model.PreOrderPaymentRequest
import payments.zomato.paymentkit.paymentszomato.view.PaymentsActivity

@RunWith(RobolectricTestRunner::class)
class VSCWebViewFragmentTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * A new host and client exist for each test, since JUnit makes a new instance per test.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val client = PaymentSdkClient(host, "delivery", "1", "token", object : TokenFetcher {})

    /** A first-time single-click payment: the checkout hands it to the single-click page, which opens. */
    private fun openSingleClickPage(): PaymentsActivity {
        val card = ZCard(cardId = 4101, cardName = "HDFC Bank Visa", cardToken = "tok_4101", isVSCEligible = true, paymentsUserId = "u1")
        // The instrument is made from an intent carrying the card under saved_card, the same extra
        // the promo sheet's result uses.
        val instrument = client.getPaymentInstrument(android.content.Intent().putExtra("saved_card", card))
        var completion: PaymentCompletion? = null
        val params: HashMap<String, String> = hashMapOf("single_click_params" to """{"status":"visa","repeat_token":"0","app_id":"app"}""")
        client.startPayment(host, instrument, PreOrderPaymentRequest(amount = "250", credits = "0"),
            PostOrderPaymentRequest("991", "hash"), object : MakePaymentCallback {
                override fun onComplete(paymentCompletion: PaymentCompletion) {
                    completion = paymentCompletion
                }
            }, params)
        // The callback must have run before startPayment returned, since completion is checked
        // straight after. Its intent is what opens the page.
        assertEquals(PaymentCompleteStatus.pending, completion!!.status)
        return Robolectric.buildActivity(PaymentsActivity::class.java, completion!!.intent).setup().get()
    }

    @Test
    fun aFirstSingleClickPaymentIsSentFromItsPageAndTheDeclineComesBackAsThePagesResult() {
        val page = openSingleClickPage()
        // single() also fails if any other fragment is attached.
        assertTrue(page.supportFragmentManager.fragments.single() is VSCWebViewFragment)
        awaitUi { page.isFinishing }
        // The result intent is read back through the client, which turns it into a status and a
        // message.
        val result = client.getPaymentResult(shadowOf(page).resultIntent)
        assertEquals(PaymentCompleteStatus.failed, result.status)
        assertEquals("Payment declined by the bank", result.message)
    }

    @Test
    fun backAsksFirstNoClosesTheQuestionAndYesSendsTheCancellation() {
        val page = openSingleClickPage()
        page.onBackPressedDispatcher.onBackPressed()
        var dialog = ShadowDialog.getLatestDialog() as ZCustomDialog
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains("Cancel this payment?"))
        button(dialog, "No").performClick()
        // No dismisses the dialog and leaves the page open, so a second back press asks again.
        assertFalse(dialog.isShowing)

        page.onBackPressedDispatcher.onBackPressed()
        dialog = ShadowDialog.getLatestDialog() as ZCustomDialog
        button(dialog, "Yes").performClick()
        // Yes does not close the dialog at once; it shows a progress bar inside it while the
        // cancellation is sent.
        assertEquals(View.VISIBLE, find(dialog.window!!.decorView) { it is ProgressBar }!!.visibility)
        // Only the cancellation's answer closes the dialog (and the page).
        awaitUi { !dialog.isShowing && page.isFinishing }
    }

    private fun button(dialog: ZCustomDialog, text: String) =
        find(dialog.window!!.decorView) { it is Button && it.text == text } as Button

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        // Searches depth-first in child order and returns the first match, so button finds the
        // first button with that text.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /**
     * Collects every TextView's text in tree order, button labels included, since Button is a
     * TextView.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
