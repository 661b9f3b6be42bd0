/*
 * Drives the search sheet that the menu adds to its child fragment manager under SEARCH_TAG, for a
 * restaurant reached through the home feed. The test types into the search bar's EditText and
 * waits for the adapter's dish names to change. A stepper tap in a result must reach the menu's
 * checkout bar, which shows the sheet and the menu share one cart. stepperOf is also used by
 * MenuTabFragmentTest.
 */
package com.library.zomato.ordering.menucart.views

import android.view.View
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.zomato.ui.lib.molecules.ZStepper
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import kotlinx.android.synthetic.main.fragment_menu_search.recyclerView
import kotlinx.android.synthetic.main.fragment_menu_search.searchBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The menu's search sheet, opened from the menu (its search row, its toolbar icon) of a restaurant tapped in the home feed. */
@RunWith(RobolectricTestRunner::class)
class MenuSearchFragmentTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Null while the sheet is not added, so awaitUi can poll for it opening or closing.
     */
    private fun search(menu: MenuFragment) =
        menu.childFragmentManager.findFragmentByTag(MenuCartActivity.SEARCH_TAG) as? MenuSearchFragment

    companion object {
        /** The dish stepper under a row. */
        fun stepperOf(view: View): ZStepper? = view as? ZStepper
            ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { stepperOf(group.getChildAt(it)) } }
    }

    /**
     * Names of dish items only, leaving out headers and the no-results row, so an empty list means
     * no dish matched.
     */
    private fun dishes(sheet: MenuSearchFragment) =
        sheet.adapter?.items.orEmpty().filterIsInstance<MenuItemData>().map { it.name }

    /** The shown view whose text is [text]. */
    private fun viewWithText(view: View, text: String): View? = when {
        // Hidden views and their subtrees are skipped, so only what the user could tap is matched.
        !view.isShown -> null
        view is android.widget.TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theMenusSearchRowOpensTheSheetWhereTypingFiltersTheDishesAPlusAddsOneAndNoMatchSaysSo() {
        val host = MenuCartActivityTest().openFromHomeFeed("Biryani House")
        val menu = host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG) as MenuFragment
        awaitUi { menu.view?.let { viewWithText(it, "Search in the menu") } != null }

        viewWithText(menu.requireView(), "Search in the menu")!!.performClick()
        awaitUi { search(menu)?.view != null }
        val sheet = search(menu)!!
        // Before anything is typed the sheet lists no dishes.
        assertEquals(emptyList<String>(), dishes(sheet))

        sheet.searchBar.editText.setText("veg")
        awaitUi { dishes(sheet).isNotEmpty() }
        assertEquals(listOf("Veg Biryani"), dishes(sheet))

        sheet.searchBar.editText.setText("biryani")
        awaitUi { "Chicken Biryani" in dishes(sheet) }
        assertTrue(dishes(sheet).toString(), "Veg Biryani" in dishes(sheet))

        // The matching dish's + adds it: the menu's checkout bar counts it.
        sheet.searchBar.editText.setText("veg")
        // Waits until the first dish row has a view holder, meaning the list was laid out after
        // the new filter.
        awaitUi { sheet.recyclerView.findViewHolderForAdapterPosition(sheet.adapter!!.items.indexOfFirst { it is MenuItemData }) != null }
        val row = sheet.recyclerView.findViewHolderForAdapterPosition(sheet.adapter!!.items.indexOfFirst { it is MenuItemData })!!.itemView
        // Tapping the count view of a dish not yet in the cart adds one unit.
        stepperOf(row)!!.countView.performClick()
        awaitUi { "1 item" in texts(menu.menuButton) }

        // A text no dish holds: the no-results row.
        sheet.searchBar.editText.setText("xyz")
        // The no-results row is not a MenuItemData, so dishes() stays empty even though the list
        // shows that row.
        awaitUi { "No dish found." in texts(sheet.recyclerView) }
        assertEquals(emptyList<String>(), dishes(sheet))

        viewWithText(sheet.requireView(), "Close")!!.performClick()
        awaitUi { search(menu) == null }

        // The toolbar's search icon shows its glyph and opens the sheet too.
        val icon = menu.binding.toolbarLayout.toolbarSearchIcon
        assertEquals(menu.getString(R.string.icon_font_search), icon.text.toString())
        icon.performClick()
        awaitUi { search(menu)?.view != null }
    }
}
