package payments.zomato.paymentkit.paymentmethodsv2

import androidx.recyclerview.widget.RecyclerView
import app.bank.list.adapter.BankListAdapter
import app.bank.list.adapter.BankListItem
import app.payment.options.BankRemoveMenuListener
import app.payment.options.UpiRemoveMenuListener
import app.ui.paymentoption.PaymentOption
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import payments.zomato.paymentkit.R

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PaymentOptionsActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun thePageListsTheSavedMethodsBySectionAndTheirMenusRemoveThem() {
        val page = Robolectric.buildActivity(PaymentOptionsActivity::class.java).setup().get()
        val rows = page.findViewById<RecyclerView>(R.id.recycler_view)
        awaitUi { texts(rows).isNotEmpty() }
        assertEquals(
            listOf("Cards", "HDFC Bank Visa •••• 4242", "Saved card", "UPI", "Pay by any UPI app", "⋮",
                "Net banking", "HDFC Bank", "⋮"),
            texts(rows)
        )

        // The rows' menus hand their option to these listeners.
        fun option(title: String): PaymentOption = (rows.adapter as BankListAdapter).currentList
            .filterIsInstance<BankListItem.BankOptionItem>().first { it.option.title == title }.option
        UpiRemoveMenuListener(page, option("Pay by any UPI app")).onMenuItemClick(RoboMenuItem(R.id.action_remove_upi_option))
        awaitUi { !texts(rows).contains("Pay by any UPI app") }
        BankRemoveMenuListener(page, option("HDFC Bank")).onMenuItemClick(RoboMenuItem(R.id.renamedaction_remove_bank))
        awaitUi { texts(rows) == listOf("Cards", "HDFC Bank Visa •••• 4242", "Saved card") }
    }
}
