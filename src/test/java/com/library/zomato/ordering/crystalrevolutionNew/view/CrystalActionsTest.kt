/*
 * Drives actions on the order tracking page, opened by tab id: calling the rider, saving delivery
 * instructions, marking the order delivered, rating, and retrying a failed load. Rows are found
 * among the sections list's TextViews by their leading text and clicked. Other actions go straight
 * to the page's view model. Results are checked in the started dial intent, alert dialogs, section
 * texts, tracker title, and the view model's feedback and error events.
 */
package com.library.zomato.ordering.crystalrevolutionNew.view

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystalrevolution.util.RVType
import com.zomato.ui.lib.data.action.ActionItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class CrystalActionsTest {

    @get:Rule
    val backendRule = BackendRule()

    private fun open(tabId: String): CrystalActivityV2 {
        val intent = Intent(RuntimeEnvironment.getApplication(), CrystalActivityV2::class.java).putExtra("tab_id", tabId)
        return Robolectric.buildActivity(CrystalActivityV2::class.java, intent).setup().get()
    }

    private fun CrystalActivityV2.sections() = texts(findViewById(R.id.crystal_sections))

    private fun CrystalActivityV2.row(prefix: String): View {
        val list = findViewById<LinearLayout>(R.id.crystal_sections)
        // Returns the first direct child that is a TextView starting with prefix; first throws if
        // none does.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { (it as? TextView)?.text?.startsWith(prefix) == true }
    }

    @Test
    fun callingTheRiderDialsTheMaskedNumberAndAForeignNumberIsRefused() {
        val page = open("5001")
        awaitUi { page.sections().isNotEmpty() }
        page.row("Ravi").performClick()
        lateinit var dial: Intent
        // Consumes the started intent inside the wait and keeps it for the checks below.
        awaitUi { shadowOf(page).nextStartedActivity?.also { dial = it } != null }
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dialled number is masked: tel:+9180 followed by exactly six digits.
        assertTrue(dial.data.toString().matches(Regex("tel:\\+9180\\d{6}")))

        // A number that is not the order's rider's: the server refuses, the page says why.
        page.viewModel.maskCall(com.library.zomato.ordering.crystalrevolution.data.interactions.MaskCallAction("+910000000000",
            com.library.zomato.ordering.crystalrevolution.data.interactions.MaskCallType.RIDER))
        awaitUi { ShadowAlertDialog.getLatestAlertDialog() != null }
        // The refusal shows an alert dialog and starts no dial intent.
        assertEquals(null, shadowOf(page).nextStartedActivity)
    }

    @Test
    fun savedInstructionsReplaceTheirRowAndMarkDeliveredEndsTracking() {
        val page = open("5001")
        awaitUi { page.sections().isNotEmpty() }
        page.row("Add delivery instructions").performClick()
        val sheet = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        (shadowOf(sheet).view as EditText).setText("Ring the bell")
        sheet.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitUi { "Instructions: Ring the bell · For the delivery partner" in page.sections() }

        // handleClickAction returns true for mark_order_delivered. The tracker title then reads
        // Delivered and a Rate your order row appears.
        assertTrue(page.viewModel.handleClickAction(ActionItemData("mark_order_delivered"), null, RVType.CRYSTAL_BOTTOMSHEET_RV))
        awaitUi { page.findViewById<TextView>(R.id.crystal_tracker_title).text == "Delivered" }
        assertTrue("Rate your order · Tell us how it was" in page.sections())
    }

    @Test
    fun rateOpensTheReviewWithTheOrdersPostbackAndAnUnknownOrderOffersARetry() {
        val page = open("5002")
        awaitUi { page.sections().any { it.startsWith("Rate your order") } }
        page.row("Rate your order").performClick()
        // peekContent reads the feedback event without consuming it; its postback params are the
        // order's tab and restaurant ids.
        val review = page.viewModel.getFeedbackEvent().value!!.peekContent()!!
        assertEquals(mapOf("tab_id" to "5002", "res_id" to "102"), review.postbackParams)

        val missing = open("9999")
        val error = missing.findViewById<TextView>(R.id.crystal_error)
        awaitUi { error.visibility == View.VISIBLE }
        // The retry asks again (and is refused again: a new error overlay).
        val first = missing.viewModel.getErrorOverlay().value
        error.performClick()
        awaitUi { missing.viewModel.getErrorOverlay().value !== first }
        // Order 9999 is refused again, so the error view stays visible.
        assertEquals(View.VISIBLE, error.visibility)
    }
}
