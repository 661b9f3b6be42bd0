package com.library.zomato.ordering.menucart.views

import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.views.MenuSearchFragmentTest.Companion.stepperOf
import kotlinx.android.synthetic.main.fragment_sub_menu.recyclerView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A menu tab's page, as the menu of a restaurant tapped in the home feed shows it. */
@RunWith(RobolectricTestRunner::class)
class MenuTabFragmentTest {
    @get:Rule
    val backend = BackendRule()

    private fun tab(menu: MenuFragment) = menu.childFragmentManager.fragments.filterIsInstance<MenuTabFragment>().firstOrNull()

    @Test
    fun theTabListsTheMenusCategoriesAndDishesAndAPlusAddsADish() {
        val host = MenuCartActivityTest().openFromHomeFeed("Biryani House")
        val menu = host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG) as MenuFragment
        awaitUi { dishRow(tab(menu), "Veg Biryani") != null }
        val page = tab(menu)!!
        val shown = texts(page.requireView())
        assertTrue(shown.toString(), listOf("Recommended", "Biryani", "Chicken Biryani", "Veg Biryani").all { it in shown })

        val position = page.adapter!!.items.indexOfFirst { (it as? MenuItemData)?.name == "Veg Biryani" }
        val row = page.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
        stepperOf(row)!!.countView.performClick()
        awaitUi { "1 item" in texts(menu.menuButton) }
        awaitUi { stepperOf(page.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView)!!.countView.text == "1" }
    }

    companion object {
        /** The tab's row of the dish [name], the list scrolled to it as a user scrolls (the promo rail above pushes dishes down); null until it is laid out. */
        fun dishRow(tab: MenuTabFragment?, name: String): android.view.View? {
            val position = tab?.takeIf { it.view != null }?.adapter?.items?.indexOfFirst { (it as? MenuItemData)?.name == name }?.takeIf { it >= 0 } ?: return null
            tab.recyclerView.scrollToPosition(position)
            return tab.recyclerView.findViewHolderForAdapterPosition(position)?.itemView
        }
    }
}
