/*
 * Runs payments end to end through PaymentRegistries.repeatRegistry. Before each test,
 * BackendStandIn.start serves the files under stubs/backend/data, and its baseUrl is stored as the
 * api_base_url preference. The pay helper creates a fresh activity, starts processPayment with an
 * instrument from methodRegistry, and waits on the UI loop for the completion. A declined card
 * must end failed, and a wallet short of the amount must end pending with a recharge intent. The
 * last test checks the JSON that buildPaymentJson builds for different amount and credit values.
 */
package app.payments.router.flow

import android.app.Activity
import android.content.Context
import app.payments.checkout.PaymentRegistries
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import paykit.core.client.callback.MakePaymentCallback
import paykit.core.client.callback.PaymentCompletion
import payments.zomato.commons.paymentkitutils.PaymentCompleteStatus
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.common.PaymentsFragmentContainerActivity
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.paymentkit.wallets.ZWallet
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PaymentFlowTest {

    private lateinit var backend: BackendStandIn
    /**
     * A getter, so each use fetches the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val card = ZCard(cardId = 4101, cardName = "HDFC Bank Visa", cardToken = "tok_4101", firstSixDigits = "424242")

    @Before
    fun startBackend() {
        // Port 0 is passed, and the test reads the real address back from baseUrl rather than
        // assuming a port.
        backend = BackendStandIn.start(0, File("stubs/backend/data"))
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("api_base_url", backend.baseUrl).commit()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * instrumentOf is called only after the activity is built, inside the processPayment call; the
     * final argument is null.
     */
    private fun pay(request: PaymentRequest, instrumentOf: () -> payments.zomato.commons.paymentkitutils.PaymentInstrument): PaymentCompletion {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var completion: PaymentCompletion? = null
        PaymentRegistries.repeatRegistry.processPayment(activity, request, instrumentOf(), object : MakePaymentCallback {
            override fun onComplete(paymentCompletion: PaymentCompletion) {
                completion = paymentCompletion
            }
        }, null)
        awaitUi { completion != null }
        return completion!!
    }

    @Test
    fun aCardPaymentTheGatewayDeclinesEndsFailedWithItsMessage() {
        val completion = pay(PaymentRequest(orderId = "991", amount = "250", credits = "0", serviceType = "delivery", countryId = "1")) {
            PaymentRegistries.methodRegistry.toCardInstrument(card)
        }
        assertEquals(PaymentCompleteStatus.failed, completion.status)
        assertEquals("Payment declined by the bank", completion.message)
    }

    @Test
    fun aWalletShortOfTheAmountFirstOpensItsRechargeStep() {
        // Balance 100 with a recharge available, paying 250 with 30 in credits.
        val wallet = ZWallet(wallet_id = 8, type = "wallet", displayText = "Paytm", balance = 100.0, rechargeAvailable = 1)
        val completion = pay(PaymentRequest(amount = "250", credits = "30")) { PaymentRegistries.methodRegistry.toWalletInstrument(wallet) }
        assertEquals(PaymentCompleteStatus.pending, completion.status)
        assertEquals(PaymentsFragmentContainerActivity::class.java.name, completion.intent!!.component!!.className)
        // The recharge covers the shortfall: 250 − 30 credits − 100 balance = 120.
        assertEquals(120.0, completion.intent!!.getDoubleExtra("recharge_amount", 0.0), 0.001)
    }

    @Test
    fun thePayloadFollowsTheAmountAndTheCredits() {
        val instrument = PaymentRegistries.methodRegistry.toCardInstrument(card)
        // Every payload gets an extra map whose "extra" value is a JSON string, to check how such
        // values are embedded.
        fun payload(amount: String, credits: String) = JSONObject(PaymentRegistries.repeatRegistry.buildPaymentJson(
            app, PaymentRequest(amount = amount, credits = credits), instrument, hashMapOf("extra" to "{\"a\":1}")))

        // The card pays all; a file-map value holding JSON goes in as JSON.
        val byCard = payload("250", "0")
        assertEquals("card", byCard.getString("payment_method_type"))
        assertEquals("tok_4101", byCard.getString("card_token"))
        // The string {"a":1} appears as a nested object, not as a quoted string.
        assertEquals(1, byCard.getJSONObject("extra").getInt("a"))
        // Credits: the card recharges the credits wallet by what they leave.
        val withCredits = payload("250", "50")
        assertEquals("wallet", withCredits.getString("payment_method_type"))
        // 250 − 50 credits = 200, sent as the string "200.0".
        assertEquals("200.0", withCredits.getString("recharge_amount"))
        assertEquals("card", withCredits.getString("recharge_method_type"))
        // Credits that cover the amount: the credits wallet pays.
        val byCredits = payload("250", "250")
        // Credits equal to the amount count as covering it.
        assertEquals("self", byCredits.getString("wallet_type"))
        assertEquals("0", byCredits.getString("payment_method_id"))
    }
}
