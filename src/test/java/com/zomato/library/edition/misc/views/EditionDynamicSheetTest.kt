/*
 * Runs the dynamic sheet under Robolectric against the test backend that BackendRule serves. Each
 * test opens the sheet with arguments naming a status page URL, a POST request type and a JSON
 * body that carries an order id. One order id gives a page of two text rows and no submit button.
 * The other makes the load fail, so the error text is toasted and the sheet closes.
 */
package com.zomato.library.edition.misc.views

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.edition.api.EditionApi
import app.edition.form.ListRepository
import app.network.api.service.ServiceFactory
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.zomato.library.edition.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditionDynamicSheetTest {

    @get:Rule
    val backendRule = BackendRule()

    /** The sheet as the router opens it: its page URL, request type and params in the arguments. */
    private fun openSheet(orderId: String): EditionDynamicSheet {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = EditionDynamicSheet(ListRepository(ServiceFactory.create(EditionApi::class.java)), null)
        sheet.arguments = bundleOf(
            "get_url" to backendRule.server.baseUrl + "gw/edition/v1/billpay/status",
            "request_type" to "POST",
            "request_params" to """{"order_id": "$orderId"}"""
        )
        sheet.show(host.supportFragmentManager, "EditionDynamicSheet")
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    @Test
    fun sheetShowsTheRowsOfItsPage() {
        val sheet = openSheet("BP1001")
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rv_edition_generic_sheet)
        awaitUi { list.adapter!!.itemCount == 2 }
        // A RecyclerView creates its child views only in a layout pass, so without this measure
        // and layout texts would find no rows. 1080 wide and up to 1920 tall leaves room for both
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)

        assertEquals(listOf("\u20b912400 paid", "Reference BP1001"), texts(list))
        // The page has no submit button, so its frame stays hidden.
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.fl_submit).visibility)
    }

    @Test
    fun pageThatFailsToLoadSaysWhyAndClosesTheSheet() {
        val sheet = openSheet("BP9999")
        // The wait ends only when the sheet has been removed, so the toast is read after the
        // failure has been fully handled.
        awaitUi { !sheet.isAdded }

        // The stand-in answers an unknown order with a 404, whose reason the repository passes on.
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast())
        assertFalse(sheet.isAdded)
    }
}
