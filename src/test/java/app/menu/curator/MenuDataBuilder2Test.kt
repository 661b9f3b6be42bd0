/*
 * Checks the menu curator's output over a menu fetched from the test backend the same way the menu
 * screen fetches it. fetchedMenu in the companion builds a cart model and a repository for
 * restaurant 101. It fetches the menu, waits for the result, requires success and filters the
 * items with the builder's own filter checker. The other menu test classes also use it. The tests
 * cover tab rows and floating buttons, search results, a disabled menu's dishes, and the dish
 * renderer's stepper callbacks.
 */
package app.menu.curator

import android.content.Context
import app.menu.model.MenuData
import app.ordering.lib.core.menucart.repo.MenuCartInitModel
import app.shared.res.menu.models.ResMenuSharedModel
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.network.MenuDataFetcherImpl
import com.library.zomato.ordering.menucart.repo.MenuRepoImpl
import com.library.zomato.ordering.menucart.rv.data.MenuCategoryHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.SearchBarData
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.zomato.commons.network.Resource
import com.zomato.ui.android.overlay.NitroOverlayData
import kotlinx.coroutines.MainScope
import lib.common.utils.network.ResponseCallback
import lib.order.client.core.menucart.defaults.MenuCartDefaults
import lib.order.client.core.menucart.shared.CartSharedModel
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import app.menu.dish.DishViewHolder
import app.menu.renderers.MenuItemVR
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The menu's curator over the menu that the backend stand-in serves, fetched as the menu screen fetches it. */
@RunWith(RobolectricTestRunner::class)
class MenuDataBuilder2Test {
    /**
     * Each test gets the backend rule's served menu.
     */
    @get:Rule
    val backend = BackendRule()
    /**
     * The same builder both filters the fetched items in fetchedMenu and builds the rows under
     * test, so both use one filter.
     */
    private val builder = MenuDataBuilder2(MenuCartDefaults.instance)

    /**
     * Bundles the repository's current state into the curator's input. menuInfo!! throws if the
     * fetch left no menu.
     */
    private fun MenuRepoImpl.model() = MenuData(menuInfo!!, selectedItems, getMenuFilter(), menuItemMap = menuItemMap)

    @Test
    fun aTabShowsAHeaderPerMenuAndCategoryAndARowPerDishWithTheCartsCount() {
        val repo = fetchedMenu(builder)
        // Adding d2 once makes the Veg Biryani row show x1.
        repo.addItemToCart("d2")
        // The builder is called with null as the second argument and tab "t1". It returns the rows
        // and the floating menu buttons.
        val (rows, fabs) = builder.buildTabContent(repo.model(), null, "t1")

        // Rows of other types map to null and are dropped, so only these four kinds are compared.
        val shown = rows.mapNotNull {
            when (it) {
                is MenuHeaderData -> "menu ${it.title}"
                is MenuCategoryHeaderData -> "category ${it.name}"
                is MenuItemData -> "${it.name} ${it.unitPrice} x${it.count}"
                is SearchBarData -> "search ${it.hint}"
                else -> null
            }
        }
        // The search bar comes first, then the menu header, then each category header followed by
        // its dishes in menu order.
        assertEquals(
            listOf(
                "search Search in the menu", "menu Recommended", "category Biryani", "Chicken Biryani ₹250 x0",
                "Veg Biryani ₹200 x1", "category Desserts", "Gulab Jamun ₹0 x0", "category Combos", "Biryani Meal Combo ₹0 x0"
            ),
            shown
        )
        // The count is a string and equals the four dishes listed under Recommended above.
        assertEquals(listOf("Recommended" to "4"), fabs.map { it.name to it.count })
        // An unknown tab id gives two empty lists rather than an error.
        assertEquals(Pair(emptyList<Any>(), emptyList<Any>()), builder.buildTabContent(repo.model(), null, "unknown"))
    }

    @Test
    fun searchListsEachMatchingDishOnceAndSaysWhenNothingMatches() {
        val repo = fetchedMenu(builder)
        // A single tab named "Delivery" holds every dish id in the menu.
        val tabs = mapOf("t1" to Pair("Delivery", repo.menuItemMap.keys))
        // Lower-case "biryani" matches names written with a capital B, including the combo.
        val found = builder.buildSearchResults(repo.menuItemMap, tabs, repo.model(), "biryani")
            .filterIsInstance<MenuItemData>()
        // The names are sorted before comparison, so the order of the results is not tested.
        assertEquals(listOf("Biryani Meal Combo", "Chicken Biryani", "Veg Biryani"), found.mapNotNull { it.name }.sorted())
        // Each result's header names the menu the dish came from.
        assertTrue(found.all { it.header == "in Recommended" })

        val none = builder.buildSearchResults(repo.menuItemMap, tabs, repo.model(), "pasta")
        // When no dish matches, the result is a single overlay row with the no-content title.
        assertEquals("No dish found.", (none.single() as NitroOverlayData).noContentViewData.title)
    }

