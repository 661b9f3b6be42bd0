/*
 * Drives a real menu page under Robolectric and checks it through two callback interfaces. The
 * tab's view model is used as MenuItemCallbacks for dish rows, and the menu fragment's view model
 * as MenuCheckoutCallbacks for the checkout bar. openTab stores a location, launches the activity
 * from a menu deep link for restaurant 101, finds the menu fragment by tag and waits until its tab
 * shows Veg Biryani. Tests then act on rows by adapter position and use awaitUi to poll for
 * results that arrive later. host and menu are set only by openTab, so a test that uses them must
 * call it first.
 */
package app.menu.viewmodel

import android.content.Intent
import android.net.Uri
import android.view.View
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.home.data.DishSearchCartDataModel
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.rv.data.MenuCategoryHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.views.CartFragment
import com.library.zomato.ordering.menucart.views.MenuCartActivity
import com.library.zomato.ordering.menucart.views.MenuFragment
import com.library.zomato.ordering.menucart.views.MenuSearchFragmentTest.Companion.stepperOf
import com.library.zomato.ordering.menucart.views.MenuTabFragment
import com.library.zomato.ordering.menucart.views.MenuTabFragmentTest
import kotlinx.android.synthetic.main.fragment_sub_menu.recyclerView
import lib.order.core.ordering.location.LocationStore
import com.zomato.commons.network.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The menu's row host (the tab's MenuItemCallbacks) and checkout bar host (the page's MenuCheckoutCallbacks). */
@RunWith(RobolectricTestRunner::class)
class MenuCallbacksTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * lateinit: reading either field before openTab throws UninitializedPropertyAccessException.
     */
    private lateinit var host: MenuCartActivity
    private lateinit var menu: MenuFragment

    private fun openTab(): MenuTabFragment {
        // Stored before the activity is built; the location test later replaces it while a cart is
        // open.
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 19.06, 72.83))
        // Robolectric's setup() takes the activity through create, start and resume with the deep
        // link as its intent.
        host = Robolectric.buildActivity(MenuCartActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ordering://menu?res_id=101"))).setup().get()
        menu = host.supportFragmentManager.findFragmentByTag(MenuCartActivity.MENU_TAG) as MenuFragment
        // The tab is looked up again on each call because it may not exist yet when the page first
        // loads.
        val tab = { menu.childFragmentManager.fragments.filterIsInstance<MenuTabFragment>().firstOrNull() }
        awaitUi { MenuTabFragmentTest.dishRow(tab(), "Veg Biryani") != null }
        return tab()!!
    }

    /**
     * indexOfFirst returns -1 when nothing matches. Callers then fail at the !! on a missing view
     * holder or at an index error.
     */
    private fun position(tab: MenuTabFragment, test: (Any) -> Boolean) = tab.adapter!!.items.indexOfFirst(test)
    /**
     * Only menu dish rows can match; headers and other row types give null.
     */
    private fun dishAt(tab: MenuTabFragment, name: String) = position(tab) { (it as? MenuItemData)?.name == name }

    @Test
    fun aDishAddedOnTheTabReachesTheCheckoutBarsHostWhoseTapOpensTheCart() {
        val tab = openTab()
        val rows = tab.viewModel as MenuItemCallbacks
        // A no-op observer keeps the quantity LiveData active for the whole test, so awaitUi can
        // read its value.
        val quantity = rows.getQuantityLiveData()!!.also { it.observeForever { } }
        val checkout = menu.menuViewModel as MenuCheckoutCallbacks

        // The first add goes through the real view, by clicking the count view of the dish row's
        // stepper.
        val row = tab.recyclerView.findViewHolderForAdapterPosition(dishAt(tab, "Veg Biryani"))!!.itemView
        stepperOf(row)!!.countView.performClick()
        awaitUi { quantity.value == 1 }
        // ₹200 is below the restaurant's ₹299 minimum order: checkout is off until a second one.
        assertFalse(checkout.isCheckoutEnabled)
        // The second add skips the view and calls the callback with the row's item and its adapter
        // position.
        rows.onItemAddClicked(tab.adapter!!.items[dishAt(tab, "Veg Biryani")] as MenuItemData, dishAt(tab, "Veg Biryani"))
        awaitUi { quantity.value == 2 }
        assertTrue(checkout.isCheckoutEnabled)
        // This cart has no combo, so there are no combo details.
        assertNull(checkout.getComboDetails())

        // Tapping the checkout bar's container must open the cart fragment.
        menu.menuButton.findViewById<View>(R.id.container_data).performClick()
        awaitUi { host.supportFragmentManager.findFragmentByTag(CartFragment.TAG) != null }
    }

    @Test
    fun aSectionTappedBringsItsRowIntoViewAndAnUnknownOneNothing() {
        val tab = openTab()
        val rows = tab.viewModel as MenuItemCallbacks
        var scrolled = 0
        // Counts scroll-completed events, which are how a section tap shows it reached its row.
        tab.viewModel!!.getScrollCompletedEvent().observeForever { scrolled++ }

        // An id that matches no row must not scroll, so the count stays 0.
        rows.onSectionTapped("no-such-dish", 0)
        awaitUi { true }
        assertEquals(0, scrolled)

        // d2 is Veg Biryani's id (the cart key checked in the next test). Tapping it yields
        // exactly one scroll event.
        rows.onSectionTapped("d2", 0)
        awaitUi { scrolled == 1 }
    }

    @Test
    fun aCategoryHeadersRowsAreItsDishesAndARemovedDishLeavesTheCart() {
        val tab = openTab()
        val rows = tab.viewModel as MenuItemCallbacks
        // The adapter position of the Biryani category header.
        val header = position(tab) { (it as? MenuCategoryHeaderData)?.name == "Biryani" }
        // A header's position yields its rows, which include both biryani dishes.
        val dishes = rows.getRvItems(header)!!.filterIsInstance<MenuItemData>().map { it.name }
        assertTrue(dishes.toString(), "Chicken Biryani" in dishes && "Veg Biryani" in dishes)
        // A dish's own position yields no rows.
        assertNull(rows.getRvItems(dishAt(tab, "Veg Biryani")))

        val quantity = rows.getQuantityLiveData()!!.also { it.observeForever { } }
        val dish = tab.adapter!!.items[dishAt(tab, "Veg Biryani")] as MenuItemData
        rows.onItemAddClicked(dish, dishAt(tab, "Veg Biryani"))
        awaitUi { quantity.value == 1 }
        rows.onItemRemoveClicked(dish)
        // Once the only dish is removed, the checkout bar is hidden.
        awaitUi { menu.menuButton.visibility == View.GONE }
        // The dish's cart entry may be either dropped or left empty.
        assertTrue(rows.getCartRepo()!!.selectedItems["d2"].isNullOrEmpty())
    }

    @Test
    fun aLocationPickedWhileTheCartIsOpenMovesTheCartThereAndPricesItAgain() {
        val tab = openTab()
        val rows = tab.viewModel as MenuItemCallbacks
        rows.onItemAddClicked(tab.adapter!!.items[dishAt(tab, "Veg Biryani")] as MenuItemData, dishAt(tab, "Veg Biryani"))
        (menu.menuViewModel as MenuCheckoutCallbacks).onCheckoutClicked()
        // Safe calls throughout, because the cart fragment and its view model may not exist yet
        // while awaitUi polls.
        val cart = { (host.supportFragmentManager.findFragmentByTag(CartFragment.TAG) as? CartFragment)?.viewModel?.cartRepo?.cartResourceLD }
        // Waits for the first successful pricing before counting.
        awaitUi { cart()?.value?.status == Resource.Status.SUCCESS }
        var priced = 0
        // A new observer receives the LiveData's current value at once, so the SUCCESS already
        // held counts as 1.
        cart()!!.observeForever { if (it?.status == Resource.Status.SUCCESS) priced++ }

        // The location search's pick is stored for the app: the open cart's host (CartScreenCallbacks) hears it.
        LocationStore.store.setLocation(ZomatoLocation(22, "subzone", "Connaught Place", 28.63, 77.21))
        // priced == 2 therefore means one more successful pricing after the location change.
        awaitUi { priced == 2 }
        // The cart's repository now holds the new location's name.
        assertEquals("Connaught Place", host.cartScreen.getCartRepo().selectedLocation.zomatoLocation?.entityName)
    }

    @Test
    fun aDishSearchsCartOpensItsRestaurantsMenuInItsMode() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // Restaurant 102 in pickup mode, as a dish search's cart would ask for.
        val bundle = DishSearchCartDataModel(102, "pickup").getMenuCartBundle(context)
        // No activity is launched: the intent is built and read straight back into an init model.
        val model = MenuCartActivity.readInitModel(MenuCartActivity.createIntent(context, bundle, 0, "dish_search"))
        assertEquals(102, model.resId)
        // The mode string "pickup" must become OrderType.PICKUP.
        assertEquals(OrderType.PICKUP, model.orderType)
    }
}
