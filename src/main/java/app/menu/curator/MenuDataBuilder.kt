package app.menu.curator

import androidx.recyclerview.widget.RecyclerView
import app.menu.filter.MenuFilterChecker
import app.menu.model.MenuData
import app.ui.common.header.HeaderData2
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.ZMenuInfo
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import com.library.zomato.ordering.menucart.gold.data.GoldState
import com.library.zomato.ordering.menucart.models.MenuCollapsibleItemData
import com.library.zomato.ordering.menucart.rv.data.DishFilterSearchData
import com.library.zomato.ordering.menucart.rv.data.MenuCategoryHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuHeaderData
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.zomato.ui.android.fab.MenuFab
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.zdatakit.restaurantModals.TextAndColorObject
import java.lang.reflect.Type
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer as ViewRenderer

/** Builds a menu page's rows from the menu (MenuData): the tabs, menus, categories, search, cart and overlays, and the renderers that show them. */
interface MenuDataBuilder {
    fun addRecommendedItems(
        curatorModel: MenuData?, menuMap: Map<String, ZMenuItem>, position: Int, list: ArrayList<UniversalRvData>?,
        strings: List<String>?, isDisabledSection: Boolean, recommendedItemTitleData: com.zomato.ui.lib.data.text.TextData?,
        backgroundColor: ColorData?, selectedItems: HashMap<String, ArrayList<OrderItem>>, curenty: String?
    ): Boolean

    fun buildTabContent(curatorModel: MenuData, address: AddressResultModel?, tabId: String?): Pair<List<UniversalRvData>, List<MenuFab.FabListData>>
    fun buildCategoryContent(curatorModel: MenuData, menuId: String, categoryId: String, isExpanded: Boolean, tabId: String?): Pair<MenuCategoryHeaderData?, List<UniversalRvData>>?
    fun buildMenuContent(curatorModel: MenuData, menuId: String, isExpanded: Boolean, tabId: String?): Pair<MenuHeaderData?, List<UniversalRvData>>?
    fun matchesItemId(itemId: String, data: UniversalRvData): Boolean
    fun createLoadingOverlay(): NitroOverlayData
    fun createErrorOverlay(errorMessage: String?): NitroOverlayData
    fun getHeaderRenderers(communicator: MenuHeaderInteraction): MutableList<in ViewRenderer<UniversalRvData, RecyclerView.ViewHolder>>
    fun getPayloadRenderers(communicator: MenuPayloadInteraction): MutableList<in ViewRenderer<UniversalRvData, RecyclerView.ViewHolder>>
    fun getSnippetRenderers(
        communicator: MenuSnippetInteraction,
        snippetInteractionProvider: BaseSnippetInteractionProvider
    ): MutableList<in ViewRenderer<UniversalRvData, RecyclerView.ViewHolder>>
    fun buildHeaderData(data: ZMenuInfo, showImages: Boolean): HeaderData2
    fun findInsertIndex(items: List<UniversalRvData>, data: MenuCollapsibleItemData): Int
    fun buildGroupItems(curatorModel: MenuData, menuItem: ZMenuItem, index: Int, cart: List<ZMenuItem>): List<UniversalRvData>
    fun isGoldCardRemoved(data: UniversalRvData, payload: Any): Boolean
    fun buildDishFilterSearch(curatorModel: MenuData): DishFilterSearchData?
    fun findGoldStateData(info: ZMenuInfo?, state: GoldState?): Any?
    fun buildCartItems(curatorModel: MenuData, cart: List<ZMenuItem>, cartTitleData: TextAndColorObject?): List<UniversalRvData>
    fun buildSearchResults(
        menuItems: Map<String, ZMenuItem>, menuTabItemsMap: Map<String, Pair<String, Set<String>>>,
        curatorModel: MenuData, queryFilter: String
    ): List<UniversalRvData>
    fun getItemTypes(): List<Type>
    fun getMenuFilterChecker(): MenuFilterChecker
    fun buildTopFilterSection(curatorModel: MenuData): List<UniversalRvData>
    fun shouldUpdateItem(data: UniversalRvData, payload: Any): Boolean

    /** A menu tab page's renderers (its rows and snippets), its rows' types, and the rows a folding header holds. */
    @Suppress("UNCHECKED_CAST")
    fun getRenderers(communicator: MenuSnippetInteraction, snippetInteractionProvider: BaseSnippetInteractionProvider): ArrayList<com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer<*, *>?> =
        ArrayList(getSnippetRenderers(communicator, snippetInteractionProvider) as List<com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer<*, *>?>)
    fun getRendererTypes(): List<Type> = getItemTypes()
    fun getChildItemCount(items: List<UniversalRvData>, data: MenuCollapsibleItemData): Int = findInsertIndex(items, data)
}

/**
 * What the menu's header rows tell the page: a dish added or taken off, a dish's picture tapped
 * open or shut (nothing, unless the page overrides it), a dish filter or tag tapped, the search opened.
 */
interface MenuHeaderInteraction : app.menu.dish.ExpandableDishViewHolder.DishExpandListener,
    app.menu.dish.FilterSearchViewHolder.FilterSearchListener, app.menu.dish.TagViewHolder.TagListener {
    override fun onExpandToggled(item: com.library.zomato.ordering.menucart.rv.data.MenuItemData, adapterPosition: Int, willExpand: Boolean) {}
}

/** What the rows updated by payloads (quantities, gold) tell the page. */
interface MenuPayloadInteraction : MenuHeaderInteraction

/** What the menu's snippet rows tell the page (the page's view model answers it). */
interface MenuSnippetInteraction : MenuPayloadInteraction
