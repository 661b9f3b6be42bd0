/*
 * Checks that the promo view model turns payment sections into sheet rows and turns a tap on a row
 * into a one-shot promo event. The sections are parsed from JSON with Gson, and one view model is
 * built from them, the sheet data and the Robolectric application. The helper `describe` flattens
 * each row to a short string, so a whole row list can be compared in one assertion. The first test
 * checks the row order, the header colors and the events that follow taps. The second test checks
 * that missing input yields an empty list.
 */
package app.lanvozo.viewmodel

import app.lanvozo.items.PromoItem
import app.payment.options.promo.PromoAction
import app.ui.paymentoption.PaymentOption
import com.google.gson.Gson
import commons.livedata.Event
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payments.zomato.paymentkit.paymentmethodsv2.Utils
import payments.zomato.paymentkit.paymentmethodsv2.response.BottomSheetData
import payments.zomato.paymentkit.paymentmethodsv2.response.SectionDataItem

@RunWith(RobolectricTestRunner::class)
class PromoBottomSheetViewModelTest {

    /** The methods a promo's sheet lists, as the backend sends them: the ones the promo takes first. */
    private val sections = Gson().fromJson("""[
        {"action": "select", "is_promo_eligible": "1", "card": {"card_id": 4101, "card_name": "HDFC Bank Visa", "status": 1,
          "vsc_eligible": true, "vsc_info": {"vsc_eligible_data": {"text": "Pay in one tap", "color": "#00AA00"}}}},
        {"action": "select", "is_promo_eligible": "0", "card": {"card_id": 7, "card_name": "Old card", "status": 0}},
        {"action": "add_card", "is_promo_eligible": "0", "payment_method_object": {"id": 1, "type": "card", "display_text": "Add a new card", "status": 1}},
        {"action": "link_wallet"}
    ]""", Array<SectionDataItem>::class.java).toList()

    /**
     * JUnit builds a new instance for each test method, so each test gets its own view model. The
     * sheet data supplies the title, the eligible header, a null third value, the ineligible
     * header and the ineligible header's color string.
     */
    private val vm = PromoBottomSheetViewModel(sections,
        BottomSheetData("Pay with", "Offer applies", null, "Offer doesn't apply", "#FF0000"), RuntimeEnvironment.getApplication())

    /**
     * Dividers become "--" and headers become "# " plus their title. An option becomes its title,
     * then " (off)" when its status is false, then " / subtitle2" when subtitle2 is set. The first
     * card's subtitle2 comes from its `vsc_eligible_data` text, which gives "… / Pay in one tap".
     */
    private fun describe(item: PromoItem) = when (item) {
        is PromoItem.DividerItem -> "--"
        is PromoItem.SubtextItem -> "# " + item.subtext.title
        is PromoItem.PaymentOptionItem -> item.option.title + (if (item.option.status) "" else " (off)") +
            (item.option.subtitle2?.let { " / $it" } ?: "")
    }

    @Test
    fun theSheetListsTheMethodsThePromoTakesThenTheOthersAndATapChoosesOne() {
        assertEquals("Pay with", vm.title.value)
        // The first card has is_promo_eligible "1" and sits under the first header. The old card
        // has status 0, so it shows as "(off)" under the second header. The add-card entry comes
        // after a divider rather than under a header. The link_wallet section has no card or
        // method object and produces no row.
        assertEquals(listOf("--", "# Offer applies", "HDFC Bank Visa / Pay in one tap", "# Offer doesn't apply", "Old card (off)",
            "--", "Add a new card", "--"), vm.items.value!!.map(::describe))
        // Indices 1 and 3 are the two headers in the list above, so a change in row order makes
        // these casts throw.
        val eligibleHeader = (vm.items.value!![1] as PromoItem.SubtextItem).subtext
        val ineligibleHeader = (vm.items.value!![3] as PromoItem.SubtextItem).subtext
        // The eligible header takes its color from a library color resource, not from the sheet
        // data.
        assertEquals(RuntimeEnvironment.getApplication().getColor(payments.zomato.paymentkit.R.color.payments_blue_500), eligibleHeader.textColor)
        // The ineligible header's color is parsed from the color string passed as the sheet data's
        // last argument, giving an ARGB int.
        assertEquals(0xFFFF0000.toInt(), ineligibleHeader.textColor)

        val events = ArrayList<PromoAction>()
        // observeForever needs no lifecycle owner. getContentIfNotHandled returns each event only
        // once, so a re-delivered value does not add a duplicate.
        vm.promoEvents.observeForever { e: Event<PromoAction> -> e.getContentIfNotHandled()?.let { events += it } }
        val options = vm.items.value!!.filterIsInstance<PromoItem.PaymentOptionItem>().map { it.option }
        // Every option is tapped, including the disabled old card.
        options.forEach(vm::onPromoItemClicked)
        // A copy with the link_wallet action produces no event, which is why the expected list has
        // only three entries.
        vm.onPromoItemClicked(options[0].copy(action = "link_wallet"))
        // The disabled old card still emits SELECT, and the add-card method emits ADD_CARD with
        // its display text as the title.
        assertEquals(listOf(Utils.Actions.SELECT to "HDFC Bank Visa", Utils.Actions.SELECT to "Old card", Utils.Actions.ADD_CARD to "Add a new card"),
            events.map { it.event to it.data.title })
    }

    @Test
    fun noSectionsListNothing() {
        // Null sections with null sheet data give an empty list, not a null value.
        assertEquals(emptyList<PaymentOption>(), PromoBottomSheetViewModel(null, null, RuntimeEnvironment.getApplication()).items.value)
    }
}
