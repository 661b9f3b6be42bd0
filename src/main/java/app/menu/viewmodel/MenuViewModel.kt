/*
 * Runs one menu tab's row list. Each time the shared cart view model reports the cart loaded, it
 * rebuilds the tab's rows from the menu repository and publishes them through a mediator LiveData.
 * Later row events (add, remove, expand, FAB, search, stepper) either change that same list in
 * place or emit one-shot Event streams for the view. Cart state, the repository, menuDataBuilder
 * and the shared event placeholders come from the delegated MenuCartViewModel. A per-dish map
 * records which dishes the user touched, so recommendation rails can be inserted under them,
 * marked shown, removed, and replayed after every rebuild; viewed rows are buffered and flushed to
 * the tracker.
 */
package app.menu.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import com.library.zomato.ordering.data.PopupObject
import com.library.zomato.ordering.menucart.rv.data.MenuCategoryHeaderData
import com.library.zomato.ordering.menucart.rv.data.cart.EDVIndexedData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.GenericBottomSheetData
import com.library.zomato.ordering.dine.DineUtils
import com.library.zomato.ordering.menucart.gold.data.GoldActionData
import com.library.zomato.ordering.menucart.models.MenuCollapsibleItemData
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.menucart.rv.data.BaseExpandableHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuExpandableHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.MenuItemDataWithImage
import com.library.zomato.ordering.menucart.rv.data.MenuRecommendedItemData
import com.library.zomato.ordering.menucart.rv.data.RecommendedItemScrollData
import com.library.zomato.ordering.menucart.tracking.RecommendCartAddOnTrackHelper
import com.library.zomato.ordering.utils.ZUtilKT
import com.library.zomato.ordering.views.ClearCartBottomSheet
import com.zomato.commons.common.CleverTapEvent
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.ui.android.fab.MenuFab
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.data.action.ORPRefreshPageData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.imagetext.type38.ImageTextSnippetDataType38
import com.zomato.ui.lib.snippets.SnippetConfigSeparatorType
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import tracking.analytics.AnalyticsTracker
import commons.livedata.Event
import app.commons.utils.events.SingleLiveEvent
import lib.common.utils.helpers.ResourceUtils
import app.tracking.CleverTapEventUtils
import app.menu.curator.MenuCartHelper as MenuItemHelper
import app.menucart.MenuAnalyticsTracker
import com.library.zomato.ordering.menucart.tracking.MenuCartConfig
import app.ordering.share.RefreshActionUtils
import app.ordering.share.TrackerHelper
import app.ordering.share.TrackingDispatcher
import f.j.b.f.h.a.um
import org.json.JSONException

/**
 * Delegates the whole MenuCartViewModel interface to menuFragmentViewModel, so members such as
 * getMenuRepo, onCartRefresh and alertActionEvent resolve to that instance. Callbacks that carry a
 * tab id are ignored unless they match menuTabId.
 */
