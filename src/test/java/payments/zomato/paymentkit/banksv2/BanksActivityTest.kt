/*
 * Opens the bank picker for a bank type and reads the rows of its list as text. In the BANKS list,
 * rows are grouped under headers with featured banks first, and an unavailable bank is kept but
 * disabled. Typing in the search field narrows the list. Tapping an available row closes the page
 * with that bank as a serializable extra. The SIMPL type shows a flat list instead.
 */
package payments.zomato.paymentkit.banksv2

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.banks.ZBank

/**
 * The tall screen lets the list lay out every row as a child, which list and row read directly.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BanksActivityTest {

    @get:Rule
    val backend = BackendRule()

    private fun open(type: BankTypes) = Robolectric.buildActivity(
        BanksActivity::class.java, BanksActivity.newIntent(RuntimeEnvironment.getApplication(), type)
    ).setup().get()

    private fun list(activity: Activity) = texts(activity.findViewById(R.id.recycler_view))

    /** The tappable row that shows the bank's name. */
    private fun row(activity: Activity, name: String): View {
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Takes the first attached child whose texts include the name and returns its container
        // view, the part that takes the click.
        return (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains(name) }
            .findViewById(R.id.container)
    }

    @Test
    fun theBankListShowsFeaturedBanksFirstFiltersByNameAndHandsBackTheTappedBank() {
        val page = open(BankTypes.BANKS)
        awaitUi { list(page).isNotEmpty() }
        assertEquals(
            listOf("Popular banks", "HDFC Bank", "ICICI Bank", "All banks", "Axis Bank", "Bank of Baroda",
                "Yes Bank", "Not available right now"),
            list(page)
        )

        // The search matches regardless of case and drops the section headers, so "BAR" leaves a
        // single bank.
        page.findViewById<EditText>(R.id.bank_search).setText("BAR")
        awaitUi { list(page) == listOf("Bank of Baroda") }

        // A bank that is not available can't be chosen; an available one is the page's result.
        page.findViewById<EditText>(R.id.bank_search).setText("bank")
        awaitUi { list(page).contains("Yes Bank") }
        assertFalse(row(page, "Yes Bank").isEnabled)
        row(page, "Axis Bank").performClick()
        // Runs the work the click posted to the main looper, so the result is set before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val result = shadowOf(page)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(13, (result.resultIntent.getSerializableExtra("saved_bank") as ZBank).id)
    }

    @Test
    fun theBankTransferListShowsItsBanksWithoutSections() {
        val page = open(BankTypes.SIMPL)
        awaitUi { list(page).isNotEmpty() }
        assertEquals(listOf("State Bank of India", "Kotak Mahindra Bank"), list(page))
    }
}
