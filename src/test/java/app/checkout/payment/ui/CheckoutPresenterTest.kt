/*
 * Tests the checkout presenter against a fake page that is both its data provider and its view.
 * The fake records the calls that matter in said and keeps the last buttons, order parameters and
 * opened bundle. The checkout actions are a dynamic proxy that records method names with their
 * arguments and returns null. A card is chosen by handing the presenter the result a method picker
 * would send back. The tests cover buttons and clicks before and after a method is chosen, an
 * unusable method, the section controls, and gateway and payment results.
 */
package app.checkout.payment.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import app.checkout.base.PaymentDataProvider
import app.checkout.base.PaymentMethodModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payments.zomato.paymentkit.banks.ZBank
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.paymentmethods.model.data.Subtype
import payments.zomato.paymentkit.paymentmethods.model.data.ZUpi
import payments.zomato.paymentkit.wallets.ZWallet
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CheckoutPresenterTest {

    /** The checkout page as the presenter sees it: what it was told, in order. */
    class Page : PaymentDataProvider, PaymentView {
        /**
         * Entries are kept in call order, and the tests check them both by position and by
         * sequence.
         */
        val said = ArrayList<String>()
        var buttons = "" to ""
        /**
         * Stored as a copy, so the captured parameters stay as they were when the order was
         * placed.
         */
        var placed: HashMap<String, String>? = null
        var opened: Bundle? = null
        override fun getSubTotal() = "₹250"
        override fun getSubTotalAmount() = 250.0
        override fun onPaymentMethodChanged(model: PaymentMethodModel) { said += "changed ${model.paymentMethodType}" }
        override fun placeOrder(params: HashMap<String, String>) { placed = HashMap(params) }
        override fun onPaymentSuccess(trackId: String?, message: String?) { said += "paid $trackId" }
        override fun onPaymentFailure(message: String?) { said += "failed $message" }
        override fun openPaymentMethodsScreen(bundle: Bundle) { opened = bundle }
        override fun setPaymentButtons(primaryText: String, secondaryText: String) { buttons = primaryText to secondaryText }
        override fun setLoading(loading: Boolean) = Unit
        override fun showLoader(show: Boolean) = Unit
        override fun setProcessing(processing: Boolean) = Unit
        override fun onSavedCardSelected(card: ZCard, cvvRequired: Boolean, saveEnabled: Boolean) { said += "card ${card.cardName}" }
        override fun onSavedBankSelected(bank: ZBank, cvvRequired: Boolean, saveEnabled: Boolean) = Unit
        override fun onBankTransferSelected(bank: ZBank, cvvRequired: Boolean, saveEnabled: Boolean) = Unit
        override fun onWalletSelected(wallet: ZWallet, cvvRequired: Boolean, saveEnabled: Boolean) = Unit
        override fun onUpiSelected(upi: ZUpi, cvvRequired: Boolean, saveEnabled: Boolean) = Unit
        override fun onGenericMethodSelected(subtype: Subtype, cvvRequired: Boolean, saveEnabled: Boolean) = Unit
        override fun showResult(result: String?) = Unit
        override fun showTransactionStatus(title: String?, message: String?, subtitle: String?, actionText: String?, action: Runnable?) = Unit
        override fun showFailure(title: String, message: String, retryText: String, changeMethodText: String) { said += "failure $title / $retryText" }
        override fun showMessage(message: String) { said += message }
        override fun openWalletScreen(bundle: Bundle) { opened = bundle }
        override fun openPhoneVerificationScreen(bundle: Bundle) = Unit
    }

    private val page = Page()
    private val actionsCalled = ArrayList<String>()
    /**
     * Each call is recorded as its method name plus its space-joined arguments, for example
     * "setWalletEnabled true".
     */
    private val actions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CheckoutActions::class.java)) { _, method, args ->
        actionsCalled += method.name + (args?.joinToString(prefix = " ") ?: ""); null
    } as CheckoutActions
    /**
     * menuTabId 1 produces the "Place order" buttons. The first test later switches it to 0, which
     * changes the same card's buttons to "Next" and "Change payment method".
     */
    private val model = PaymentMethodModel().apply { menuTabId = 1 }
    private val presenter = CheckoutPresenter(model, page, actions, "cart")
    private val view = android.view.View(RuntimeEnvironment.getApplication())

    /**
     * Sends an OK result under request code 1709 with the card under "saved_card", which the
     * presenter handles as a picked card.
     */
    private fun pick(card: ZCard) = presenter.onPaymentResult(1709, Activity.RESULT_OK, Intent().putExtra("saved_card", card))

    @Test
    fun theChosenMethodIsShownAndTheOrderPlacedWithIt() {
        presenter.refreshPaymentButtons()
        // With no method chosen, the primary button asks to add one. Clicking it opens the methods
        // screen with the source and subtotal amount.
        assertEquals("Add payment method" to "", page.buttons)
        presenter.buttonClickListener.onClick(view)
        assertEquals("cart", page.opened!!.getString("source"))
        assertEquals(250.0, page.opened!!.getDouble("sub_total_amount"), 0.0)

        pick(ZCard(cardId = 4101, cardName = "HDFC Bank Visa", lastFourDigits = "4242", status = 1))
        // Picking a card first reports the card to the page, then reports the method change with
        // type "card".
        assertEquals(listOf("card HDFC Bank Visa", "changed card"), page.said)
        assertEquals("Place order" to "HDFC Bank Visa", page.buttons)
        presenter.buttonClickListener.onClick(view)
        assertEquals("card", page.placed!!["payment_method_type"])

        model.menuTabId = 0
        presenter.refreshPaymentButtons()
        // With menuTabId 0, the click opens the methods screen carrying the current method's type
        // and name instead of placing the order.
        assertEquals("Next" to "Change payment method", page.buttons)
        presenter.buttonClickListener.onClick(view)
        assertEquals("card", page.opened!!.getString("payment_method_type"))
        assertEquals("HDFC Bank Visa", page.opened!!.getString("payment_method"))
    }

    @Test
    fun aMethodThatCantPayThisOrderSaysWhyAndPlacesNothing() {
        // A card with status 0 and a description cannot pay. Clicking shows that description and
        // places no order.
        pick(ZCard(cardId = 9, cardName = "Old card", status = 0, description = "Card expired"))
        presenter.buttonClickListener.onClick(view)
        assertEquals("Card expired", page.said.last())
        assertEquals(null, page.placed)
    }

    @Test
    fun theSectionsControlsReachTheCheckoutsActions() {
        presenter.clearPaymentListener.onClick(view)
        presenter.applyWalletListener.onClick(view)
        presenter.payLaterListener.onClick(view)
        presenter.footerListener.onClick(view)
        presenter.walletSwitchListener.onCheckedChanged(CheckBox(view.context), true)
        // Each control reaches exactly one action, in the order clicked. The wallet switch also
        // passes on its checked state, which the presenter keeps in checked.
        assertEquals(listOf("showNoNetwork", "hideCheckout", "dismissSheet", "refreshCart", "setWalletEnabled true"), actionsCalled)
        assertTrue(presenter.checked)
    }

    @Test
    fun aGatewayFailureOffersARetryWithTheCardAndAPaymentsResultEndsIt() {
        pick(ZCard(cardId = 4101, cardName = "Visa", lastFourDigits = "4242", status = 1))
        // Request 910 with result 997 and a message opens the failure dialog. Its retry text names
        // the card as name(last four). The entry is at index 2 because the pick has already added
        // two entries.
        presenter.onPaymentResult(910, 997, Intent().putExtra("desc", "Declined").putExtra("message", "Bank said no"))
        assertEquals("failure Bank said no / Retry with Visa(4242)", page.said[2])
        assertTrue(presenter.gatewayFailed)
        // Request 106 with result 0 clears the gateway failure flag.
        presenter.onPaymentResult(106, 0, null)
        assertEquals(false, presenter.gatewayFailed)
        // With an OK result, payment_status true reports success with its track id, and false
        // reports failure with its message.
        presenter.onPaymentResult(106, Activity.RESULT_OK, Intent().putExtra("payment_status", true).putExtra("track_id", "T1"))
        presenter.onPaymentResult(106, Activity.RESULT_OK, Intent().putExtra("payment_status", false).putExtra("message", "No funds"))
        assertEquals(listOf("paid T1", "failed No funds"), page.said.filter { it.startsWith("paid") || it.startsWith("failed") })
    }
}
