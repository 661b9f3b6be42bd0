/*
 * Shows the promo payment sheet over a bare activity, with one saved card and one add-card entry,
 * both marked promo-eligible. The sheet's arguments carry a nested bundle holding the promo
 * request and the parsed response. Tapping the saved card ends the host activity with that card as
 * its result. The add-card entry instead starts the add-card page, passing the promo code and a
 * source tag as extras.
 */
package payments.zomato.paymentkit.promoforward.views

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.paymentszomato.model.PaymentMethodRequest
import payments.zomato.paymentkit.paymentszomato.model.PromoBasedPaymentMethodRequest
import payments.zomato.paymentkit.promoforward.models.PromoBasedPaymentMethodsResponse

@RunWith(RobolectricTestRunner::class)
class MultipleEligibleFragmentTest {

    /**
     * Parsed once per test instance. The first entry carries a saved card; the second carries a
     * payment method object whose action adds a card.
     */
    private val response = Gson().fromJson("""{"flow_type": "multiple_eligible",
        "bottom_sheet_data": {"title": "Pay with", "promo_eligible_subtext": "Offer applies"},
        "multiple_eligible_data": [
          {"action": "select", "is_promo_eligible": "1", "card": {"card_id": 4101, "card_name": "HDFC Bank Visa", "status": 1}},
          {"action": "add_card", "is_promo_eligible": "1", "payment_method_object": {"id": 1, "type": "card", "display_text": "Add a new card", "status": 1}}
        ]}""", PromoBasedPaymentMethodsResponse::class.java)

    private fun showSheet(): Pair<AppCompatActivity, MultipleEligibleFragment> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = MultipleEligibleFragment().apply {
            arguments = Bundle().apply {
                // Both values sit in a bundle nested under page_data, not directly in the
                // arguments.
                putBundle("page_data", Bundle().apply {
                    putSerializable("promo_based_payment_method_request", PromoBasedPaymentMethodRequest("991", PaymentMethodRequest(amount = "250"), "PROMO50"))
                    putSerializable("multiple_eligible_data", response)
                })
            }
        }
        sheet.show(host.supportFragmentManager, "promo")
        // Waits until the list has at least one child; a missing view or list counts as zero.
        awaitUi { sheet.view?.findViewById<RecyclerView>(R.id.multiple_eligible_rv)?.childCount ?: 0 > 0 }
        return host to sheet
    }

    /**
     * Rows are matched by the text of their title view; the callers click the row's container.
     */
    private fun row(sheet: MultipleEligibleFragment, title: String) =
        sheet.requireView().findViewById<RecyclerView>(R.id.multiple_eligible_rv).let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it) }.first { row ->
                row.findViewById<android.widget.TextView>(R.id.title)?.text == title
            }
        }

    @Test
    fun aSavedCardTappedOnTheSheetGoesBackToTheCaller() {
        val (host, sheet) = showSheet()
        // The first title view found in the sheet is its heading, taken from bottom_sheet_data.
        assertEquals("Pay with", sheet.requireView().findViewById<android.widget.TextView>(R.id.title).text)
        row(sheet, "HDFC Bank Visa").findViewById<android.view.View>(R.id.container).performClick()
        // The sheet sets the result on its host and finishes it, with the card under saved_card.
        assertTrue(host.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
        assertEquals(4101, (shadowOf(host).resultIntent.getSerializableExtra("saved_card") as ZCard).cardId)
    }

    @Test
    fun addingACardOpensTheAddCardPageWithThePromo() {
        val (host, sheet) = showSheet()
        row(sheet, "Add a new card").findViewById<android.view.View>(R.id.container).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals("payments.zomato.paymentkit.cards.addcard.ZomatoAddCardActivity", started.component!!.className)
        // The add-card page gets the request's promo code and a fixed source value.
        assertEquals("PROMO50", started.getStringExtra("promo_data"))
        assertEquals("promo_wall", started.getStringExtra("source"))
    }
}
