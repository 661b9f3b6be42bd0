/*
 * Hosts the fragment in a plain activity, built from one SectionDataItem parsed from JSON, and
 * inspects the list it shows. A row whose action adds a payment method toggles its activated state
 * on each tap. A country response whose expanded option id matches the row's object id also opens
 * that row through the view model. A selectable row instead records its method as the view model's
 * selection.
 */
package payments.zomato.paymentkit.lanvozo.views

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.lanvozo.viewmodel.PromoBottomSheetObserver
import app.payment.models.country.CountryDetailsResponse
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.google.gson.Gson
import com.zomato.commons.network.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payments.zomato.paymentkit.paymentmethodsv2.response.SectionDataItem

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class NoneEligibleFragmentTest {

    private fun show(json: String): Pair<NoneEligibleFragment, RecyclerView> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = NoneEligibleFragment.newInstance(Gson().fromJson(json, SectionDataItem::class.java))
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment's root view is the list itself.
        val list = fragment.requireView() as RecyclerView
        awaitUi { texts(list).isNotEmpty() }
        return fragment to list
    }

    /**
     * Rows are matched by their first text only, which is the title in these rows.
     */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).firstOrNull() == text }

    @Test
    fun aRowThatAddsAUpiIdOpensAndClosesAsItsStateSaysAndTheServersStateOpensIt() {
        val (fragment, list) = show("""{"action": "add_vpa", "payment_method_object": {"id": 77, "type": "upi", "display_text": "Add a UPI ID"}}""")
        assertEquals(listOf("Add a UPI ID"), texts(list))
        val title = row(list, "Add a UPI ID") as TextView
        assertFalse(title.isActivated)
        title.performClick()
        awaitUi { (row(list, "Add a UPI ID") as TextView).isActivated }
        row(list, "Add a UPI ID").performClick()
        awaitUi { !(row(list, "Add a UPI ID") as TextView).isActivated }

        val country = Gson().fromJson("""{"payment_methods_data": {"expanded_option_id": "77"}}""", CountryDetailsResponse::class.java)
        // The observer is fed the success directly. The expanded option id is the string "77"
        // while the object id is the number 77, and the match still opens the row.
        PromoBottomSheetObserver<Any>(fragment.viewModel).onChanged(Resource.success(country))
        awaitUi { (row(list, "Add a UPI ID") as TextView).isActivated }
    }

    @Test
    fun aMethodsRowIsChosenByATap() {
        val (fragment, list) = show("""{"action": "select", "payment_method_object": {"id": 5, "type": "card", "display_text": "Visa •••• 1111", "status": 1}}""")
        assertEquals(listOf("Visa •••• 1111", "›"), texts(list))
        row(list, "Visa •••• 1111").findViewById<View>(payments.zomato.paymentkit.R.id.container).performClick()
        assertEquals(5L, fragment.viewModel.selected.value!!.id)
        // The builder keeps the chosen id as a string.
        assertTrue(fragment.viewModel.itemsBuilder.selectedOptionId == "5")
    }
}
