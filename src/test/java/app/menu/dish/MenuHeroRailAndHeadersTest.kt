/*
 * Checks the menu's hero rail and its folding menu and category headers over the fetched menu. The
 * first test sets hero rail data for d1 and d2, builds the rows and binds the rail through
 * UniversalAdapter with the builder's snippet renderers. It then checks each card's texts and
 * stepper, and that taps reach Page. The second test binds a menu header through its delegate and
 * a category header through its view holder, and checks the counts and the toggle callbacks. Both
 * tests append to the shared list `told`.
 */
package app.menu.dish

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.menu.curator.MenuDataBuilder2
import app.menu.curator.MenuDataBuilder2Test.Companion.fetchedMenu
import app.menu.curator.MenuSnippetInteraction
import app.menu.model.MenuData
import app.menu.renderers.HeroRailVR
import app.menu.rv.delegates.MenuExpandableHeaderDelegate
import backend.BackendRule
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.HeroRailData
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.library.zomato.ordering.menucart.rv.data.HeroRailRVData
import com.library.zomato.ordering.menucart.rv.data.MenuExpandableCategoryHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuExpandableHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.MenuItemPayload
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.molecules.ZStepper
import com.zomato.ui.lib.organisms.snippets.imagetext.type38.ImageTextSnippetDataType38
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import lib.order.client.core.menucart.defaults.MenuCartDefaults
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The hero rail's dish cards and the folding menu and category headers, over the stand-in's menu. */
@RunWith(RobolectricTestRunner::class)
class MenuHeroRailAndHeadersTest {
    @get:Rule
    val backend = BackendRule()
    private val builder = MenuDataBuilder2(MenuCartDefaults.instance)
    private val context get() = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    /**
     * JUnit builds a new test instance for each method, so this list starts empty in every test.
     */
    private val told = ArrayList<String>()

    /**
     * An inner class, so its callbacks can append to `told`. Only the three rail callbacks record
     * anything.
     */
    private inner class Page : MenuSnippetInteraction, HeroRailVR.HeroRailInteraction {
        // Reads the dish id from the card's additionalParams. The cast throws if a card carries no
        // MenuItemData.
        private fun id(type: ImageTextSnippetDataType38?) = (type?.additionalParams as MenuItemData).id
        override fun onMenuItemDescriptionExpanded(type: ImageTextSnippetDataType38?) { told += "expand ${id(type)}" }
        override fun onType38ItemClicked(type: ImageTextSnippetDataType38?) { told += "add ${id(type)}" }
        override fun onType38ItemDecremented(type: ImageTextSnippetDataType38?) { told += "remove ${id(type)}" }
        override fun onType38ItemIncrementFailed(type: ImageTextSnippetDataType38?) {}
        override fun onItemAdded(item: MenuItemData, position: Int) {}
        override fun onItemRemoved(item: MenuItemData, position: Int) {}
        override fun onCustomizeItem(itemId: String) {}
        override fun onFilterApplied(item: FilterObject.FilterItem) {}
        override fun onTagClicked(item: FilterObject.FilterItem) {}
        override fun onSearchClicked() {}
    }

    @Test
    fun theHeroRailShowsACardPerDishAndItsStepperAndDescriptionReachThePage() {
        val repo = fetchedMenu(builder)
        val info = repo.menuInfo!!
        // The rail lists d1 and d2 from menu "m1" and category "c1", in that order.
        info.heroRailData = HeroRailData("m1", "c1", listOf("d1", "d2"))
        // A description gives d2's card a description view for the tap below.
        info.menuTabs[0].menus[0].categories[0].items.first { it.id == "d2" }.desc = "Long grain rice with vegetables"
        // d2 is in the cart once, so its card's stepper starts at 1.
        repo.addItemToCart("d2")
        val rows = builder.buildTabContent(MenuData(info, repo.selectedItems, repo.getMenuFilter(), menuItemMap = repo.menuItemMap), null, "t1").first
        @Suppress("UNCHECKED_CAST")
        val adapter = UniversalAdapter(builder.getSnippetRenderers(Page(), SnippetInteractionProvider(null, "menu")) as List<UniversalRenderer<*, *>?>)
        adapter.setData(rows)
        val position = rows.indexOfFirst { it is HeroRailRVData }
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(position)) as HeroRailViewHolder
        adapter.onBindViewHolder(holder, position)