    @Test
    fun aDishOfAnInactiveMenuIsDisabledWithTheMenusStepperText() {
        val repo = fetchedMenu(builder)
        // The fetched model is changed in place. The first menu of the first tab is marked
        // inactive with its own stepper text.
        repo.menuInfo!!.menuTabs[0].menus[0].apply { isActive = false; disabledStepperText = "Closed now" }
        val dish = builder.buildTabContent(repo.model(), null, "t1").first.filterIsInstance<MenuItemData>().first()
        // A dish in an inactive menu is disabled and takes the menu's stepper text.
        assertEquals(false, dish.isEnabled)
        assertEquals("Closed now", dish.disabledStepperText)
    }

    @Test
    fun aDishRowShowsTheDishAndItsStepperTellsThePageOfATap() {
        val repo = fetchedMenu(builder)
        val dish = builder.buildTabContent(repo.model(), null, "t1").first.filterIsInstance<MenuItemData>()
            .first { it.name == "Veg Biryani" }
        // Only the add and remove callbacks record anything; the other callbacks are no-ops.
        val tapped = ArrayList<String>()
        val page = object : MenuSnippetInteraction {
            override fun onItemAdded(item: MenuItemData, position: Int) { tapped += "added ${item.id}" }
            override fun onItemRemoved(item: MenuItemData, position: Int) { tapped += "removed ${item.id}" }
            override fun onCustomizeItem(itemId: String) {}
            override fun onFilterApplied(item: FilterObject.FilterItem) {}
            override fun onTagClicked(item: FilterObject.FilterItem) {}
            override fun onSearchClicked() {}
        }
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.library.zomato.ordering.R.style.AppTheme)
        val renderer = MenuItemVR(page)
        val holder = renderer.createViewHolder(FrameLayout(context)) as DishViewHolder
        renderer.bindView(dish, holder)
        assertEquals("Veg Biryani", holder.dishName.text.toString())
        assertEquals("₹200", holder.dishPrice.text.toString())
        // A count of 0 shows "Add" instead of a number.
        assertEquals("Add", holder.stepper.countView.text.toString())

        // Tapping the count at 0 reports onItemAdded. The rebind then applies a count of 2 for d2
        // through a payload instead of a full bind.
        holder.stepper.countView.performClick()
        renderer.rebindView(dish, holder, mutableListOf(com.library.zomato.ordering.menucart.rv.data.MenuItemPayload("d2", 2)))
        holder.stepper.minusView.performClick()
        assertEquals(listOf("added d2", "removed d2"), tapped)
        // The count still reads "2" after the minus tap, so the shown count follows the payload,
        // not the tap.
        assertEquals("2", holder.stepper.countView.text.toString())
    }

    companion object {
        /** The stand-in's menu of restaurant 101, fetched and filtered as the curator filters it. */
        fun fetchedMenu(builder: MenuDataBuilder2): MenuRepoImpl {
            val scope = MainScope()
            val cart = CartSharedModel(MenuCartInitModel(resId = 101), scope)
            // The cart needs a selected location before the menu fetch.
            cart.selectedLocation = AddressResultModel(zomatoLocation = ZomatoLocation(5, "subzone", "Bandra West", 19.06, 72.83))
            val page = object : ResMenuSharedModel {
                // The page model returns false for every menu request.
                override fun handleMenuRequest(queryMap: Map<String, String>, callback: ResponseCallback<Any?>) = false
            }
            return MenuRepoImpl(cart, page, MenuDataFetcherImpl(scope)).apply {
                // The fetch is asynchronous. The wait lasts until the status leaves LOADING, and
                // the assertion stops a failed fetch here instead of at a later null.
                fetchMenu()
                awaitUi { getMenuLiveData().value?.status != Resource.Status.LOADING }
                assertEquals(Resource.Status.SUCCESS, getMenuLiveData().value?.status)
                // Applies the builder's filter checker, so the repository keeps only the items the
                // curator allows.
                filterMenuItems { builder.getMenuFilterChecker().isItemAllowed(it, getMenuFilter()) }
            }
        }
    }
}
