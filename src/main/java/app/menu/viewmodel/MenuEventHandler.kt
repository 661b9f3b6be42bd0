package app.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.menu.curator.MenuDataBuilder
import com.library.zomato.ordering.menucart.models.MenuCollapsibleItemData
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.RecommendedItemScrollData
import com.zomato.ui.android.fab.MenuFab
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.snippets.imagetext.type38.ImageTextSnippetDataType38
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import commons.livedata.Event

/**
 * One menu tab's side of the menu (MenuViewModel): its rows, their folding, the recommendation
 * rails under added dishes and the taps of its rows; the page's streams come from MenuCartViewModel.
 * The tab page (MenuTabFragment) reads the streams under the names after the first block.
 */
interface MenuEventHandler : MenuCartViewModel, MenuUpdatesContract, app.menu.dish.MenuExpandableHeaderViewHolder.ExpandableHeaderListener {
    fun getSelectedItemsLiveData(): LiveData<Pair<UniversalRvData, UniversalRvData>>
    fun getItemPairEvent(): LiveData<Pair<Int, List<UniversalRvData>>>
    fun getHighlightEvent(): LiveData<Event<String>>
    fun onAddClicked(item: MenuItemData, position: Int)
    fun onItemClicked(item: MenuItemData)
    fun onMembershipDescClicked(data: MenuItemData)
    fun onCategoryExpanded(categoryId: String, menuId: String, isExpanded: Boolean, position: Int)
    fun onOfferRemoved(itemId: String, position: Int)
    fun onRecommendedItemRemoved(selectedMenuTabId: String?)
    fun onActionClicked(action: ActionItemData)
    fun onHighlightChanged(highlightId: String)
    fun getMenuItemsEvent(): LiveData<ArrayList<UniversalRvData>>
    override val menuRepository: app.ordering.lib.core.menucart.repo.MenuRepo
    fun onHeaderExpandChanged(id: String, isExpanded: Boolean, position: Int)
    fun onClearState()
    fun onFabSelected(fabListData: MenuFab.FabListData, menuTabId: String)
    fun getRecommendedItemsScrollEvent(): MutableLiveData<Event<RecommendedItemScrollData>>
    fun getCollapsibleItemEvent(): LiveData<Event<MenuCollapsibleItemData>>
    fun getStepperStateEvent(): LiveData<Event<Pair<Int, Boolean>>>
    fun onMenuItemDescriptionExpanded(type: ImageTextSnippetDataType38?)
    fun onType38ItemClicked(type: ImageTextSnippetDataType38?)
    fun onType38ItemDecremented(type: ImageTextSnippetDataType38?)
    fun onType38ItemIncrementFailed(type: ImageTextSnippetDataType38?)
    fun onStepperUpdated(item: MenuItemData, position: Int, isExpanded: Boolean)
    fun onMaxQuantityReached(itemId: String)
    fun onCollapsibleItemsUpdated(items: List<UniversalRvData>, data: MenuCollapsibleItemData)
    override fun onItemTapped(item: MenuItemData)
    fun onItemTracked(item: MenuItemData)
    fun onCartItemTracked(itemId: String, position: String, price: String, primaryMenuId: String?)

    /** The menu and its rows' builder, as the page's view model holds them. */
    fun getMenuRepo() = getRepo()
    val menuDataBuilder: MenuDataBuilder get() = getDataCurator()
    fun getRendererHelper(): MenuDataBuilder = getDataCurator()
    /** A dish's detail: its customisation sheet. */
    fun onItemDetailsChanged(item: MenuItemData, menuTabId: String) = openCustomization(item, menuTabId)

    fun getListData() = getMenuItemsEvent()
    fun getRecommendedItemsEvent() = getRecommendedItemsScrollEvent()
    /** A row (position) to rebind with its stepper open or shut. */
    fun getItemPayloadEvent() = getStepperStateEvent()
    fun updateHighlightId(highlightId: String?) = highlightId?.let { onHighlightChanged(it) }
    /** The pinned menu header's fold toggled (its id, the row); a tap on it changes nothing more. */
    override fun onHeaderToggled(id: String?, isExpanded: Boolean, position: Int) = onHeaderExpandChanged(id.orEmpty(), isExpanded, position)
    override fun onHeaderClicked(id: String?) {}
    /** Rows to put in (from a position) or take out (from one row to another). */
    fun getInsertRangeEvent() = getItemPairEvent()
    fun getRemoveRangeEvent() = getSelectedItemsLiveData()
    /** The page's streams a tab follows: a refetch, the filter row, the cart changed or emptied, messages. */
    fun getRefreshEvent() = refreshMenuEvent
    fun getItemChangedEvent() = dishFilterEvent
    fun getDataSetChangedEvent() = cartUpdatedEvent
    fun getCartActionEvent() = cartEmptyEvent
    fun getDialogEvent() = alertPopupEvent
    fun getNavigationEvent() = openUrlEvent
    fun getClearCartEvent() = clearCartSheetEvent
    fun getMenuScheduleEvent() = scheduleSelectorEvent
    fun getMenuColorEvent() = menuColorConfig
    fun getSnackbarEvent() = offerSnackBarEvent
    fun getScrollCompletedEvent() = scrollDoneEvent
    /** The restaurant's menu (its id, its loading state). */
    fun getRestaurantData() = getRepo()
    /** The page's streams that a tab posts to under its own names. */
    val toastEventPlaceholder get() = toastEvent
    val itemCountEventPlaceholder get() = toastEvent
    val offerBottomSheetEvent get() = bottomSheetEvent
    val customizationDialogEventPlaceholder get() = clearCartSheetEvent
    val repeatCustomizationEvent get() = customisationHelperEvent
    val removeCustomizationEvent get() = removeCustomisationEvent

    /** An action's server call answered: the menu is fetched again. */
    fun onApiCallSuccess() = refresh()
}
