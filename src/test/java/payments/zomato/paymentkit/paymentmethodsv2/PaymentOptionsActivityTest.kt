/*
 * Exercises the saved payment methods page against the backend rule's data, in plain listing mode
 * and in the selection mode reached through the SDK client's intent. Rows are read as text from
 * the recycler. Options are taken from the adapter's current list, so menu listeners can be built
 * and driven with a RoboMenuItem without opening a popup. Removing methods empties their sections,
 * and renaming goes through the rename page and a result. In selection mode, tapping a header
 * folds its section, and tapping a card finishes the page with that card for the checkout
 * presenter to read.
 */
package payments.zomato.paymentkit.paymentmethodsv2

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.bank.list.adapter.BankListAdapter
import app.bank.list.adapter.BankListItem
import app.payment.options.BankRemoveMenuListener
import app.payment.options.OptionsMenuListener
import app.payment.options.UpiRemoveMenuListener
import app.ui.paymentoption.PaymentOption
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import payments.zomato.paymentkit.R
import app.checkout.base.PaymentMethodModel
import app.checkout.payment.ui.CheckoutPresenter
import app.checkout.payment.ui.CheckoutPresenterTest
import app.payments.checkout.PaymentSdkClient
import payments.zomato.clientbridge.TokenFetcher
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.paymentszomato.model.PaymentMethodRequest
import payments.zomato.paymentkit.cards.editcard.ZomatoRenameCardActivity
import payments.zomato.paymentkit.paymentmethodsv2.response.SectionDataItem

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PaymentOptionsActivityTest {

    @get:Rule
    val backend = BackendRule()

    private lateinit var page: PaymentOptionsActivity
    /**
     * A getter, so each use looks the list up on the current page.
     */
    private val rows get() = page.findViewById<RecyclerView>(R.id.recycler_view)

    private fun open() {
        page = Robolectric.buildActivity(PaymentOptionsActivity::class.java).setup().get()
        awaitUi { texts(rows).isNotEmpty() }
    }

    /** The option of the row titled so, as the row's menu hands it to its listener. */
    private fun option(title: String): PaymentOption = (rows.adapter as BankListAdapter).currentList
        .filterIsInstance<BankListItem.BankOptionItem>().first { it.option.title == title }.option

    /**
     * Builds the card's menu listener from the option found in the adapter's data rather than from
     * a view. The option's object must carry a card, and the listener gets both the card and the
     * option.
     */
    private fun cardMenu(title: String) = option(title).let {
        OptionsMenuListener(page, (it.optionObject as SectionDataItem.PaymentMethodObject).card!!, it)
    }

    @Test
    fun thePageListsTheSavedMethodsBySectionAndTheirMenusRemoveThem() {
        open()
        assertEquals(
            listOf("Cards", "HDFC Bank Visa •••• 4242", "Saved card", "⋮", "UPI", "Pay by any UPI app", "⋮",
                "Net banking", "HDFC Bank", "⋮", "Pay on delivery", "Cash"),
            texts(rows)
        )
        // The menu item id picks the action, and each listener acts only on the option it was
        // built with.
        UpiRemoveMenuListener(page, option("Pay by any UPI app")).onMenuItemClick(RoboMenuItem(R.id.action_remove_upi_option))
        awaitUi { !texts(rows).contains("Pay by any UPI app") }
        BankRemoveMenuListener(page, option("HDFC Bank")).onMenuItemClick(RoboMenuItem(R.id.renamedaction_remove_bank))
        // With each of those sections' last method removed, its header goes as well.
        awaitUi { texts(rows) == listOf("Cards", "HDFC Bank Visa •••• 4242", "Saved card", "⋮", "Pay on delivery", "Cash") }
        cardMenu("HDFC Bank Visa •••• 4242").onMenuItemClick(RoboMenuItem(R.id.renamedaction_delete_card))
        // Paying on delivery is no saved method: it stays.
        awaitUi { texts(rows) == listOf("Pay on delivery", "Cash") }
    }

    @Test
    fun aCardRenamedOnItsPageShowsItsNewName() {
        open()
        cardMenu("HDFC Bank Visa •••• 4242").onMenuItemClick(RoboMenuItem(R.id.renamedaction_rename_card))
        // The rename request is the activity the menu started for a result, and the rename page is
        // built from that same intent.
        val request = shadowOf(page).nextStartedActivityForResult
        val rename = Robolectric.buildActivity(ZomatoRenameCardActivity::class.java, request.intent).setup().get()
        assertEquals("Card ending in 4242", texts(rename.findViewById(android.R.id.content)).first())
        rename.findViewById<EditText>(R.id.card_name).setText("Travel card")
        rename.findViewById<android.view.View>(R.id.save_button).performClick()
        awaitUi { rename.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(rename).resultCode)

        // The result is returned with null data, yet the new name appears, so the page does not
        // need the rename's reply data to show it.
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, null)
        awaitUi { texts(rows).contains("Travel card •••• 4242") }
        assertTrue(!texts(rows).contains("HDFC Bank Visa •••• 4242"))
    }

    /** The row (its outermost clickable view) that shows this text. */
    private fun row(text: String): android.view.View {
        val child = (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).firstOrNull() == text }
        // Rows without a container view are clicked as they are.
        return child.findViewById<android.view.View>(R.id.container) ?: child
    }

    @Test
    fun openedToSelectTheSectionsFoldAndATappedMethodIsTheResultThatTheCheckoutShows() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val client = PaymentSdkClient(host, "delivery", "1", "token", object : TokenFetcher {})
        // Building the page from the client's intent opens it in selection mode, where headers
        // fold their sections and a tapped method ends the page.
        val intent = client.createPaymentOptionsIntent(host, PaymentMethodRequest(amount = "250"))
        page = Robolectric.buildActivity(PaymentOptionsActivity::class.java, intent).setup().get()
        awaitUi { texts(rows).isNotEmpty() }
        row("Cards").performClick()
        // Folding Cards hides only the card rows; the other sections stay open until they are
        // tapped.
        awaitUi { texts(rows) == listOf("Cards", "UPI", "Pay by any UPI app", "⋮", "Net banking", "HDFC Bank", "⋮", "Pay on delivery", "Cash") }
        row("UPI").performClick()
        awaitUi { texts(rows) == listOf("Cards", "UPI", "Net banking", "HDFC Bank", "⋮", "Pay on delivery", "Cash") }
        row("Cards").performClick()
        awaitUi { texts(rows).contains("HDFC Bank Visa •••• 4242") }

        row("HDFC Bank Visa •••• 4242").performClick()
        assertTrue(page.isFinishing)
        val result = shadowOf(page).resultIntent
        // The client decodes the result intent into a payment instrument whose default object is
        // the chosen card.
        assertEquals(4101, client.getPaymentInstrument(result).let { (it.defaultObject as ZCard).cardId })

        val checkout = CheckoutPresenterTest.Page()
        // Passing the page's request code and result through the presenter sets the checkout's
        // buttons to the place-order label and the card's name.
        CheckoutPresenter(PaymentMethodModel().apply { menuTabId = 1 }, checkout, null, "cart")
            .onPaymentResult(PaymentOptionsActivity.REQUEST_CODE, shadowOf(page).resultCode, result)
        assertEquals("Place order" to "HDFC Bank Visa", checkout.buttons)
    }
}
