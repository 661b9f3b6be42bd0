/*
 * Robolectric tests of the customisation sheet that the + and - on a customised dish's menu row
 * open, and of where its cart observer leads. `openMenu` reuses `MenuCartActivityTest`'s home-feed
 * opening of Biryani House and waits for the Chicken Biryani row. `dishStepper` then finds that
 * row's stepper and `sheet` looks the sheet up by its tag. Cart lines are read from the menu
 * repository's `selectedItems`, keyed by dish id "d1", each line holding one customisation and its
 * quantity. The last test shows the sheet directly and feeds its observer a filled dish-search
 * cart.
 */
package com.library.zomato.ordering.menucart.views

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.menu.repository.DishSearchCartRepository
import app.menu.viewmodel.DishSearchCartViewModel
import app.menucart.listeners.CustomizationCartObserver
import app.order.sdk.lib.menu.repo.LocationAddressActions
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.home.data.DishSearchCartDataModel
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.models.CustomizationType
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.curator.CustomizationDataCurator
import com.library.zomato.ordering.menucart.viewmodels.MenuCustomisationViewModel
import com.library.zomato.ordering.menucart.viewmodels.MenuFragmentViewModelImpl
import com.library.zomato.ordering.menucart.views.MenuSearchFragmentTest.Companion.stepperOf
import kotlinx.android.synthetic.main.fragment_sub_menu.recyclerView
import lib.order.core.ordering.location.LocationStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The repeat / remove sheet of a customised dish, as + and - on the dish's row in the menu open it. */
@RunWith(RobolectricTestRunner::class)
class CustomizationContainerFragmentTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Unlike a throwing search, this returns null when no `TextView` has exactly this text, so
     * callers can check for a view's absence.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Null until the menu has attached its first tab page.
     */
    private fun tab(menu: MenuFragment) = menu.childFragmentManager.fragments.filterIsInstance<MenuTabFragment>().firstOrNull()

    private fun openMenu(): Pair<MenuCartActivity, MenuFragment> {
        val host = MenuCartActivityTest().openFromHomeFeed("Biryani House")
        val menu = host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG) as MenuFragment
        // Waits until the tab page has a Chicken Biryani row.
        awaitUi { MenuTabFragmentTest.dishRow(tab(menu), "Chicken Biryani") != null }
        return host to menu
    }

    private fun dishStepper(menu: MenuFragment) = tab(menu)!!.let { page ->
        val position = page.adapter!!.items.indexOfFirst { (it as? MenuItemData)?.name == "Chicken Biryani" }
        stepperOf(page.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView)!!
    }

    /**
     * Null once the sheet is dismissed, which is what the tests wait for to see it close.
     */
    private fun sheet(host: MenuCartActivity) = host.supportFragmentManager.findFragmentByTag(CustomizationContainerFragment.TAG) as? CustomizationContainerFragment

    @Test
    fun aPlusOnACustomisedDishOffersItsLastCustomisationToRepeatOrANewOne() {
        val (host, menu) = openMenu()
        // A lambda, so each call rereads the dish's current lines.
        val lines = { (menu.menuViewModel as MenuFragmentViewModelImpl).getRepo().selectedItems["d1"].orEmpty() }
        // The first + asks for the dish's choices: Large taken, added.
        dishStepper(menu).countView.performClick()
        val choices = { host.supportFragmentManager.findFragmentByTag(MenuCustomizationFragment.TAG) as? MenuCustomizationFragment }
        awaitUi { choices()?.view?.let { "Large  ₹80" in texts(it) } == true }
        find(choices()!!.requireView(), "Large  ₹80")!!.performClick()
        choices()!!.requireView().findViewById<View>(R.id.customisation_add).performClick()
        // One line, Large, quantity 1.
        awaitUi { choices() == null && lines().size == 1 }

        // The next + offers that customisation again.
        dishStepper(menu).plusView.performClick()
        awaitUi { sheet(host)?.view?.let { "Repeat last used customisation?" in texts(it) } == true }
        val view = sheet(host)!!.requireView()
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("Chicken Biryani", "Large", "1", "Add new customisation")))
        // The sheet's plus repeats the Large line, taking it from 1 to 2 in the same line rather
        // than adding a second one.
        view.findViewById<View>(R.id.cart_item_plus).performClick()
        awaitUi { "2" in texts(view) && "2 items" in texts(menu.menuButton) }
        assertEquals(2, lines().single().quantity)

        // A new one: the dish's choices open instead.
        find(view, "Add new customisation")!!.performClick()
        // The repeat sheet closes before the choices open.
        awaitUi { sheet(host) == null && choices()?.view != null }
    }

    @Test
    fun aMinusOnADishOfSeveralCustomisedLinesListsThemAndTakesOneOffTheLineTapped() {
        val (host, menu) = openMenu()
        val repo = (menu.menuViewModel as MenuFragmentViewModelImpl).getRepo()
        // Two lines of the dish: Regular, and Large twice (as its customisation sheet adds them).
        MenuCustomisationViewModel(LocationAddressActions(repo, CustomizationHelperData("d1")), CustomizationDataCurator()).addToCart(1, null, "menu")
        MenuCustomisationViewModel(LocationAddressActions(repo, CustomizationHelperData("d1")), CustomizationDataCurator()).apply {
            deselectItem(getSelectedItem()!!.groups[0].items[0])
            selectItem(getSelectedItem()!!.groups[0].items[1])
        }.addToCart(2, null, "menu")

        dishStepper(menu).minusView.performClick()
        awaitUi { sheet(host)?.view?.let { "Your customisations for Chicken Biryani" in texts(it) } == true }
        val rv = sheet(host)!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.customisation_rv)
        val row = { choice: String -> (0 until rv.childCount).map { rv.getChildAt(it) }.first { choice in texts(it) } }
        row("Large").findViewById<View>(R.id.cart_item_minus).performClick()
        // Minus on Large takes that line from 2 to 1: 1 + 1 = 2 in all.
        awaitUi { repo.selectedItems["d1"]!!.sumOf { it.quantity } == 2 }
        assertEquals(listOf(1, 1), repo.selectedItems["d1"]!!.map { it.quantity })

        row("Regular").findViewById<View>(R.id.cart_item_minus).performClick()
        // Regular at 1 drops to 0 and its line is removed, leaving only Large.
        awaitUi { repo.selectedItems["d1"]!!.size == 1 && rv.childCount == 3 }
        // Large's last unit goes, so the dish has no lines left.
        row("Large").findViewById<View>(R.id.cart_item_minus).performClick()
        // The dish has left the cart: the sheet closes.
        awaitUi { sheet(host) == null }
        // A dish with no lines is removed from `selectedItems` entirely, not kept as an empty
        // list.
        assertNull(repo.selectedItems["d1"])
    }

    @Test
    fun aDishSearchsCartOnceFilledOpensItsRestaurantsMenu() {
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 19.06, 72.83))
        // The host is opened from a deep link for restaurant 101 rather than the home feed.
        val host = Robolectric.buildActivity(MenuCartActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ordering://menu?res_id=101"))).setup().get()
        awaitUi { (host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG) as MenuFragment).view?.let { "Delivery" in texts(it) } == true }
        CustomizationContainerFragment.newInstance(CustomizationHelperData("d1"), CustomizationType.Repeat).show(host.supportFragmentManager, CustomizationContainerFragment.TAG)
        awaitUi { sheet(host)?.view != null }
        // The sheet gets a dish-search cart view model for restaurant 102, a different restaurant
        // from the host's 101.
        val container = sheet(host)!!.apply { dishSearchCartViewModel = DishSearchCartViewModel(DishSearchCartRepository(102)) }

        // The observer is fed directly with a cart for restaurant 102 in pickup mode, and the host
        // starts another `MenuCartActivity`.
        CustomizationCartObserver<DishSearchCartDataModel>(container).onChanged(DishSearchCartDataModel(102, "pickup"))
        val next = shadowOf(host).nextStartedActivity
        assertEquals(MenuCartActivity::class.java.name, next.component!!.className)
        // `readInitModel` parses the started intent back into its restaurant id and order type.
        val opened = MenuCartActivity.readInitModel(next)
        assertEquals(102, opened.resId)
        assertEquals("pickup", opened.orderType.deliveryModePickup)
    }
}
