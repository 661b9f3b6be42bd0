/*
 * Opens restaurant 101 by deep link, asks the menu view model to open customisation for dish d1,
 * and checks the sheet's price as choices change before adding to the cart. The sheet is looked up
 * by tag on each poll because it is shown and dismissed asynchronously.
 */
package com.library.zomato.ordering.menucart.views

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.viewmodels.MenuFragmentViewModelImpl
import lib.order.core.ordering.location.LocationStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A dish's customisation sheet, as the menu's host opens it for a dish with choices. */
@RunWith(RobolectricTestRunner::class)
class MenuCustomizationFragmentTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Depth-first search for the first TextView whose whole text equals text; null when nothing
     * matches.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aDishWithChoicesOpensItsSheetWhosePriceFollowsTheChoicesAndWhoseAddFillsTheCart() {
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 19.06, 72.83))
        val host = Robolectric.buildActivity(MenuCartActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ordering://menu?res_id=101"))).setup().get()
        val page = { host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG) as MenuFragment }
        awaitUi { page().view?.let { "Delivery" in texts(it) } == true }
        val menu = page().menuViewModel as MenuFragmentViewModelImpl

        // Only the id is filled in; the name and options the sheet shows come from the menu data
        // for d1.
        menu.openCustomization(MenuItemData().apply { id = "d1" }, "menu")
        val sheet = { host.supportFragmentManager.findFragmentByTag(MenuCustomizationFragment.TAG) as? MenuCustomizationFragment }
        awaitUi { sheet()?.view?.let { "Add item ₹250" in texts(it) } == true }
        val view = sheet()!!.requireView()
        val shown = texts(view)
        assertTrue(shown.toString(), shown.containsAll(listOf("Chicken Biryani", "Size · Choose 1", "Regular", "Large  ₹80", "Extras · Up to 2", "Raita  +₹40")))

        // Price trace: base 250, Large +80 gives 330, Raita +40 gives 370, which the cart line's
        // total_cost must then match.
        find(view, "Large  ₹80")!!.performClick()
        awaitUi { "Add item ₹330" in texts(view) }
        find(view, "Raita  +₹40")!!.performClick()
        awaitUi { "Add item ₹370" in texts(view) }
        view.findViewById<View>(R.id.customisation_add).performClick()

        // The sheet dismisses itself once the item is added.
        awaitUi { sheet() == null }
        val line = menu.getRepo().selectedItems["d1"]!!.single()
        assertEquals(370.0, line.total_cost, 0.001)
        // A non-empty cart makes the menu's checkout bar visible.
        assertEquals(View.VISIBLE, page().menuButton.visibility)
        assertNull(sheet())
    }
}
