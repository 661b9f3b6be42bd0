package com.library.zomato.ordering.menucart.views

import android.view.View
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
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

/** The menu's search sheet, opened from the menu's toolbar of a restaurant tapped in the home feed. */
@RunWith(RobolectricTestRunner::class)
class MenuSearchFragmentTest {
    @get:Rule
    val backend = BackendRule()

    private fun search(menu: MenuFragment) =
        menu.childFragmentManager.findFragmentByTag(MenuCartActivity.SEARCH_TAG) as? MenuSearchFragment

    companion object {
        /** The dish stepper under a row. */
        fun stepperOf(view: View): ZStepper? = view as? ZStepper
            ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { stepperOf(group.getChildAt(it)) } }
    }

    private fun dishes(sheet: MenuSearchFragment) =
        sheet.adapter?.items.orEmpty().filterIsInstance<MenuItemData>().map { it.name }

    @Test
    fun theToolbarSearchOpensTheSheetWhereTypingFiltersTheDishesAndAPlusAddsOne() {
        val host = MenuCartActivityTest().openFromHomeFeed("Biryani House")
        val menu = host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG) as MenuFragment
        awaitUi { menu.view?.let { "Delivery" in texts(it) } == true }

        menu.binding.toolbarLayout.toolbarSearchIcon.performClick()
        awaitUi { search(menu)?.view != null }
        val sheet = search(menu)!!
        assertEquals(emptyList<String>(), dishes(sheet))

        sheet.searchBar.editText.setText("veg")
        awaitUi { dishes(sheet).isNotEmpty() }
        assertEquals(listOf("Veg Biryani"), dishes(sheet))

        sheet.searchBar.editText.setText("biryani")
        awaitUi { "Chicken Biryani" in dishes(sheet) }
        assertTrue(dishes(sheet).toString(), "Veg Biryani" in dishes(sheet))

        // The matching dish's + adds it: the menu's checkout bar counts it.
        sheet.searchBar.editText.setText("veg")
        awaitUi { sheet.recyclerView.findViewHolderForAdapterPosition(sheet.adapter!!.items.indexOfFirst { it is MenuItemData }) != null }
        val row = sheet.recyclerView.findViewHolderForAdapterPosition(sheet.adapter!!.items.indexOfFirst { it is MenuItemData })!!.itemView
        stepperOf(row)!!.countView.performClick()
        awaitUi { "1 item" in texts(menu.menuButton) }
    }
}
