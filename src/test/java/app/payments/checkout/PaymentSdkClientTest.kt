/*
 * Tests PaymentSdkClient against the backend that BackendRule provides for each test. A saved card
 * passed as an intent extra becomes a payment instrument, and startPayment with it completes
 * asynchronously with the backend's decline. PromoPaymentBridge uses the same client to open
 * PaymentsFragmentContainerActivity. It passes a PromoBasedPaymentMethodRequest built from the
 * PaymentsData stored on PromoCheckoutSession, which must be set before the flow starts.
 */
package app.payments.checkout

import android.app.Activity
import android.content.Intent
import app.promo.payment.PromoPaymentBridge
import app.promo.session.PromoCheckoutSession
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.library.zomato.ordering.data.PaymentsData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paykit.core.client.callback.MakePaymentCallback
import paykit.core.client.callback.PaymentCompletion
import paymentkit.listeners.PromoListener
import payments.zomato.clientbridge.TokenFetcher
import payments.zomato.commons.paymentkitutils.PaymentCompleteStatus
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.common.PaymentsFragmentContainerActivity
import payments.zomato.paymentkit.paymentszomato.model.PostOrderPaymentRequest
import payments.zomato.paymentkit.paymentszomato.model.PreOrderPaymentRequest
import payments.zomato.paymentkit.paymentszomato.model.PromoBasedPaymentMethodRequest

@RunWith(RobolectricTestRunner::class)
class PaymentSdkClientTest {

    @get:Rule
    val backend = BackendRule()

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The TokenFetcher overrides nothing, so the client only ever sees its default members.
     */
    private val client = PaymentSdkClient(activity, "delivery", "1", "token", object : TokenFetcher {})

    @Test
    fun aSavedCardChosenOnAKitPageIsPaidThroughTheClientAndTheGatewayDeclinesIt() {
        val card = ZCard(cardId = 4101, cardName = "HDFC Bank Visa", cardToken = "tok_4101", firstSixDigits = "424242")
        // The card travels under the "saved_card" extra and comes back as the instrument's
        // defaultObject, as the cardId check shows.
        val instrument = client.getPaymentInstrument(Intent().putExtra("saved_card", card))
        assertEquals(4101, (instrument.defaultObject as ZCard).cardId)

        var completion: PaymentCompletion? = null
        client.startPayment(activity, instrument, PreOrderPaymentRequest(amount = "250", credits = "0"),
            PostOrderPaymentRequest("991", "hash"), object : MakePaymentCallback {
                override fun onComplete(paymentCompletion: PaymentCompletion) {
                    completion = paymentCompletion
                }
            })
        // The callback arrives later, so awaitUi polls until onComplete has stored a result.
        awaitUi { completion != null }
        assertEquals(PaymentCompleteStatus.failed, completion!!.status)
        // The decline text comes from the backend's reply, carried through unchanged into the
        // completion.
        assertEquals("Payment declined by the bank", completion!!.message)
    }

    @Test
    fun thePromoFlowOpensTheKitsMethodsPageWithTheSessionsPaymentData() {
        // getSession() is asserted non-null; the payment data must be on the session before the
        // bridge runs, because the request below is built from it.
        PromoCheckoutSession.getSession()!!.paymentsData = PaymentsData(amount = 250.0, cityId = 3, phone = "9990001111", email = "a@b.c")
        var loading = false
        // runBlocking makes startPaymentFlow finish on the test thread before the asserts run.
        runBlocking {
            PromoPaymentBridge(false, client).startPaymentFlow(activity, "991", object : PromoListener {
                override fun loading() { loading = true }
            })
        }
        assertTrue(loading)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentsFragmentContainerActivity::class.java.name, started.component!!.className)
        val request = started.getSerializableExtra("promo_based_payment_method_request") as PromoBasedPaymentMethodRequest
        assertEquals("991", request.orderId)
        // The amount 250.0 (a Double) arrives as the string "250.0", and cityId 3 as "3".
        assertEquals("250.0", request.paymentMethodRequest.amount)
        assertEquals("3", request.paymentMethodRequest.cityId)
        assertEquals("a@b.c", request.paymentMethodRequest.email)
    }
}
