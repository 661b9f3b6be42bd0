/*
 * Checks dish rows drawn by their renderers over the fetched menu. The first test makes d2 a
 * picture row, builds it through UniversalAdapter with the builder's header renderers, checks the
 * collapsed layout and the listener calls, then sends an expand payload and checks the vertical
 * layout. The second test draws dish d1's first customisation group with the choose-one renderer
 * and checks the price deltas and the order of selection callbacks.
 */
package app.menu.dish

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.menu.curator.MenuCartHelper
import app.menu.curator.MenuDataBuilder2
import app.menu.curator.MenuSnippetInteraction
import app.menu.model.MenuData
import app.menu.renderers.ChooseOneCustomisationVR
import app.menucart.customisation.CustomisationItemData
import backend.BackendRule
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.MenuItemDataWithImage
import com.library.zomato.ordering.menucart.rv.data.customisation.ChooseOneCustomisationData
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import lib.order.client.core.menucart.defaults.MenuCartDefaults
import org.junit.Assert.assertEquals
import app.menu.curator.MenuDataBuilder2Test.Companion.fetchedMenu
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.core.selection.ItemSelectionListener

/** The menu's dish rows over the menu that the backend stand-in serves, drawn by their renderers. */
@RunWith(RobolectricTestRunner::class)
class MenuDishRowsTest {
    @get:Rule
    val backend = BackendRule()
    private val builder = MenuDataBuilder2(MenuCartDefaults.instance)
    /**
     * Each read of this property builds a new themed wrapper.
     */
    private val context get() = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun aDishWithAPictureShowsItAndItsTapsReachThePage() {
        val repo = fetchedMenu(builder)
        val info = repo.menuInfo!!
        // Enabling expandable images and giving d2 an image URL makes d2's row a
        // MenuItemDataWithImage, and the position lookup below relies on that.
        info.isItemImageExpandable = true
        info.menuTabs[0].menus[0].categories[0].items.first { it.id == "d2" }.imageUrl = "http://127.0.0.1:9/veg-biryani.png"
        val rows = builder.buildTabContent(MenuData(info, repo.selectedItems, repo.getMenuFilter(), menuItemMap = repo.menuItemMap), null, "t1").first

        val tapped = ArrayList<String>()
        val listener = object : MenuSnippetInteraction {
            override fun onItemAdded(item: MenuItemData, position: Int) { tapped += "added ${item.id}" }
            override fun onItemRemoved(item: MenuItemData, position: Int) { tapped += "removed ${item.id}" }
            override fun onCustomizeItem(itemId: String) {}
            override fun onExpandToggled(item: MenuItemData, adapterPosition: Int, willExpand: Boolean) { tapped += "picture ${item.id}" }
            override fun onFilterApplied(item: FilterObject.FilterItem) {}
            override fun onTagClicked(item: FilterObject.FilterItem) {}
            override fun onSearchClicked() {}
        }
        // The builder's renderer list is cast to the element type UniversalAdapter takes, which
        // the compiler cannot check.
        @Suppress("UNCHECKED_CAST")
        val adapter = UniversalAdapter(builder.getHeaderRenderers(listener) as List<UniversalRenderer<*, *>?>)
        adapter.setData(rows)
        // This lookup returns -1, and the binding fails, if no row has an image.
        val position = rows.indexOfFirst { it is MenuItemDataWithImage }
        // Using the adapter's own view type lets it pick the renderer that matches the row.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(position)) as ExpandableDishViewHolder
        adapter.onBindViewHolder(holder, position)

        assertEquals("Veg Biryani", holder.dishName.text.toString())
        val picture = holder.itemView.findViewById<View>(R.id.image_view)
        val row = holder.itemView.findViewById<LinearLayout>(R.id.root_container)
        assertEquals(View.VISIBLE, picture.visibility)
        // Before the picture is expanded, the row lays out horizontally.
        assertEquals(LinearLayout.HORIZONTAL, row.orientation)

        // The picture tap reports onExpandToggled and the count tap reports onItemAdded, in that
        // order.
        picture.performClick()
        holder.stepper.countView.performClick()
        assertEquals(listOf("picture d2", "added d2"), tapped)

        // The page opens the picture: the row turns vertical, the texts under the picture.
        adapter.onBindViewHolder(holder, position, mutableListOf(true))
        assertEquals(LinearLayout.VERTICAL, row.orientation)
        // Once expanded, the text container is the row's second child, below the picture.
        assertEquals(R.id.text_container, row.getChildAt(1).id)
        // Binding the payload also sets the flag on the row's data object.
        assertEquals(true, (rows[position] as MenuItemData).imageExpanded)
    }

    @Test
    fun aGroupOfOneChoiceShowsWhatEachChoiceAddsAndTellsAChangeOfChoice() {
        val dish = fetchedMenu(builder).menuInfo!!.menuTabs[0].menus[0].categories[0].items.first { it.id == "d1" }
        // Marks the group's default choices, which is why "Regular" starts out checked.
        MenuCartHelper.selectDefaultCustomisations(dish)
        val told = ArrayList<String>()
        val listener = object : ItemSelectionListener {
            // Each callback casts its item to CustomisationItemData and would throw on any other
            // type.
            override fun onSelected(item: Any?) { told += "selected ${(item as CustomisationItemData).item.name}" }
            override fun onDeselected(item: Any?) { told += "deselected ${(item as CustomisationItemData).item.name}" }
        }
        val renderer = ChooseOneCustomisationVR(listener)
        val holder = renderer.createViewHolder(FrameLayout(context)) as DeltaPriceRadioViewHolder
        // The binding passes "₹" as the currency and false, with delta prices enabled, so each
        // choice shows its extra price.
        renderer.bindView(ChooseOneCustomisationData(dish.groups[0], "₹", false, enableDeltaPriceCustomisation = true), holder)

        val strips = (0 until holder.radioGroup.childCount).map { holder.radioGroup.getCheckable(it)!! }
        // "Regular" shows no suffix. "Large" shows its extra price after two spaces.
        assertEquals(listOf("Regular", "Large  +₹80"), strips.map { it.text.toString() })
        assertEquals(listOf(true, false), strips.map { it.isChecked })
        // Choosing "Large" first reports "Regular" as deselected, then "Large" as selected, and
        // the checked states swap.
        strips[1].performClick()
        assertEquals(listOf("deselected Regular", "selected Large"), told)
        assertEquals(listOf(false, true), strips.map { it.isChecked })
    }
}