class MenuViewModel(
    val menuTabId: String,
    val menuFragmentViewModel: MenuCartViewModel,
    private val tracker: MenuAnalyticsTracker?
) : ViewModel(), MenuCartViewModel by menuFragmentViewModel, MenuEventHandler, MenuItemCallbacks {

    /**
     * Id of the nearest expandable header above the last rail inserted by updateRecommendedScroll.
     * shouldExpandCollapsible compares expanded sections against it. It is reset to null when a
     * rail is removed or state is cleared.
     */
    private var lastScrolledItemId: String? = null
    /**
     * FAB entries from the last tab build, sent again to onFabsUpdated whenever this tab is
     * reselected.
     */
    private var fabList: List<MenuFab.FabListData>? = null
    /**
     * Last id received by onHighlightChanged, posted again to menuTabIdEvent when this tab is
     * reselected.
     */
    private var highlightedId: String? = null

    // first key is the dish id, second key in pair is the category/menu id and boolean indicates if rec already shown
    private var userTriggeredMenuItemPosition = HashMap<String, Pair<String, Boolean>>()
    /**
     * A HashSet, so a row reported as viewed several times between flushes is sent once, as judged
     * by MenuItemData equality.
     */
    private var itemsToTrack: HashSet<MenuItemData> = HashSet()
    /**
     * The tab's rows. It is a mediator so it can observe isCartLoaded. Several methods edit the
     * held ArrayList in place without assigning a new value, so observers learn of those edits
     * only through the scroll and collapsible events.
     */
    private val menuItemsLiveData = MediatorLiveData<ArrayList<UniversalRvData>>()
    /**
     * One-shot signal to show or hide a recommendation rail at a row index.
     */
    private val recommendedItemsScrollLiveData = MutableLiveData<Event<RecommendedItemScrollData>>()
    private val collapsibleItemLiveData = MutableLiveData<Event<MenuCollapsibleItemData>>()
    /**
     * Carries (position, expanded-after-toggle) for a dish row's stepper.
     */
    private val stepperStateLiveData = MutableLiveData<Event<Pair<Int, Boolean>>>()
    private val searchResultsLiveData = MutableLiveData<Event<List<UniversalRvData>>>()
    /**
     * Exposed through getSelectedItemsLiveData; nothing shown here writes to it.
     */
    private val cartConflictLiveData = MutableLiveData<Pair<UniversalRvData, UniversalRvData>>()

    private val itemPairLiveData = MutableLiveData<Pair<Int, List<UniversalRvData>>>()
    val highlightLiveData = MutableLiveData<Event<String>>()

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    /**
     * Runs on every isCartLoaded change. The value true rebuilds the tab from scratch; false or
     * null flushes buffered view tracking instead.
     */
    init {
        menuItemsLiveData.addSource(menuFragmentViewModel.isCartLoaded) { isLoaded ->
            if (isLoaded == true) {
                // Stays -1 unless a membership dish row is found in the built rows.
                var idx = -1
                val menuData = getMenuRepo().getMenuData()
                if (menuData != null) {
                    val pair = menuDataBuilder.buildTabContent(
                        menuData,
                        getMenuRepo().selectedLocation,
                        menuTabId
                    )
                    // If buildTabContent returns a list that is not an ArrayList, the safe cast
                    // yields null and the tab gets no rows.
                    menuItemsLiveData.value = pair.first as? ArrayList<UniversalRvData>
                    fabList = pair.second
                    fabList?.let {
                        onFabsUpdated(it, menuTabId)
                    }
                    // return@forEachIndexed only ends the current iteration, so idx ends at the
                    // last membership row found. Only whether idx >= 0 is used afterwards.
                    pair.first.forEachIndexed { index, universalRvData ->
                        if(universalRvData is MenuItemData && universalRvData.itemType == "membership"){
                            idx = index
                            return@forEachIndexed
                        }
                    }
                    // Checkout is enabled only when this tab holds at least one MenuItemData with
                    // itemType "membership".
                    val checkoutBtnValue = if(idx >= 0) true else false
                    menuFragmentViewModel.setCheckoutEnabled(checkoutBtnValue)
                    // The rebuild dropped any rails inserted earlier, so the registered dishes are
                    // replayed here with smooth scrolling enabled.
                    refreshRecommendations(true)

                    // A non-empty scrollToMenuId from the init model becomes a highlight.
                    // postValue delivers it on a later main-thread pass, after the rows just set.
                    getMenuRepo().initModel.scrollToMenuId?.takeIf { it.isNotEmpty() }?.let {
                        highlightLiveData.postValue(Event(it))
                    }
                }
            } else {
                flushItemsToTrack()
            }
        }
    }

    override fun getSelectedItemsLiveData(): LiveData<Pair<UniversalRvData, UniversalRvData>> {
        return cartConflictLiveData
    }

    override fun getItemPairEvent(): LiveData<Pair<Int, List<UniversalRvData>>> {
        return itemPairLiveData
    }

    override fun getHighlightEvent(): LiveData<Event<String>> {
        return highlightLiveData
    }

    /**
     * Reports a menu or category toggle with the menu's name, item count and position in menuInfo.
     * An unknown menuId gives -1, getOrNull(-1) yields null, and nothing is tracked. The category
     * is looked up only for a non-blank categoryId.
     */
    fun trackMenuCategory(isExpanded: Boolean, menuId: String, categoryId: String?) {
        val index = getMenuRepo().menuInfo?.menus?.indexOfFirst {
            it?.id == menuId
        } ?: return
        val menu = getMenuRepo().menuInfo?.menus?.getOrNull(index) ?: return
        val category = menu.categories?.takeIf { !categoryId.isNullOrBlank() }?.find { it?.id == categoryId }
        tracker?.trackMenuCollapsibleToggle(
            getMenuRepo().resId,
            isExpanded,
            menuId,
            menu.name,
            menu.itemCount,
            index,
            categoryId,
            category?.name,
            category?.itemCount
        )
    }

    /**
     * The parent dish id is empty unless data is a MenuRecommendedItemData. The last argument is
     * true only for dine-out orders.
     */
    fun trackRecommendedAdd(data: MenuItemData, position: Int, isExpanded: Boolean) {
        tracker?.trackRecommendedItemAction(
            getMenuRepo().resId.toString(),
            data.id,
            (data as? MenuRecommendedItemData)?.menuItemForWhichItIsRecommended ?: "",
            position.toString(),
            "menu",
            data.price.toString(),
            "",
            isExpanded,
            OrderType.DINEOUT == getMenuRepo().initModel.orderType
        )
    }

    /**
     * Takes one of three paths. In the explore-menu flow it shows the repository's error dialog
     * and adds nothing. An enabled item either triggers a clear-cart sheet or is added directly. A
     * disabled item produces a toast.
     */
    override fun onAddClicked(item: MenuItemData, position: Int) {
        if (DineUtils.isExploreMenuFlow(getMenuRepo().initModel)) {
            (alertActionEvent as? MutableLiveData<AlertActionData>)?.postValue(
                getMenuRepo().menuInfo?.exploreMenuFlowErrorDialog
            )
        } else if (item.isEnabled) {
            // Reads the saved cart in order to detect a cart held for another restaurant.
            val clearCartData = ZUtilKT.getSavedCart()
            // The sheet appears only when the saved cart belongs to a different restaurant, is
            // active and has items. Membership rows skip this check and are always added directly.
            if (clearCartData != null && clearCartData.resId != getMenuRepo().resId &&
                clearCartData.isActive && clearCartData.hasItems() && item.itemType != "membership"
            ) {
                (customizationDialogEventPlaceholder as? SingleLiveEvent<Pair<ClearCartBottomSheet.ClearCartBottomsheetData, ClearCartBottomSheet.ActionListener>>)?.postValue(
                    Pair(
                        ClearCartBottomSheet.ClearCartBottomsheetData(
                            ResourceUtils.getString(R.string.clear_your_cart),
                            clearCartData.resName,
                            clearCartData.resLocality,
                            ResourceUtils.getFormattedString(
                                R.string.clear_all_items_cart_res_name,
                                clearCartData.resName,
                                getMenuRepo().restaurant?.name
                            ),
                            clearCartData.order?.dishes,
                            getMenuRepo().restaurant?.id.toString(),
                            clearCartData.resId.toString(),
                            "menu",
                            item.price,
                            "saved_cart",
                            ButtonData().apply {
                                // Outline button that sends the "proceed_with_these_items" action
                                // to the listener paired with this sheet.
                                text = ResourceUtils.getString(R.string.proceed_with_these_items)
                                type = "outline"
                                size = "large"
                                clickAction = ActionItemData("proceed_with_these_items")
                            },
                            ButtonData().apply {
                                // Solid button that sends the "clear_cart" action.
                                text = ResourceUtils.getString(R.string.clear_cart)
                                type = "solid"
                                size = "large"
                                clickAction = ActionItemData("clear_cart")
                            }
                        ),
                        ClearCartCallback(this, clearCartData, item, position)
                    )
                )
            } else {
                // Records the ADDING state in the repository's recommendation tracking before the
                // add runs.
                getMenuRepo().setRecommendTrackHelper(RecommendCartAddOnTrackHelper.ADDING)
                addItem(item, position)
            }
        } else {
            // Message fallback order: the item's disabled stepper text, then the restaurant's
            // opening-time string, then the generic not-accepting-orders string.
            val popupMessage = item.disabledStepperText
                ?: getMenuRepo().restaurant?.openTimingString
                ?: ResourceUtils.getString(R.string.order_not_accepting_orders)
            (toastEventPlaceholder as? MutableLiveData<Event<String>>)?.value = Event(popupMessage)
        }
    }

    /**
     * Sends all buffered rows in one tracker call, then empties the buffer. An empty buffer
     * returns early, so no empty report is sent.
     */
    fun flushItemsToTrack() {
        if (itemsToTrack.isEmpty()) return
        tracker?.trackItemsViewed(
            getMenuRepo().resId,
            getMenuRepo().restaurant?.name,
            getMenuRepo().initModel.orderType,
            itemsToTrack,
            getMenuRepo().currencyCode,
            getMenuRepo().restaurant?.cft
        )
        itemsToTrack.clear()
    }

    fun trackItemRemoved(data: MenuItemData) {
        val desc = data.desc
        val name = data.name
        val id = data.id
        // The string "true" when imageUrl is non-empty, otherwise "false".
        val isImageAvailable = (!TextUtils.isEmpty(data.imageUrl)).toString()
        // Called from onItemRemoved after the repository removal, so the cart figures here are
        // read without the removed unit.
        val price = um.cartValue(getMenuRepo()).toString()
        val isVeg = getMenuRepo().getMenuItem(data.id.orEmpty()).isVeg().toString()
        val city = getMenuRepo().selectedLocation.userAddress?.place?.placeName
        val isCstmzatnAvlbl = MenuItemHelper.isCustomizable(getMenuRepo().getMenuItem(data.id.orEmpty())).toString()
        val categoryName = data.menuName
        val price1 = um.cartItemCount(getMenuRepo()).toString()

        // Builds the removal analytics event from two attribute pairs; the remaining attributes
        // are added one by one below.
        val event: CleverTapEvent =
            CleverTapEventUtils.createEvent(
                "O2_Menu_Page_Item_Removed",
                "Description_Displayed",
                desc,
                "Item_ID"
            ,id
            )
        event.addAttribute("Image_Displayed", isImageAvailable)
        event.addAttribute("Price", price)
        event.addAttribute("Veg", isVeg)
        event.addAttribute("Place_Name", city)
        event.addAttribute("Customisation_Available", isCstmzatnAvlbl)
        event.addAttribute("Category_Name", categoryName)
        event.addAttribute("Item_Name", name)
        event.addAttribute("Pre_Discount_Subtotal", price1)
        AnalyticsTracker.track(event);
    }

    /**
     * Scans rows linearly and matches both id and categoryId, so a dish listed under two
     * categories resolves to the row of the given category. Returns the first match, or null when
     * there is none or the list is unset.
     */
    fun findItemIndex(itemId: String?, categoryId: String?): Int? {
        menuItemsLiveData.value?.forEachIndexed { index, universalRvData ->
            if (universalRvData is MenuItemData
                && universalRvData.id == itemId
                && universalRvData.categoryId == categoryId
            ) {
                return index
            }
        }
        return null
    }

    /** A dish row's + (the page's rows call it onItemAdded): the row's host adds it. */
    override fun onItemAdded(item: MenuItemData, position: Int) = onItemAddClicked(item, position)

    /**
     * Opens details only for enabled rows that have a detail page and are not out of stock; a null
     * outOfStock counts as in stock.
     */
    override fun onItemClicked(item: MenuItemData) {
        if (item.hasDetailPage && item.isEnabled && item.outOfStock != true) {
            onItemDetailsChanged(item, menuTabId)
        }
    }

    /**
     * Registers a dish the user touched so it can later get a rail. An index of -1 means the row
     * was not found, and the call is skipped. Recommended rows, dishes already registered and
     * dishes without a category are also skipped.
     */
    fun registerUserTriggered(data: MenuItemData, index: Int) {
        if (index == -1) return
        if (!data.isRecommendedItem &&
            !userTriggeredMenuItemPosition.containsKey(data.id) &&
            data.categoryId != null
        ) {
            // Only entries whose rail is already shown count toward the cap, so several
            // not-yet-shown dishes can be registered at once.
            val existingDataSize = userTriggeredMenuItemPosition.values.filter {
                it.second
            }.size
            // The default cap is 1 for non-dine-out orders and 1000000 for dine-out; the
            // response's maxRailCount replaces either. For example, with cap 1 and one rail shown,
            // existingDataSize is 1, and no further dish is registered.
            var maxRailCount =
                if (getMenuRepo().initModel.orderType == OrderType.DINEOUT) 1000000 else 1
            getMenuRepo().getRecommendedItemsResponse()?.maxRailCount?.let {
                maxRailCount = it
            }
            if(existingDataSize < maxRailCount)
                // Stores the flag as false, meaning no rail has been shown yet.
                userTriggeredMenuItemPosition[data.id.orEmpty()] = Pair(data.categoryId.orEmpty(), false)
        }
    }

    /**
     * Acts only when the row has membership data with a description click action. It first
     * dispatches tap tracking with the non-null savings values, then passes the action to the
     * shared gold handler.
     */
    override fun onMembershipDescClicked(data: MenuItemData) {
        data.membershipData?.let {
            it.descClickActionData?.let { clickAction ->
                TrackingDispatcher.dispatchTrackingData(it, "tap", getMenuRepo().savingsHashMapForProTracking.filterValues { it != null } as Map<String, Any>)
                menuFragmentViewModel.onGoldActionClicked(GoldActionData(clickAction, 1))
            }
        }
    }


    /**
     * Rebuilds one category for its new expanded state. It emits the header (pair.first) and child
     * rows (pair.second) for the view at the given position. Nothing is emitted or tracked when
     * the builder returns null.
     */
    override fun onCategoryExpanded(categoryId: String, menuId: String, isExpanded: Boolean, position: Int) {
        getMenuRepo().getMenuData()?.let { menuData ->
            menuDataBuilder.buildCategoryContent(
                menuData,
                menuId,
                categoryId,
                isExpanded,
                menuTabId
            )?.let { pair ->
                collapsibleItemLiveData.value = Event(
                    MenuCollapsibleItemData(
                        categoryId,
                        pair.second as List<UniversalRvData>,
                        pair.first as UniversalRvData,
                        isExpanded,
                        position
                    )
                )
                trackMenuCategory(isExpanded, menuId, categoryId)
            }
        }
    }

    /**
     * Acts only for a registered dish whose row still exists. Position 0 may tear the rail down.
     * Any other position either re-inserts the rail or drops the dish's registration.
     */
    override fun onOfferRemoved(itemId: String, position: Int) {
        userTriggeredMenuItemPosition[itemId]?.first?.let { categoryId ->
            findItemIndex(itemId, categoryId)?.let { idx ->
                if (position == 0) {
                    val nameSlug = getMenuRepo().menuMap[itemId]?.nameSlug ?: ""
                    val recommendationList = getMenuRepo().getRecommendations(itemId, nameSlug)

                    // The rail is removed only when all of these hold: the dish has no selection
                    // left, none of its recommendations has a unit with quantity > 0, the
                    // recommendation list is not empty (null passes), and the rail has been shown.
                    val shouldRemoveOfferUnlockUi = getMenuRepo().selectedItems[itemId] == null
                            && userTriggeredMenuItemPosition.containsKey(itemId)
                            && getMenuRepo().getRecommendations(itemId, getMenuRepo().menuMap[itemId]?.nameSlug ?: "").let { list ->
                        list.isNullOrEmpty() || list.none {
                            getMenuRepo().selectedItems[it]?.any { addedItem ->
                                addedItem.quantity > 0
                            } == true
                        }
                    } && (recommendationList == null || recommendationList.isNotEmpty()) &&
                            userTriggeredMenuItemPosition[itemId]?.second == true

                    if (shouldRemoveOfferUnlockUi) {

                        // Removes the registration, then the two rows directly below the dish. The
                        // second removeAt hits the row that shifted into idx + 1 after the first.
                        userTriggeredMenuItemPosition.remove(itemId)
                        menuItemsLiveData.value!!.removeAt(idx + 1)
                        menuItemsLiveData.value!!.removeAt(idx + 1)

                        // Now if menu is collapsed and last item, then just below the item separator will be gone and
                        // is now pointing to next category/menu ITEM_SEPARATOR. So we should remove it

                        if (um.getOrNull(menuItemsLiveData.value!!, idx + 1) is SnippetConfigSeparatorType) {
                            if (um.getOrNull(menuItemsLiveData.value!!, idx + 2) !is MenuItemData) {
                                if (um.getOrNull(menuItemsLiveData.value!!, idx + 2) is MenuItemDataWithImage) {
                                    menuItemsLiveData.value!!.removeAt(idx + 1)
                                }
                            } else {
                                menuItemsLiveData.value!!.removeAt(idx + 1)
                            }
                        }

                        // Show the separator on the item when the next row is another item
                        if (menuItemsLiveData.value!![idx] is MenuItemDataWithImage) {
                            menuItemsLiveData.value!![idx + 1].let {
                                if (it is MenuItemDataWithImage || it is MenuItemData) {
                                    (menuItemsLiveData.value!![idx] as MenuItemDataWithImage).showSeparator = true
                                }
                            }
                        } else if (menuItemsLiveData.value!![idx] is MenuItemData) {
                            menuItemsLiveData.value!![idx + 1].let {
                                if (it is MenuItemDataWithImage || it is MenuItemData) {
                                    (menuItemsLiveData.value!![idx] as MenuItemData).showSeparator = true
                                }
                            }
                        }

                        // Tells the view the rail at idx is gone (flag false, empty list of
                        // capacity 3, smooth scroll on).
                        recommendedItemsScrollLiveData.setValue(
                            Event(
                                RecommendedItemScrollData(
                                    false,
                                    idx,
                                    ArrayList(3),
                                    true
                                )
                            )
                        )
                        lastScrolledItemId = null
                    }
                } else if (isEligibleForRecommendation(
                        itemId,
                        false
                    )
                ) {
                    // For a non-zero position, a dish that is still eligible gets its rail
                    // inserted again, with no cursor move and smooth scrolling.
                    updateRecommendedScroll(itemId, idx, false, true)
                } else {
                    // check for removal of item id from UserTriggeredItemPosition
                    if (!(userTriggeredMenuItemPosition.containsKey(itemId) && userTriggeredMenuItemPosition[itemId]?.second == true)) {
                        // Drops the registration unless its rail was already shown, so the dish
                        // can register again on a later interaction.
                        userTriggeredMenuItemPosition.remove(itemId)
                    }
                }
            }
        }
    }

    /**
     * Finds the selected tab's menu and, only if its offer click action carries a
     * GenericBottomSheetData, emits it as an offer sheet. Any other action data is ignored.
     */
    override fun onRecommendedItemRemoved(selectedMenuTabId: String?) {
        getMenuRepo().getMenuData()?.data?.menus?.find { selectedMenuTabId == it.id }
            ?.let { menu ->
                menu.offerData?.clickAction?.actionData?.let {
                    if (it is GenericBottomSheetData) {
                        (offerBottomSheetEvent as? MutableLiveData<Event<GenericBottomSheetData>>)?.value =
                            Event(it)
                    }
                }
            }
    }

    /**
     * Maps refresh actions to handlers. Refresh-all sends the global refresh event, and cart and
     * menu refreshes go to the shared view model. Consumed and refresh-page callbacks do nothing
     * here.
     */
    override fun onActionClicked(action: ActionItemData) {
        RefreshActionUtils.handleAction(
            action,
            object : RefreshActionUtils.MenuActionCallback {
                override fun refreshAll() {
                    RefreshActionUtils.sendRefreshEvent()
                }

                override fun refreshCart() {
                    menuFragmentViewModel.onCartRefresh()
                }

                override fun refreshMenu() {
                    menuFragmentViewModel.onMenuRefresh()
                }

                override fun onActionConsumed() {

                }

                override fun refreshPage(refreshPageData: ORPRefreshPageData) {

                }
            })
    }

    /**
     * Stored so onMenuTabSelected can post it again when the user returns to this tab.
     */
    override fun onHighlightChanged(highlightId: String) {
        highlightedId = highlightId
        (menuTabIdEvent as? MutableLiveData<String>)?.postValue(highlightId)
    }

    override fun getMenuItemsEvent(): LiveData<ArrayList<UniversalRvData>> {
        return menuItemsLiveData
    }

    /**
     * Selections of other tabs are ignored. For this tab, the FABs and the last highlight are
     * published again, because the shared streams may have been overwritten by other tabs.
     */
    override fun onMenuTabSelected(selectedMenuTabId: String) {
        if (selectedMenuTabId != menuTabId) return
        fabList?.let {
            onFabsUpdated(
                it,
                menuTabId
            )
        }
        highlightedId?.let {
            (menuTabIdEvent as? MutableLiveData<String>)?.postValue(highlightedId)
        }
    }

    /**
     * Same flow as onCategoryExpanded but for a whole menu header. Tracking passes a null
     * category, so only menu-level fields are reported.
     */
    override fun onHeaderExpandChanged(id: String, isExpanded: Boolean, position: Int) {
        getMenuRepo().getMenuData()?.let { menuData ->
            menuDataBuilder.buildMenuContent(menuData, id, isExpanded, menuTabId)
                ?.let { pair ->
                    collapsibleItemLiveData.value = Event(
                        MenuCollapsibleItemData(
                            id,
                            pair.second as List<UniversalRvData>,
                            pair.first as UniversalRvData,
                            isExpanded,
                            position
                        )
                    )
                    trackMenuCategory(isExpanded, id, null)
                }
        }
    }


    /**
     * Flushes viewed rows not yet sent before the view model goes away.
     */
    override fun onCleared() {
        super.onCleared()
        flushItemsToTrack()
    }

    /**
     * Forgets registered dishes and the scroll anchor. Rail rows already in the list are not
     * touched here.
     */
    override fun onClearState() {
        userTriggeredMenuItemPosition.clear()
        lastScrolledItemId = null
    }

    /**
     * Expands the FAB target's header first if it is collapsed, so the highlighted row exists. For
     * example, a collapsed header at index 7 leads to onHeaderExpandChanged(id, true, 7) before
     * the highlight. When no such header is found, indexOfFirst gives -1, getOrNull returns null,
     * and only the highlight and tracking run.
     */
    override fun onFabSelected(fabListData: MenuFab.FabListData, menuTabId: String) {

        if (menuTabId != this.menuTabId) return
        val categoryPosition = menuItemsLiveData.value?.indexOfFirst {
            (it as? MenuExpandableHeaderData)?.id == fabListData.highlightId && (it as? MenuExpandableHeaderData)?.expanded == false
        }
        val data = menuItemsLiveData.value?.getOrNull(categoryPosition ?: -1) as? BaseExpandableHeaderData
        if (categoryPosition != null && data != null) {
            onHeaderExpandChanged(data.id.orEmpty(), true, categoryPosition)
        }
        highlightLiveData.value = Event(fabListData.highlightId)
        tracker?.trackFabItemClicked(
            getMenuRepo().resId.toString(),
            fabListData.count,
            fabListData.name,
            getMenuRepo().initModel.orderType
        )
    }

    override fun getRecommendedItemsScrollEvent(): MutableLiveData<Event<RecommendedItemScrollData>> {
        return recommendedItemsScrollLiveData
    }

    override fun getCollapsibleItemEvent(): LiveData<Event<MenuCollapsibleItemData>> {
        return collapsibleItemLiveData
    }

    /**
     * Publishes search results again for an empty query.
     */
    override fun clearErrors() {
        getMenuRepo().getMenuData()?.let { menu ->
            searchResultsLiveData.value = Event(menuDataBuilder.buildSearchResults(getMenuRepo().menuItemMap, getMenuRepo().getTabNameMap(), menu, ""))
        }
    }

    override fun getUniversalRvEvent(): LiveData<Event<List<UniversalRvData>>> {
        return searchResultsLiveData
    }

    override fun getStepperStateEvent(): LiveData<Event<Pair<Int, Boolean>>> {
        return stepperStateLiveData
    }

    /**
     * Only MenuItemData params are handled. Tracking sends -1 when positionInRail is null and 1 or
     * 0 for customizable.
     */
    override fun onMenuItemDescriptionExpanded(type: ImageTextSnippetDataType38?) {
        type?.additionalParams?.let {
            if (it is MenuItemData) {
                onItemDetailsChanged(it, menuTabId)
                tracker?.trackItemDescriptionExpanded(
                    getMenuRepo().resId,
                    it.positionInRail ?: -1,
                    if (it.customizable) 1 else 0,
                    it.id
                )
            }
        }
    }

    /**
     * Uses the item's rank as the row position for the add flow.
     */
    override fun onType38ItemClicked(type: ImageTextSnippetDataType38?) {
        type?.additionalParams?.let {
            if (it is MenuItemData) {
                onAddClicked(it, it.rank)
            }
        }
    }

    override fun onType38ItemDecremented(type: ImageTextSnippetDataType38?) {
        type?.additionalParams?.let {
            if (it is MenuItemData) {
                onItemRemoved(it, it.rank)
            }
        }
    }

    /**
     * Increment failures are deliberately ignored.
     */
    override fun onType38ItemIncrementFailed(type: ImageTextSnippetDataType38?) {}


    /**
     * Publishes search results for the given query from the repository's item and tab-name maps.
     */
    override fun onCategorySelected(query: String) {
        getMenuRepo().getMenuData()?.let { menu ->
            searchResultsLiveData.value = Event(
                menuDataBuilder.buildSearchResults(
                    getMenuRepo().menuItemMap,
                    getMenuRepo().getTabNameMap(),
                    menu,
                    query
                )
            )
        }
    }

    override fun onStepperUpdated(item: MenuItemData, position: Int, isExpanded: Boolean) {
        // Emits the position together with the negated flag, so the view receives the state after
        // the toggle.
        stepperStateLiveData.value = Event(Pair(position, !isExpanded))
        tracker?.trackStepperToggled(
            getMenuRepo().resId,
            getMenuRepo().initModel.orderType,
            item.id,
            item.menuName,
            item.rank
        )
    }

    /**
     * Shows the max-cart-limit message with the item's maxQuantity, then tracks it with its
     * variants as JSON. Each variant becomes one object, numbered from var_1 across all groups.
     * For example, groups [A: x, y] and [B: z] give [{"var_1":x},{"var_2":y},{"var_3":z}].
     */
    override fun onMaxQuantityReached(itemId: String) {
        val item = getMenuRepo().getMenuItem(itemId)
        val maxValue = String.format(ResourceUtils.getString(R.string.max_cart_limit), item.maxQuantity)
        (itemCountEventPlaceholder as? MutableLiveData<Event<String>>)?.value = Event(maxValue)
        // Declared outside the loops so numbering continues across groups instead of restarting at
        // 1.
        var variantIndex = 1
        tracker?.trackMaxQuantityReached(
            getMenuRepo().resId,
            getMenuRepo().initModel.orderType,
            itemId,
            try {
                JsonArray().apply {
                    item.groups.forEach { group ->
                        group.items.forEach { groupItem ->
                            add(
                                JsonObject().apply {
                                    addProperty("var_$variantIndex", groupItem.id)
                                }
                            )
                            variantIndex++
                        }
                    }
                }.toString()
            } catch (e: JSONException) {
                ZCrashLogger.logException(e)
                ""
            },
            item.maxQuantity
        )
    }

    /**
     * Records REMOVING in the repository first and tracks removal of a recommended row. It
     * registers the dish so rail logic can consider it, then removes directly unless the item is
     * customizable or the order is dine-out.
     */
    override fun onItemRemoved(item: MenuItemData, position: Int) {
        getMenuRepo().setRecommendTrackHelper(RecommendCartAddOnTrackHelper.REMOVING)

        if (item.isRecommendedItem) {
            trackRecommendedAdd(item, position, false);
        }
        registerUserTriggered(item, position)
        val itemId = item.id.orEmpty()
        val isCustomizable =
            MenuItemHelper.isCustomizable(getMenuRepo().getMenuItem(itemId))
        if (!isCustomizable && getMenuRepo().initModel.orderType != OrderType.DINEOUT) {
            getMenuRepo().removeItem(itemId)
            menuFragmentViewModel.onCartRefresh()
            trackItemRemoved(item);
            tracker?.trackItemRemoved(
                getMenuRepo().resId,
                getMenuRepo().restaurant?.name,
                item,
                getMenuRepo().initModel.trackingSource,
                getMenuRepo().initModel.orderType,
                getMenuRepo().restaurant?.cft
            )

        } else {

            // Counts the dish's selection entries in the repository, not the summed quantity.
            val quantity = getMenuRepo().selectedItems[itemId]?.size ?: 0
            val customizationHelperData =
                getMenuRepo().getLastUsedCustomisationInCart(itemId)
            // With more than one entry and a known last customisation, the user is asked which one
            // to remove (operationType 1). Otherwise the item is removed directly and tracked the
            // same way as the plain path.
            if (customizationHelperData != null && quantity > 1) {
                (removeCustomizationEvent as? MutableLiveData<Event<CustomizationHelperData>>)?.value =
                    Event(
                    CustomizationHelperData(
                        item_id = customizationHelperData.item_id,
                        menuTitle = item.menuName,
                        categoryName = item.categoryName,
                        operationType = 1,
                        positionInRail = item.positionInRail,
                        trackingDishType = item.trackingDishType,
                        rank = item.rank,
                        colorConfig = getMenuRepo().getMenuColorConfig()?.customisationBottomSheetColorConfig,
                        menuTabId = menuTabId,
                        isRecommendedItem = item.isRecommendedItem,
                        recommendedParentItemId = (item as? MenuRecommendedItemData)?.menuItemForWhichItIsRecommended,
                        menuId = item.menuId
                    )
                )
            } else {
                getMenuRepo().removeItem(itemId)
                menuFragmentViewModel.onCartRefresh()
                trackItemRemoved(item);
                tracker?.trackItemRemoved(
                    getMenuRepo().resId,
                    getMenuRepo().restaurant?.name,
                    item,
                    getMenuRepo().initModel.trackingSource,
                    getMenuRepo().initModel.orderType,
                    getMenuRepo().restaurant?.cft
                );
            }

        }


    }

    /**
     * Replaces the held list's contents in place (same ArrayList, no new value). If the expanded
     * section contains the rail's anchor header, recommendations are replayed without smooth
     * scrolling.
     */
    override fun
            onCollapsibleItemsUpdated(
        items: List<UniversalRvData>,
        data: MenuCollapsibleItemData
    ) {
        try {
            (menuItemsLiveData.value as? ArrayList<UniversalRvData>)?.apply {
                clear()
                addAll(items)
            }

            if (shouldExpandCollapsible(data)) {
                refreshRecommendations(false)
            }
        } catch (ignore: Exception) {

        }
    }

    /**
     * Adds a dish from a row. The caller's position may be stale, so the row is looked up again by
     * menuName and id.
     */
    fun addItem(data: MenuItemData, position: Int) {
        val index = menuItemsLiveData.value?.indexOfFirst { item ->
            data.menuName == (item as? MenuItemData)?.menuName &&
                    data.id == (item as? MenuItemData)?.id
        }
        // The looked-up index wins when it differs. Example: position 5 with the row at 8 gives 8.
        // A missing row gives -1, so registerUserTriggered does nothing. Only an unset list keeps
        // the caller's position.
        val validIndex = if (index != null && position == index || (index == null)) {
            position
        } else {
            index
        }

        // A recommended row's add is tracked, except for dine-out orders.
        if (data.isRecommendedItem && getMenuRepo().initModel.orderType != OrderType.DINEOUT) {
            trackRecommendedAdd(data, position, true);
        }
        registerUserTriggered(data, validIndex)
        val itemId = data.id.orEmpty()
        // A plain item on a non-dine-out order is added directly to the cart.
        if (!MenuItemHelper.isCustomizable(
                getMenuRepo().getMenuItem(itemId)
            ) && getMenuRepo().initModel.orderType != OrderType.DINEOUT
        ) {
            // Read before addItemToCart, so it reflects whether the cart had been started before
            // this add.
            val isFirstItem = !getMenuRepo().isCartInitiated;
            tracker?.trackItemAdded(
                getMenuRepo().resId,
                getMenuRepo().restaurant?.name,
                data,
                getMenuRepo().initModel.trackingSource,
                isFirstItem,
                getMenuRepo().initModel.orderType,
                getMenuRepo().currencyCode,
                MenuCartConfig.getGroupItems(
                    getMenuRepo().getMenuItem(itemId).groups
                ),

                getMenuRepo().restaurant?.cft,
                getMenuRepo().proOfferData != null
            );
            getMenuRepo().addItemToCart(itemId)
            menuFragmentViewModel.onCartRefresh()
            // Runs after the add, so the cart count and value passed here include the new unit.
            TrackerHelper.trackMenuItemAdded(
                data.desc,
                data.name,
                itemId,
                (!TextUtils.isEmpty(data.imageUrl)).toString(),
               um.cartItemCount(getMenuRepo()).toString(),
                getMenuRepo().getMenuItem(itemId).isVeg().toString(),
                MenuItemHelper.isCustomizable(
                    getMenuRepo().getMenuItem(itemId)
                ).toString(),
                data.menuName, um.cartValue(getMenuRepo()).toString()
            );


        } else {
            // A customizable item, or any dine-out add, first offers to repeat the last
            // customisation. With none stored, it opens the item's details instead.
            val customizationHelperData =
                getMenuRepo().getLastUsedCustomisationInCart(itemId)
            if (customizationHelperData != null) {

                (repeatCustomizationEvent as? MutableLiveData<Event<CustomizationHelperData>>)?.value = Event(
                    CustomizationHelperData(
                        item_id = itemId,
                        customizationType = com.library.zomato.ordering.menucart.models.CustomizationType.Repeat,
                        categoryId = data.categoryId,
                        menuTitle = data.menuName,
                        categoryName = data.categoryName,
                        boxDetails = getMenuRepo().getMenuItem(itemId).boxDetails,
                        positionInRail = data.positionInRail,
                        trackingDishType = data.trackingDishType,
                        rank = data.rank,
                        colorConfig = getMenuRepo().getMenuColorConfig()?.customisationBottomSheetColorConfig,
                        menuTabId = menuTabId,
                        isRecommendedItem = data.isRecommendedItem,
                        recommendedParentItemId = (data as? MenuRecommendedItemData)?.menuItemForWhichItIsRecommended,
                        menuId = data.menuId
                    )
                )
            } else {
                onItemDetailsChanged(data, menuTabId)
            }
        }
        // Dine-out adds are tracked on every path above, whichever one ran.
        if (OrderType.DINEOUT == getMenuRepo().initModel.orderType) {
            tracker?.trackDineItemAdded(
                getMenuRepo().initModel.orderType.name,
                getMenuRepo().menuInfo?.dineRunningOrderData?.orderId,
                getMenuRepo().resId,
                menuTabId,
                itemId,
                data.categoryId,
                data.menuId,
                data.isRecommendedItem,
                (data as? MenuRecommendedItemData)?.menuItemForWhichItIsRecommended,
                data.rank,
                data.positionInRail,
                false
            )
        }
    }

    /**
     * Same detail-page rule as onItemClicked, but the tap is tracked whether or not details open.
     */
    override fun onItemTapped(item: MenuItemData) {
        if (item.hasDetailPage && item.isEnabled && item.outOfStock != true) {
            onItemDetailsChanged(item, menuTabId)
        }
        tracker?.trackItemTapped(
            getMenuRepo().resId,
            getMenuRepo().initModel.orderType,
            item.id,
            item.menuName,
            item.rank
        )
    }

    /**
     * Buffered until flushItemsToTrack runs on cart unload or onCleared.
     */
    override fun onItemTracked(item: MenuItemData) {
        itemsToTrack.add(item)
    }

    /**
     * Asks the builder to insert a dish's rail after idx into the live list. Only when that
     * succeeds is the dish marked shown and the view told to reveal the rail. needMoveCursor true
     * turns smooth scrolling off.
     */
    fun updateRecommendedScroll(
        itemId: String,
        idx: Int,
        needMoveCursor: Boolean,
        shouldSmoothScroll: Boolean
    ) {
        val selected = getMenuRepo().selectedItems

        // An empty cart never gets a rail.
        if (selected.entries.size <= 0) return
        val nameSlug = getMenuRepo().menuMap[itemId]?.nameSlug ?: ""
        // Stops when the rows are unset or idx is past the end.
        val items = menuItemsLiveData.value?.takeIf {
            idx < it.size
        } ?: return
        // For the rail title, a non-empty dish-specific title is styled with the response's title
        // colour and font. An empty or missing one falls back to the response's own title.
        val isRecommendationAdded = menuDataBuilder.addRecommendedItems(
            getMenuRepo().getMenuData(),
            getMenuRepo().menuMap,
            idx,
            menuItemsLiveData.value as? ArrayList<UniversalRvData>?,
            getMenuRepo().getRecommendations(itemId, nameSlug),
            getMenuRepo().isGoldApplied,
            getMenuRepo().getRecommendedDishTitle(itemId, nameSlug)?.let {
                if(it.isNotEmpty()) {
                    TextData(
                        it,
                        getMenuRepo().getRecommendedItemsResponse()?.title?.color,
                        getMenuRepo().getRecommendedItemsResponse()?.title?.font
                    )
                } else {
                    getMenuRepo().getRecommendedItemsResponse()?.title
                }
            } ?: getMenuRepo().getRecommendedItemsResponse()?.title,
            getMenuRepo().getRecommendedItemsResponse()?.bgColor,
            getMenuRepo().selectedItems,
            itemId
        )

        // When nothing was inserted, the registration stays unshown and no scroll is emitted.
        if (!isRecommendationAdded) return

        // Marking it shown counts it toward the cap and makes isEligibleForRecommendation reject
        // it until a replay resets the flag.
        if (userTriggeredMenuItemPosition.containsKey(itemId)) {
            userTriggeredMenuItemPosition[itemId]?.let { pair ->
                userTriggeredMenuItemPosition[itemId] = Pair(pair.first, true)
            }
        }
        val isFirstItem = selected.entries.toTypedArray()[selected.entries.size - 1] is Map.Entry<*, *>

        // items is the same list the builder just inserted into. The sublist therefore holds the
        // three rows that now follow the dish, for example rows 11 to 13 for idx 10.
        recommendedItemsScrollLiveData.setValue(
            Event(
                RecommendedItemScrollData(
                    true,
                    idx,
                    items.subList(idx + 1, idx + 4),
                    (shouldSmoothScroll && !needMoveCursor)
                )
            )
        )


        // find previous own category/item and set the itemId so when collapsible got expanded, we can scroll to previous own category
        val list = menuItemsLiveData.value ?: return
        // Checked again because the builder changed the list since items was read.
        if (idx < 0 || idx >= list.size) return

        // The last expandable header before idx is the nearest section above the dish. It becomes
        // the anchor that shouldExpandCollapsible looks for.
        val data = list.subList(0, idx).findLast { layout ->
            layout is BaseExpandableHeaderData
        }

        if (data != null) {
            lastScrolledItemId = (data as? BaseExpandableHeaderData)?.id
        }
    }

    /**
     * The last flag is true only when the dish has a non-empty selection in the cart.
     */
    override fun onCartItemTracked(
        itemId: String,
        position: String,
        price: String,
        primaryMenuId: String?
    ) {
        tracker?.trackRecommendedItemShown(
            getMenuRepo().resId.toString(),
            itemId, primaryMenuId.orEmpty(), position,
            price,
            getMenuRepo().initModel.orderType == OrderType.DINEOUT,
            !(getMenuRepo().selectedItems[itemId] == null || getMenuRepo().selectedItems[itemId]?.isEmpty() == true)
        )
    }

    /**
     * Replays rails for every registered dish whose row still exists. It resets each shown flag to
     * false first so eligibility can pass again. Entries are copied to a list because
     * updateRecommendedScroll writes to the map during the loop. Dishes whose rows are gone keep
     * their entries unchanged.
     */
    fun refreshRecommendations(isCartLoaded: Boolean) {
        if (userTriggeredMenuItemPosition.isEmpty()) return
        userTriggeredMenuItemPosition.entries.toList().forEach {
            findItemIndex(it.key, it.value.first)?.let { idx ->
                userTriggeredMenuItemPosition[it.key] = Pair(it.value.first, false)
                if (isEligibleForRecommendation(it.key, true)) {
                    updateRecommendedScroll(it.key, idx, true, isCartLoaded)
                }
            }
        }
    }

    /**
     * All of these must hold. The dish is in the cart, or isFull skips that check. Its
     * recommendation list is an ArrayList with at least one id present in menuMap; a null list
     * fails because null == true is false. The dish is registered, and its rail is not yet shown.
     */
    fun isEligibleForRecommendation(itemId: String, isFull: Boolean): Boolean {
        val nameSlug = getMenuRepo().menuMap[itemId]?.nameSlug ?: ""
        val filteredList = getMenuRepo().getRecommendations(
            itemId, nameSlug
        )
        return ((getMenuRepo().selectedItems[itemId]?.size ?: 0) > 0 || isFull) &&
                (filteredList == null || filteredList.isNotEmpty())
                && (filteredList as? ArrayList<String>)?.any {
            getMenuRepo().menuMap[it] != null
        } == true && userTriggeredMenuItemPosition.containsKey(itemId)
                && userTriggeredMenuItemPosition[itemId]?.second == false
    }

    /**
     * True only when expanding and an anchor exists, and either the expanded section is the anchor
     * itself or one of its rows is an expanded header with the anchor's id. A section with no
     * header rows returns false at once.
     */
    fun shouldExpandCollapsible(data: MenuCollapsibleItemData): Boolean {
        return if (lastScrolledItemId.isNullOrBlank() || !data.expand) {
            false
        } else {
            if (data.id == lastScrolledItemId) {
                true
            } else {
                data.items.filterIsInstance<BaseExpandableHeaderData>().apply {
                    if (isEmpty()) {
                        return false
                    }
                }.firstOrNull {
                    it.expanded && it.id == lastScrolledItemId
                } != null
            }
        }
    }

    /**
     * A dish row's host (MenuItemCallbacks): the rows a category header at a position folds, the
     * cart's count, the rows' stepper, customisation and popup streams, and the rows' taps.
     */
    override fun getRvItems(position: Int): List<UniversalRvData?>? =
        (menuItemsLiveData.value?.getOrNull(position) as? MenuCategoryHeaderData)?.let { header ->
            getMenuRepo().getMenuData()?.let { menuDataBuilder.buildCategoryContent(it, header.menuId.orEmpty(), header.id.orEmpty(), true, menuTabId)?.second }
        }
    /**
     * Item count from the checkout button data, or null while that data is null.
     */
    override fun getQuantityLiveData(): LiveData<Int?> = checkoutButtonData.map { it?.count }
    /**
     * peekContent reads the event without consuming it, so the stepper stream's own observers
     * still receive it. The index is the stepper's row position.
     */
    override fun getSelectionLiveData(): LiveData<EDVIndexedData<Pair<Int, Boolean>?>?> =
        stepperStateLiveData.map { event -> event.peekContent()?.let { EDVIndexedData(it.first, it) } }
    /**
     * The row index comes from item_id and categoryId, or is -1 when the dish is not among this
     * tab's rows.
     */
    override fun getCustomisationLiveData(): LiveData<Event<EDVIndexedData<CustomizationHelperData>>?> =
        customisationHelperEvent.map { event -> event.peekContent()?.let { Event(EDVIndexedData(findItemIndex(it.item_id, it.categoryId) ?: -1, it)) } }
    override fun getCartRepo() = getMenuRepo()
    /**
     * Popups carry no row, so the index is -1, and the message is wrapped both as text and as a
     * PopupObject.
     */
    override fun getPopupLiveData(): LiveData<EDVIndexedData<Pair<String, PopupObject>>?> =
        getMenuRepo().getPopupLiveData().map { EDVIndexedData(-1, Pair(it, PopupObject(msg = it))) }
    /**
     * The shared toast stream is exposed under the nullable event type the row host expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getMessageLiveData() = toastEvent as LiveData<Event<String?>?>
    override fun onItemClicked(item: MenuItemData, pos: Int) = onItemClicked(item)
    /** A section (a dish's or category's id) tapped: the tab scrolls to its row. */
    override fun onSectionTapped(sectionId: String, pos: Int) {
        highlightLiveData.value = Event(sectionId)
    }
    /**
     * Opens customisation for the item on this tab, whatever the row position.
     */
    override fun onItemCustomiseClicked(item: MenuItemData, pos: Int) = openCustomization(item, menuTabId)
    override fun onItemAddClicked(item: MenuItemData, pos: Int) = onAddClicked(item, pos)
    override fun onItemUpdated(quantity: Int, item: MenuItemData, pos: Int, isSelected: Boolean) = onStepperUpdated(item, pos, isSelected)
    /**
     * The position is found by lookup. When it is -1, registerUserTriggered skips the dish while
     * the removal still runs.
     */
    override fun onItemRemoveClicked(message: MenuItemData) = onItemRemoved(message, findItemIndex(message.id, message.categoryId) ?: -1)

    /**
     * Builds a MenuViewModel from the tab id, the shared cart model and the tracker.
     */
    class Factory(
        val tabId: String,
        val cartModel: MenuCartViewModel,
        val config: MenuAnalyticsTracker?
    ) : ViewModelProvider.NewInstanceFactory() {

        // modelClass is not inspected; the result is cast to whatever T the caller requested.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MenuViewModel(tabId, cartModel, config) as T
        }
    }

}