        // The container holds one card per dish, each tagged with the dish id.
        val cards = holder.itemView.findViewById<LinearLayout>(R.id.hero_rail_container)
        fun card(i: Int) = cards.getChildAt(i)
        fun text(i: Int, id: Int) = card(i).findViewById<ZTextView>(id).text.toString()
        assertEquals(listOf("d1", "d2"), (0 until cards.childCount).map { card(it).tag })
        assertEquals(listOf("Chicken Biryani", "Veg Biryani"), (0 until 2).map { text(it, R.id.dish_title) })
        assertEquals(listOf("₹250", "₹200"), (0 until 2).map { text(it, R.id.subtitle2) })
        // Only d1's card is checked for "Customisable".
        assertEquals("Customisable", text(0, R.id.dish_customisation))
        assertEquals(listOf(0, 1), (0 until 2).map { card(it).findViewById<ZStepper>(R.id.dish_stepper).count })

        val vegStepper = card(1).findViewById<ZStepper>(R.id.dish_stepper)
        // The plus tap reports onType38ItemClicked, the minus tap reports onType38ItemDecremented,
        // and the description tap reports onMenuItemDescriptionExpanded.
        vegStepper.plusView.performClick()
        vegStepper.minusView.performClick()
        card(1).findViewById<View>(R.id.dish_desc).performClick()
        assertEquals(listOf("add d2", "remove d2", "expand d2"), told)
    }

    @Test
    fun foldingHeadersShowTheirCountsAndTellTheirToggles() {
        val repo = fetchedMenu(builder)
        val menu = repo.menuInfo!!.menuTabs[0].menus[0]
        repo.addItemToCart("d2")
        val model = MenuData(repo.menuInfo!!, repo.selectedItems, repo.getMenuFilter(), menuItemMap = repo.menuItemMap)
        // A copy of the builder's count map for the first category. The test can change it later
        // without touching the builder's own map.
        val counts = HashMap(builder.getItemCountMap(menu.categories[0], model))
        val listener = object : MenuExpandableHeaderViewHolder.ExpandableHeaderListener, MenuExpandableCategoryViewHolder.CategoryHeaderListener {
            override fun onHeaderToggled(id: String?, isExpanded: Boolean, position: Int) { told += "menu $id $isExpanded" }
            override fun onHeaderClicked(id: String?) { told += "clicked $id" }
            override fun onCategoryClicked(id: String, menuId: String, toExpand: Boolean, position: Int) { told += "category $menuId/$id $toExpand" }
        }

        val delegate = MenuExpandableHeaderDelegate(listener)
        // The header keeps a reference to `counts`, so the rebind below reads the changed map.
        val header = MenuExpandableHeaderData(menu.name, menu.id, counts)
        val holder = delegate.createViewHolder(FrameLayout(context)) as MenuExpandableHeaderViewHolder
        delegate.bindView(header, holder)
        assertEquals("Recommended", holder.getTitle()!!.text.toString())
        // "1" is the sum of the counts: d2 once.
        assertEquals("1", holder.getCountView()!!.text.toString())
        // Two taps report expanded as true and then false.
        holder.getContentContainer()!!.performClick()
        holder.getContentContainer()!!.performClick()
        // With d1 set to 2 and d2 still at 1, the rebind shows the sum 2 + 1 = 3.
        counts["d1"] = 2
        delegate.rebindView(header, holder, mutableListOf(MenuItemPayload("d1", 2)))
        assertEquals("3", holder.getCountView()!!.text.toString())

        // The category holder is built from the same layout as the menu header.
        val categoryView = LayoutInflater.from(context).inflate(R.layout.layout_menu_expandable_header, FrameLayout(context), false)
        val category = MenuExpandableCategoryViewHolder(categoryView, listener)
        category.bindData(MenuExpandableCategoryHeaderData(menu.categories[0].name, menu.categories[0].id, menu.id))
        assertEquals("Biryani", category.getTitle()!!.text.toString())
        // One tap on the collapsed category reports toExpand as true, with the menu id and the
        // category id.
        category.getContentContainer()!!.performClick()
        assertEquals(listOf("menu m1 true", "menu m1 false", "category m1/c1 true"), told)
    }
}
