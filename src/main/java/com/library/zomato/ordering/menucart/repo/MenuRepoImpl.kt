/*
 * Loads a restaurant menu and turns it into the cart and menu state that the screens observe,
 * through a MenuSharedModel and a ResMenuSharedModel that the class delegates to. fetchMenu builds
 * the request from the selected location and the init model and sends it either through the
 * res-menu model or through the MenuFetcher. Each success path leads to applyMenuInfo, which fills
 * the shared model and indexes the items by id and by tab. It also derives the gold state,
 * restores a saved cart, auto-adds free items, rebuilds freebie and snackbar lists, and records
 * tracking. Most later calls read the menuMap built there, so they need a menu to have been
 * applied first.
 */
package com.library.zomato.ordering.menucart.repo

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.commons.utils.events.EventTracker
import app.commons.utils.events.SingleLiveEvent
import analytics.events.AnalyticsEventBuilder as TrackingEvent
import app.commons.utils.json.GsonProvider
import lib.common.utils.network.ResponseCallback
import lib.common.utils.network.status.NetworkUtils
import app.base.common.tracing.TraceUtils
import lib.common.utils.helpers.Prefs as BasePreferences
import app.commons.utils.data.ListUtils
import app.menu.model.MenuData
import app.ordering.lib.core.itemdetail.tracking.ItemDetailTracker
import app.ordering.lib.core.menucart.fetcher.MenuFetchCallback
import app.ordering.lib.core.menucart.fetcher.MenuFetcher
import app.ordering.lib.core.menucart.gold.helpers.GoldHelper
import app.menu.curator.MenuCartHelper
import app.ordering.lib.core.menucart.helpers.PreviousOrderItemHelper
import app.ordering.lib.core.menucart.popup.MenuOfferUnlockPopupHandler
import app.ordering.lib.core.menucart.popup.OfferUnlockPopupComparator
import app.ordering.lib.core.menucart.repo.MenuRepo
import app.ordering.lib.core.menucart.repo.MenuRepoListener
import app.ordering.lib.core.menucart.repo.MenuSharedModel
import app.ordering.lib.core.menucart.repo.SnackbarStatesComparator
import app.ordering.lib.core.menucart.state.MenuCartStateData
import app.ordering.lib.core.menucart.state.SavedCartData
import app.ordering.lib.core.menucart.tracking.MenuCartTracker
import app.ordering.scheduling.SchedulingParamsHolder
import tracing.perf.PerformanceTracer
import app.ordering.share.GiftingParamsHolder
import app.ordering.lib.core.utils.MenuTrackingUtils
import app.ordering.lib.core.utils.ZUtil
import app.ordering.lib.main.bookmarks.BookmarkHelper
import app.shared.res.menu.models.ResMenuSharedModel
import com.google.gson.JsonParseException
import com.library.zomato.ordering.data.AppContextualParams
import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.CustomAlertPopupData
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.FoodTag
import com.library.zomato.ordering.data.FreebieOffer
import com.library.zomato.ordering.data.MenuColorConfig
import com.library.zomato.ordering.data.Offer
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.RecommendedItemsResponse
import com.library.zomato.ordering.data.SchedulingAppContextualParamsData
import com.library.zomato.ordering.data.ZMenuInfo
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.data.groupTemplateTypes.TemplateConfig
import com.library.zomato.ordering.dine.DineUtils
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.library.zomato.ordering.menucart.gold.data.GoldState
import com.library.zomato.ordering.menucart.models.MenuFilter
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.menucart.tracking.RecommendCartAddOnTrackHelper
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.utils.ZUtilKT
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.commons.network.Resource
import f.j.b.f.h.a.um
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A common repo for menu parse data fetching & parsing
 */
class MenuRepoImpl(private val sharedModel: MenuSharedModel, private val resMenuSharedModel: ResMenuSharedModel, internal val fetcher: MenuFetcher) : MenuSharedModel by sharedModel,
    MenuRepo,
    ResMenuSharedModel by resMenuSharedModel, ResponseCallback<Any?> {
    /**
     * Built from the applied menu and init model in applyMenuInfo, after the order type may have
     * been switched; it stays null until a menu is applied.
     */
    private var menuFilter: MenuFilter? = null
    /**
     * Only applyMenuInfo replaces this, so it holds the last menu that was parsed, or null before
     * the first one.
     */
    override var menuInfo: ZMenuInfo? = null
        private set
    private var menuColorConfig: MenuColorConfig? = null
    private var foodTags: List<FoodTag>? = null
    private var recommendTrackHelper: RecommendCartAddOnTrackHelper = RecommendCartAddOnTrackHelper.NONE
    private var recommendedItemsResponse: RecommendedItemsResponse? = null
    /**
     * Seeded from the restaurant's wishlist flag on each applied menu, then updated by
     * toggleWishlist and by onWishlistUpdated.
     */
    private val wishlistLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Moves to loading in fetchMenu. It becomes success only after applyMenuInfo has run, and
     * error on either failure path or when the location has no place or address id.
     */
    internal val menuLiveData: MutableLiveData<Resource<ZMenuInfo>> = MutableLiveData()
    /**
     * Maps each tab id to its name and the set of item ids found under that tab; it is cleared and
     * rebuilt on every applied menu.
     */
    private val tabNameMap = HashMap<String, Pair<String, Set<String>>>()
    /**
     * Single-shot event carrying the non-blank message text that arrives with a wishlist update.
     */
    private val popupLiveData = SingleLiveEvent<String>()
    /**
     * Holds the items that passed the last filterMenuItems call, in tab, sub-menu, category and
     * item order.
     */
    private val visibleItems = ArrayList<ZMenuItem>()
    override val loadCachedCart = SingleLiveEvent<Void>()
    override val updateItemLD = MutableLiveData<ZMenuItem>()
    override val updateProMenuItemLD = MutableLiveData<ZMenuItem>()
    override val goldUnlockStatusChangeEvent = SingleLiveEvent<GoldState?>()
    override val actionItemDataLD = MutableLiveData<commons.livedata.Event<com.library.zomato.ordering.menucart.gold.data.GoldActionWithTrackingData>>()
    override val intermediateItemUpdateLD = MutableLiveData<Any>()
    /**
     * True only while the latest menu resource is in the loading state, so it turns false on both
     * success and error.
     */
    private val showLoaderLD: LiveData<Boolean> = Transformations.map(menuLiveData) { it.status == Resource.Status.LOADING }
    /**
     * Handler with an empty body, passed to launchWithContext when a response arrives in
     * onSuccess.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    override val menuItemMap: Map<String, ZMenuItem>
        get() = menuMap

    override fun getFoodTags(): List<FoodTag>? {
        return foodTags
    }

    override fun setFoodTags(foodTags: List<FoodTag>?) {
        this.foodTags = foodTags
    }

    override fun getTabNameMap(): Map<String, Pair<String, Set<String>>> {
        return tabNameMap
    }

    override fun getPopupLiveData(): LiveData<String> = popupLiveData

    override fun getShowLoaderLD() = showLoaderLD

    /**
     * Null until a menu has been applied; otherwise it bundles the menu with the current cart,
     * filter, first gold state, order type and item index.
     */
    override fun getMenuData() = menuInfo?.let { MenuData(it, selectedItems, menuFilter, goldState.value?.first, initModel.orderType, menuItemMap = menuMap) }

    override fun getVisibleItems(): List<ZMenuItem> = visibleItems

    /**
     * Restaurant check runs before resId is reassigned below, so it compares against the previous
     * restaurant: a different id or a missing restaurant empties the cart, while a refresh of the
     * same restaurant keeps it.
     */
    internal fun applyMenuInfo(menuInfo: ZMenuInfo, cartData: SavedCartData?) {
        val menuRestaurant = menuInfo.restaurant
        if (menuRestaurant == null || resId != menuRestaurant.id) {
            selectedItems.clear()
        }
        this.menuInfo = menuInfo
        menuColorConfig = menuInfo.menuColorConfig
        sharedModel.restaurant = menuInfo.restaurant
        sharedModel.resId = restaurant?.id ?: 0
        // Picks the first selected switch whose type maps to an order type different from the
        // current one. For example, with the current type DELIVERY and a selected switch mapping
        // to PICKUP, the init model becomes PICKUP before the filter below is built from it.
        menuInfo.orderTypeSwitches?.let { switches ->
            val curSwitch = switches.firstOrNull { it.isSelected == true && ZUtil.getOrderType(it.type) != null && ZUtil.getOrderType(it.type) != initModel.orderType }
            if (curSwitch != null) {
                initModel.orderType = ZUtil.getOrderType(curSwitch.type)
            }
        }

        wishlistLiveData.value = restaurant?.isUserWishlist ?: false
        menuFilter = MenuFilter.create(menuInfo, initModel)

        sharedModel.user = menuInfo.user
        sharedModel.menuPostBackParams = menuInfo.postBackParams
        sharedModel.isPinRequired = menuInfo.isPinRequired
        sharedModel.ivrVerificationFlag = menuInfo.isIvrVerificationFlag
        sharedModel.minOrderValue = menuInfo.minOrder
        sharedModel.currency = menuInfo.currency
        sharedModel.currencyCode = menuInfo.currencyCode
        sharedModel.currencySuffix = menuInfo.isCurrencySuffix
        sharedModel.minDiscountOrder = menuInfo.restaurant?.offer?.minOrderAmount ?: 0.0
        sharedModel.isAcceptBelowMinOrder = menuInfo.isAcceptBelowMinOrder

        sharedModel.pickupAddress = menuInfo.restaurant?.pickupAddress
        sharedModel.maxGoldDiscount = menuInfo.goldData?.maxDiscount ?: 0.0
        sharedModel.goldMinOrderValue = menuInfo.goldData?.minOrderValue ?: 0.0

        sharedModel.countryId = menuInfo.restaurant?.countryID ?: 0
        sharedModel.serviceType = menuInfo.serviceType.let {
            when {
                // A null or blank service type falls back to "DELIVERY"; for example, "  " becomes
                // "DELIVERY" and "PICKUP" is kept.
                it.isNullOrBlank().not() -> it.orEmpty()
                else -> "DELIVERY"
            }
        }

        restaurant?.resType = menuInfo.resType

        sharedModel.limits = menuInfo.limits
        sharedModel.saltDiscountPercent = menuInfo.saltDiscountPercent
        sharedModel.tags = menuInfo.foodTags
        // Uses the first additional offer whose BaseOfferData has the category "pro" in any letter
        // case, so "PRO" also matches; the value is null when no offer matches.
        sharedModel.proOfferData = menuInfo.additionalOffers?.firstOrNull {
            (it.offerData as? BaseOfferData)?.offerCategory.equals("pro", ignoreCase = true)
        }?.offerData as? BaseOfferData
        sharedModel.dishOffers = menuInfo.offers
        sharedModel.additionalOffers = menuInfo.additionalOffers
        sharedModel.isProMember = menuInfo.user?.isUserProMember ?: false

        // Taken from the first entry of the selected switch's minimum order values; it is null
        // when no switch is selected or the list is empty.
        val minOrderValue =
            menuInfo.orderTypeSwitches?.firstOrNull { it.isSelected == true }?.minimumOrderValues?.getOrNull(0)?.minimumOrderAmount
        sharedModel.dynamicMinimumOrderValue = minOrderValue
        sharedModel.unavailableItemsBottomSheetData = menuInfo.unavailableItemsBottomSheetData
        sharedModel.shouldShowSavedCart = menuInfo.isShouldShowSavedCart
        sharedModel.cartCacheConfig = menuInfo.cartCacheConfig
        // An existing user name is never overwritten; the delivery alias is used only to fill an
        // empty one.
        if (TextUtils.isEmpty(userName) && !TextUtils.isEmpty(menuInfo.user?.deliveryAlias)) {
            userName = menuInfo.user.deliveryAlias
        }

        // A user-selected address takes precedence over the delivery subzone; when the menu
        // carries neither, the previously selected location is left unchanged.
        if (this@MenuRepoImpl.menuInfo?.userSelectedAddress != null) {
            selectedLocation = AddressResultModel(userAddress = this@MenuRepoImpl.menuInfo?.userSelectedAddress)
        } else if (this@MenuRepoImpl.menuInfo?.userDeliverySubzone != null) {
            selectedLocation = AddressResultModel(zomatoLocation = this@MenuRepoImpl.menuInfo?.userDeliverySubzone)
        }

        // Both indexes are rebuilt from scratch; an item id repeated across categories keeps the
        // last item seen, while each tab still lists the id in its own set.
        menuMap.clear()
        tabNameMap.clear()
        for (tab in menuInfo.menuTabs.orEmpty()) {
            val itemIds = HashSet<String>()
            // a tab without menus is skipped and the remaining tabs are still indexed
            val menus = tab.menus ?: continue
            for (menu in menus) {
                if (menu == null) continue
                for (category in menu.categories) {
                    if (category == null) continue
                    for (item in category.items) {
                        if (item == null) continue
                        // When several membership items exist, the last one indexed becomes the
                        // membership item id.
                        if (item.itemType == "membership") {
                            proMenuCartModel?.membershipMenuItemId = item.id
                        }
                        menuMap[item.id] = item
                        itemIds.add(item.id)
                    }
                }
            }
            // A tab id seen twice keeps only the name and ids from its last occurrence.
            tabNameMap[tab.id] = tab.name to itemIds
        }

        // Registers the offers as popup data and marks the popups already shown for this
        // restaurant, so they are not treated as new.
        menuOfferUnlockPopupHandler?.let { handler ->
            val menuCartShared = handler.menuCartShared?.get()
            handler.addOfferPopupData(menuCartShared?.additionalOffers)
            handler.addOfferPopupData(menuCartShared?.dishOffers)
            try {
                // The stored value is a "##"-separated list of popup ids; if the shared model
                // reference yields null, the key is built from the string "null".
                val shownAlerts = BasePreferences.getString(MenuOfferUnlockPopupHandler.getShownAlerts(handler.menuCartShared?.get()?.resId.toString()), null as String?)
                if (!shownAlerts.isNullOrEmpty()) {
                    val shownAlertList = shownAlerts.split("##")
                    if (shownAlertList.isNotEmpty()) {
                        for (i in shownAlertList.indices) {
                            // Each stored id marks the first popup with that id as shown, and the
                            // id is appended to the pending list whether or not a popup matched.
                            val selectedPopupData = handler.customAlertPopupDataList.firstOrNull { popupData ->
                                popupData.popupId.equals(shownAlertList[i])
                            }
                            selectedPopupData?.isAlertShown = true
                            (handler.pendingAlertShownIdList as ArrayList<String>).add(shownAlertList[i])
                        }
                    }
                }
            } catch (e: Throwable) {
                ZCrashLogger.logException(e)
            }
            // Sorting is skipped for zero or one popup entries.
            if (handler.customAlertPopupDataList.size > 1) {
                handler.customAlertPopupDataList.sortWith(OfferUnlockPopupComparator())
            }
        }

        // Gold state computation, saved-cart restore and the saved-cart savings flag all run only
        // outside the dine flow.
        if (!DineUtils.isDineFlow(sharedModel.initModel)) {
            val goldData = this@MenuRepoImpl.menuInfo?.goldData
            val cartItems = selectedItems
            val minGoldOrderValue = goldMinOrderValue
            val goldMembershipAdded = isGoldMembershipAdded
            val goldApplied = isGoldApplied
            // Evaluated against the cart as it stands before the saved cart below is restored,
            // using the gold minimum set from this menu earlier in the method.
            val minOrderValueReached = GoldHelper.isMinOrderValueReached(cartItems, minGoldOrderValue)
            val computedGoldState: GoldState? =
                if (!goldData?.initialState.isNullOrEmpty() && !goldData?.states.isNullOrEmpty()) {
                    // When both an initial state and a list of states are present, the server's
                    // initial state is adjusted to the cart; for example, UNLOCK_HIDDEN with the
                    // minimum reached becomes UNLOCK_VISIBLE.
                    val initialGoldState = GoldState.getState(goldData?.initialState)
                    when (initialGoldState) {
                        GoldState.UNLOCK_VISIBLE, GoldState.UNLOCK_HIDDEN -> if (minOrderValueReached) GoldState.UNLOCK_VISIBLE else GoldState.UNLOCK_HIDDEN
                        GoldState.UNLOCK_COMPLETED, GoldState.UNLOCK_COMPLETED_BUT_HIDDEN -> if (minOrderValueReached) GoldState.UNLOCK_COMPLETED else GoldState.UNLOCK_COMPLETED_BUT_HIDDEN
                        // With membership added, the applied flag and the minimum decide the
                        // state; for example, applied but below the minimum gives
                        // UNLOCK_COMPLETED_BUT_HIDDEN. Without membership the state stays
                        // ADD_MEMBERSHIP.
                        GoldState.ADD_MEMBERSHIP -> if (goldMembershipAdded) {
                            when {
                                goldApplied && minOrderValueReached -> GoldState.UNLOCK_COMPLETED
                                goldApplied && !minOrderValueReached -> GoldState.UNLOCK_COMPLETED_BUT_HIDDEN
                                !goldApplied && minOrderValueReached -> GoldState.UNLOCK_VISIBLE
                                !goldApplied && !minOrderValueReached -> GoldState.UNLOCK_HIDDEN
                                else -> GoldState.ADD_MEMBERSHIP
                            }
                        } else {
                            GoldState.ADD_MEMBERSHIP
                        }
                        else -> initialGoldState
                    }
                } else if (!goldData?.states.isNullOrEmpty()) {
                    // With states but no initial state, only the order minimum decides between
                    // visible and hidden; with no states at all the gold state is cleared to null.
                    if (minOrderValueReached) GoldState.UNLOCK_VISIBLE else GoldState.UNLOCK_HIDDEN
                } else {
                    null
                }
            sharedModel.updateGoldState(computedGoldState)

            // A saved cart fills an empty cart only: a second fetch of the menu (refresh, retry) keeps the lines as they are.
            val orderItems = cartData?.takeIf { selectedItems.isEmpty() }?.order?.dishes
            // Each saved dish is rebuilt from the current menu item, and dishes whose item id is
            // no longer in the menu are dropped.
            if (orderItems != null) {
                orderItems.forEach { orderItem ->
                    val menuItem = menuMap[orderItem.item_id]
                    // The copy takes the saved line's background, add-on tag and add-on source so
                    // the cart line gets them. After the add, the copy's three fields are set back
                    // to the values the menu gave it.
                    if (menuItem != null) {
                        val testMenuItem = ZMenuItem(menuItem, orderItem.quantity, true)
                        val bgFromParse = testMenuItem.cartItemBackground
                        val tagFromParse = testMenuItem.superAddonTag
                        val sourceFromParse = testMenuItem.superAddOnSource

                        testMenuItem.cartItemBackground = orderItem.cartItemBackground
                        testMenuItem.superAddonTag = orderItem.superAddOnTag
                        testMenuItem.superAddOnSource = orderItem.superAddOnSource
                        // Customisable items reuse the saved customisations when the order has
                        // any; otherwise they get the menu's defaults.
                        if (MenuCartHelper.isCustomisable(testMenuItem)) {
                            if (MenuCartHelper.hasSelectedCustomisations(orderItem)) {
                                testMenuItem.setIsSelected(true)
                                MenuCartHelper.selectCustomisations(testMenuItem, orderItem, null)
                            } else {
                                testMenuItem.setIsSelected(true)
                                MenuCartHelper.selectDefaultCustomisations(testMenuItem)
                            }
                        }
                        // A saved freebie is skipped when the current menu item is also a freebie
                        // but is no longer visible.
                        if (!(orderItem.offerData is FreebieOffer && menuItem.offerData is FreebieOffer && !menuItem.isVisible)) {
                            addMenuItemInCart(testMenuItem, orderItem.quantity, orderItem.instruction?.instruction)
                            testMenuItem.cartItemBackground = bgFromParse
                            testMenuItem.superAddonTag = tagFromParse
                            testMenuItem.superAddOnSource = sourceFromParse
                        }
                    }
                }
            }
            // Fires only when the saved cart had at least one dish, even if none of them matched
            // the menu.
            if (!orderItems.isNullOrEmpty()) loadCachedCart.value = null
            ZUtilKT.getSavedCartState()?.let { cartSavings ->
                sharedModel.porItemsAdded = cartSavings.porItemsAdded
            }
        }

        /* Instantiate Freebie offers*/
        val freebieOffer = MenuCartHelper.getFreebieOfferData(this.dishOffers)
        // Rebuilt on each menu: only visible items whose offer id equals the freebie offer's id
        // are kept, and the list stays empty when there is no offer or it has no id.
        freebieItems.clear()
        if (freebieOffer != null && freebieOffer.id != null) {
            freebieItems.addAll(menuMap.values.filter { menuItem ->
                menuItem.offerData?.id.equals(freebieOffer.id) && menuItem.isVisible
            })
        }

        // assigning SnackbarsStates to snackbarsList
        offerSnackBarData.clear()
        // Snackbar states are collected from dish offers first and additional offers second, then
        // ordered by the comparator when there are at least two.
        if (!dishOffers.isNullOrEmpty()) {
            addOfferSnackBars(dishOffers)
        }
        if (!this@MenuRepoImpl.menuInfo?.additionalOffers.isNullOrEmpty()) {
            addOfferSnackBars(this@MenuRepoImpl.menuInfo?.additionalOffers)
        }
        offerSnackBarData.let { snackBarStatesList ->
            if (snackBarStatesList.size > 1) {
                snackBarStatesList.sortWith(SnackbarStatesComparator())
            }
        }

        // Collects items flagged for auto-add with a positive quantity, or carrying a positive
        // free-dish quantity; this runs after the saved-cart restore, so restored lines are not
        // added twice.
        val freeItemsQuantity = menuMap.values.filter { (it.isAutoAdd && it.autoAddQuantity > 0) || it.freedishQuantity > 0 }
        freeItemsQuantity.forEach { item ->
            if (!ListUtils.isEmpty(selectedItems[item.id])) {
                return@forEach
            }
            // An item already in the cart is skipped. Otherwise the free-dish quantity wins when
            // positive: with freedishQuantity 1 and autoAddQuantity 0, the copy is built with 0
            // and added with 1.
            val testItem = ZMenuItem(item, item.autoAddQuantity, true)
            if (MenuCartHelper.isCustomisable(testItem)) {
                testItem.setIsSelected(true)
                MenuCartHelper.selectDefaultCustomisations(testItem)
            }
            if (item.freedishQuantity > 0) {
                addMenuItemInCart(testItem, item.freedishQuantity)
            } else {
                addMenuItemInCart(testItem, item.autoAddQuantity)
            }
        }

        // Items that must always appear at checkout are added with a count of 0 only when the cart
        // has no line for them.
        menuMap.values.filter { it.isAlwaysShowOnCheckout }.forEach { item ->
            if (!ListUtils.isEmpty(selectedItems[item.id])) {
                return@forEach
            }
            val testItem = ZMenuItem(item, 0, true)
            if (MenuCartHelper.isCustomisable(testItem)) {
                testItem.setIsSelected(true)
                MenuCartHelper.selectDefaultCustomisations(testItem)
            }
            addMenuItemInCart(testItem, 0)
        }

        // Builds the previous-order rail lines from items still present in the current menu;
        // entries with an unknown id or a null quantity are skipped.
        val previousOrderRailData = menuInfo.previousOrderRailData
        if (previousOrderRailData != null) {
            val ordersCartBottomSheetData = arrayListOf<OrderItem>()
            previousOrderRailData.previousOrderItems?.forEach {
                if (menuMap.containsKey(it.id)) {
                    val ordersCartBottomSheetDataItem = menuMap[it.id] ?: return@forEach
                    val quantity = it.quantity ?: return@forEach
                    // Price is computed while the copy's quantity is 1, after the previous order's
                    // details are applied; only then is the real quantity set. For example, a
                    // previous quantity of 3 yields a line with quantity 3 and the total computed
                    // at quantity 1.
                    val curMenuItem = ZMenuItem(ordersCartBottomSheetDataItem, 1, false)
                    curMenuItem.setSelected(true)
                    PreviousOrderItemHelper.applyPreviousOrderDetails(it, curMenuItem)
                    curMenuItem.totalPrice = MenuCartHelper.calculateTotalPrice(curMenuItem)
                    curMenuItem.quantity = quantity
                    ordersCartBottomSheetData.add(ZUtil.getOrderItem(curMenuItem, false, false, menuInfo.foodTags))
                }
            }

            // The rail lines are stored on the menu itself, replacing any previous value.
            menuInfo.porOrderItems = ordersCartBottomSheetData
            // The flag is only re-checked while it is true, so this step can clear it when the
            // rail items are no longer all in the cart but never sets it.
            if (porItemsAdded) {
                sharedModel.porItemsAdded = MenuCartHelper.areItemsInCart(ordersCartBottomSheetData, selectedItems)
            }
        }
        // Keeps the init model's restaurant id in step with the applied restaurant, and uses 0
        // when the menu has none.
        initModel.resId = restaurant?.id ?: 0
        // Any exception from gathering or sending these menu-view fields is logged and does not
        // stop the parse.
        try {
            val rating = restaurant?.hygieneRatings?.rating.toString()
            val hasLogistics = menuInfo.isHasLogistics.toString()
            val cartValue = (menuInfo.minOrder).toString()
            val couponsApplied = false.toString()
            val placeType = selectedLocation.userAddress?.place?.placeType
            val paymentMethod = initModel.trackingId
            val h2hFlag = isRestaurantDelivering.not().toString()
            val averateRating = restaurant?.userRating?.aggregateRating
            val mSwitch = (resId).toString()
            val resNameT0 = (restaurant?.name)
            val city = initModel.trackingId
            val resUrl = restaurant?.thumbimage
            MenuTrackingUtils.trackMenuView(rating, hasLogistics, cartValue, "", couponsApplied, placeType, paymentMethod, h2hFlag, averateRating, mSwitch, resNameT0, city, resUrl)
        } catch (e: Exception) {
            ZCrashLogger.logException(e)
        }

        // Sends an external content-view event only when the menu carries a restaurant; a missing
        // currency code is sent as an empty string.
        menuInfo.restaurant?.run {
            val eventBuilder = TrackingEvent.builder()
            eventBuilder.properties = hashMapOf(
                "af_content_id" to id.toString(),
                "af_content_type" to "product",
                "af_price" to cft,
                "fb_content_name" to name,
                "af_currency" to menuInfo.currencyCode.orEmpty()
            )
            eventBuilder.eventName = "af_content_view"
            eventBuilder.trackExternally = true
            EventTracker.track(eventBuilder.build())
        }

        // Ends the parse traces keyed by the restaurant id that was just applied.
        TraceUtils.stopTrace(
            "MENU_PARSED",
            hashMapOf("res_id" to initModel.resId.toString())
        )
        PerformanceTracer.endTrace("MENU_PARSED", initModel.resId.toString())
    }

    /**
     * To be called if request needs to be made
     */
    override fun fetchMenu() {
        // A request is made only when the location has a place id or an address id; otherwise
        // observers receive an error right away and nothing is sent.
        if (selectedLocation.zomatoLocation?.place?.placeId != null || selectedLocation.zomatoLocation?.addressId != null) {
            // Loading is posted before the request is built, which turns the loader on.
            menuLiveData.value = Resource.loading()

            selectedLocation.zomatoLocation?.let { location ->

                TraceUtils.startTrace("MENU_REQUEST")
                PerformanceTracer.startTrace("MENU_REQUEST")
                val cartInitModel = initModel

                // The gold state is read once here, so the flag sent reflects the state at request
                // time.
                val params = location.locationParams
                val firstGoldMemberShipCheckFlag = goldState.value?.first
                // Later puts override earlier ones: defaults, then location params, extra params
                // and query params, and finally the fixed keys. For example, a "mode" supplied in
                // the query params is replaced by the value derived from the order type.
                val finalQueryMap = HashMap<String, String>().apply {
                    putAll(NetworkUtils.getDefaultParams())
                    putAll(params)
                    putAll(NetworkUtils.getExtraParams(cartInitModel.extraParams))
                    cartInitModel.queryParams?.let { putAll(it) }
                    cartInitModel.deeplinkPostbackParams?.let { put("deeplink_postback_params", it) }
                    // The scheduling and gifting context is sent as JSON; if serialization throws
                    // a JsonParseException it is logged and the key is left out.
                    val appContextualParams = try {
                        GsonProvider.gson.toJson(
                            AppContextualParams(
                                SchedulingAppContextualParamsData(SchedulingParamsHolder.schedulingParams),
                                GiftingParamsHolder.giftingParams
                            )
                        )
                    } catch (e: JsonParseException) {
                        ZCrashLogger.logException(e)
                        null
                    }
                    appContextualParams?.let { put("app_contextual_params", it) }
                    put("resID", "${cartInitModel.resId}")
                    put("include_payment_methods", "0")
                    // order types are matched by their position in OrderType
                    put(
                        "mode",
                        when (cartInitModel.orderType.ordinal) {
                            // Ordinal 0 maps to "pickup", 2 to "dineout", and any other ordinal to
                            // "delivery".
                            0 -> "pickup"
                            2 -> "dineout"
                            else -> "delivery"
                        }
                    )
                    put("type", "all")

                    put("active_express_items", "0")
                    put("delivery_subzone_id", "0")

                    // postbackParams is sent via toString, and a null eventId is sent as "0".
                    put("postback_params", cartInitModel.postbackParams.toString())
                    put("event_id", "${cartInitModel.eventId ?: 0}")

                    if (cartInitModel.orderType == OrderType.PICKUP) {
                        put("is_takeaway", "1")
                    } else {
                        put("is_takeaway", "0")
                    }

                    if (cartInitModel.orderType == OrderType.DINEOUT) {
                        put("is_dine_out", "1")
                    } else {
                        put("is_dine_out", "0")
                    }
                    // Sends 1 only when the first gold state is UNLOCK_COMPLETED or
                    // UNLOCK_COMPLETED_BUT_HIDDEN, so hidden completion still counts as unlocked.
                    if (firstGoldMemberShipCheckFlag == GoldState.UNLOCK_COMPLETED || firstGoldMemberShipCheckFlag == GoldState.UNLOCK_COMPLETED_BUT_HIDDEN) {
                        put("gold_unlocked", "1")
                    } else {
                        put("gold_unlocked", "0")
                    }
                }
                // The assembled map goes only to the res-menu model, which also receives this
                // object as its response callback. When it returns true the shared-menu fetch is
                // used; otherwise the fetcher is called with the raw location params and the gold
                // state.
                if (resMenuSharedModel.handleMenuRequest(finalQueryMap, this)) {
                    fetcher.fetchSharedMenu(initModel, location.locationParams, MenuRepoListener(this))
                } else fetcher.fetchMenu(
                    initModel,
                    location.locationParams,
                    goldState.value?.first,
                    object : MenuFetchCallback {
                        // Parses before posting success, so observers of the resource find the
                        // shared model, indexes and cart already updated.
                        override fun onMenuFetched(zMenuInfo: ZMenuInfo, cartData: SavedCartData?) {
                            applyMenuInfo(zMenuInfo, cartData)
                            menuLiveData.value = Resource.success(zMenuInfo)
                        }

                        // Stops the request traces and passes the error message through to
                        // observers.
                        override fun onFailure(throwable: Throwable) {
                            TraceUtils.stopTrace(
                                "MENU_REQUEST",
                                hashMapOf("res_id" to initModel.resId.toString())
                            )
                            PerformanceTracer.endTrace("MENU_REQUEST", initModel.resId.toString())
                            menuLiveData.value = Resource.error(throwable.message)
                        }
                    }, MenuRepoListener(this)
                )
            }
        } else menuLiveData.value = Resource.error()

    }

    override fun getRecommendTrackHelper(): RecommendCartAddOnTrackHelper {
        return recommendTrackHelper
    }

    override fun setRecommendTrackHelper(value: RecommendCartAddOnTrackHelper) {
        recommendTrackHelper = value
    }

    override fun getRecommendedItemsResponse(): RecommendedItemsResponse? {
        return recommendedItemsResponse
    }

    /**
     * Response-callback failure path: it stops the request traces like the fetcher's failure path,
     * but posts an error without a message.
     */
    override fun onFailure(throwable: Throwable?) {
        TraceUtils.stopTrace("MENU_REQUEST", hashMapOf("res_id" to initModel.resId.toString()))
        PerformanceTracer.endTrace("MENU_REQUEST", initModel.resId.toString())
        menuLiveData.value = Resource.error()
    }

    /**
     * Only ZMenuInfo responses are handled; the pending request for this restaurant id is cleared
     * before onSuccessBlock runs in a coroutine, and any other response type is ignored.
     */
    override fun onSuccess(response: Any?) {
        (response as? ZMenuInfo)?.let {
            fetcher.clearPendingRequest(initModel.resId.toString())
            launchWithContext(exceptionHandler) {
                onSuccessBlock(it)
            }
        }
    }

    /**
     * The instruction count has no effect here; lookup goes straight to getMenuItem.
     */
    override fun getMenuItemForCart(id: String, numberOfInstructions: Int): ZMenuItem {
        return getMenuItem(id)
    }

    /**
     * The id must be present in menuMap; a missing id is logged with the restaurant and item ids
     * before the non-null assertion throws.
     */
    override fun getMenuItem(itemId: String): ZMenuItem {
        val ret = menuMap[itemId]
        if (ret === null) {
            ZCrashLogger.logMessage("MenuRepoImpl.getMenuItem() is crashing with ResId:${resId}ItemId:$itemId")
        }
        return ret!!
    }

    /**
     * Searches categories under menuInfo.menus and stops at the first category whose id equals
     * categoryId.
     */
    override fun findMenuItem(itemId: String, categoryId: String?): ZMenuItem {
        menuInfo?.menus?.forEach { menu ->
            menu.categories.forEach { category ->
                if (category.id == categoryId) {
                    // Once the category matches, an id missing from it yields a new empty
                    // ZMenuItem rather than a lookup in menuMap.
                    return category.items?.find { item ->
                        item.id == itemId
                    } ?: ZMenuItem()
                }
            }
        }
        // Reached only when no category matched, so the item must then exist in menuMap.
        return getMenuItem(itemId)
    }

    override fun getMenuLiveData(): LiveData<Resource<ZMenuInfo>> {
        return menuLiveData
    }

    override fun getMenuColorConfig() = menuColorConfig

    /**
     * Returns the first recommended entry matching either the item id or the slug as a name, or
     * null when no recommendations response is held.
     */
    override fun getRecommendations(itemId: String, itemSlug: String) =
        recommendedItemsResponse?.recommendedItems?.firstOrNull { a -> (a.itemId == itemId || a.itemName == itemSlug) }?.recommendations

    override fun getRecommendedDishTitle(itemId: String, itemSlug: String) =
        recommendedItemsResponse?.recommendedItems?.firstOrNull { a -> (a.itemId == itemId || a.itemName == itemSlug) }?.recommendedDishTitle

    // Handled PRO cases
    override fun addItemToCart(itemId: String) {
        // Ids not in the current menu are ignored; membership items take the pro path so that the
        // pro item LiveData is notified instead of the regular one.
        val menuItem = menuMap[itemId] ?: return
        if (menuItem.itemType == "membership") {
            addProItemInCart(menuItem)
            return
        }
        addMenuItemInCart(menuItem)
    }

    // Handled PRO cases
    override fun removeItem(itemId: String) {
        // Membership items go through pro removal even when the cart holds no line for them.
        val menuItem = menuMap[itemId]
        if (menuItem != null && menuItem.itemType == "membership") {
            removeProItemFromCart(menuItem)
            return
        }
        val cartItem = selectedItems[itemId]
        if (cartItem != null) {
            // Iterates a snapshot of the item's lines, so removals that change the live list do
            // not disturb the loop.
            for (item in ArrayList(cartItem)) {
                removeItemInCart(item)
            }
            // The update is posted only when the cart had lines for the id and the item is still
            // in the menu.
            menuItem?.let { updateItemLD.value = it }
        }
    }

    /**
     * The new value is the inverse of the restaurant's own flag, not of the LiveData; that flag
     * changes only when onWishlistUpdated runs.
     */
    override fun toggleWishlist() {
        val isSelected = !(restaurant?.isUserWishlist ?: false)
        wishlistLiveData.value = isSelected
        BookmarkHelper.updateBookmarkState(isSelected, resId, "", "")
    }

    override fun getWishlistState(): LiveData<Boolean> {
        return wishlistLiveData
    }

    /**
     * Sends the bookmark change without touching the LiveData, which follows later from
     * onWishlistUpdated.
     */
    override fun setWishlistStatus(isSelected: Boolean) {
        BookmarkHelper.updateBookmarkState(isSelected, resId, "", "")
    }

    /**
     * Only the event, state, isFollow and extras parameters are read; the resId parameter is not
     * used for matching.
     */
    override fun onWishlistUpdated(
        event: Int,
        resId: Int,
        userReviewId: Int,
        extras: Any?,
        state: Int,
        isFollow: Boolean,
        errMsgCacheKey: String?,
        errMsgNonCacheKey: String?
    ) {
        // Event 600 is handled whatever the state; event 601 only when state equals this
        // restaurant's id.
        if (event == 600 || (event == 601 && state == this.resId)) {
            // For example, event 600 with isFollow true gives true, and event 601 with isFollow
            // false also gives true; every other handled combination gives false.
            val isWishlisted = (event == 600 && isFollow) || (event == 601 && !isFollow)
            // The value is posted only on change, so observers are not re-notified with the same
            // state.
            if (wishlistLiveData.value != isWishlisted) {
                wishlistLiveData.value = isWishlisted
            }
            restaurant?.setWishlistFlag(isWishlisted)

            // Extras are shown as a popup message only when they are a non-blank String.
            val message = extras as? String
            message?.takeIf { it.isNotBlank() }?.also {
                popupLiveData.value = it
            }
        }
    }

    /**
     * Every add made through this class notifies observers of the item, including the saved-cart
     * and auto-add steps in applyMenuInfo.
     */
    override fun addMenuItemInCart(menuItem: ZMenuItem, count: Int, customisation: String?) {
        sharedModel.addMenuItemInCart(menuItem, count, customisation)
        updateItemLD.value = menuItem
    }

    override fun terminate(event: Int, resId: Int, message: String?, extras: Any?) {}

    override fun addOrderItemInCart(orderItemToAdd: OrderItem, count: Int, customisation: String?) {
        sharedModel.addOrderItemInCart(orderItemToAdd, count, customisation)
    }

    override fun addProItemInCart(menuItem: ZMenuItem) {
        sharedModel.addProItemInCart(menuItem)
        updateProMenuItemLD.value = menuItem
    }

    override fun removeProItemFromCart(menuItem: ZMenuItem) {
        sharedModel.removeProItemFromCart(menuItem)
        updateProMenuItemLD.value = menuItem
    }

    override fun saveCart() {
        sharedModel.saveCart()
    }

    override fun refreshUserData() = fetchMenu()

    override fun updatePersonalDetails() {
        sharedModel.updatePersonalDetails()
    }

    override fun updateGoldPlan(result: GoldPlanResult?) {
        sharedModel.updateGoldPlan(result)
    }

    override fun updateGoldState(state: GoldState?) {
        sharedModel.updateGoldState(state)
    }

    /**
     * The event carries the gold state as it stands after the shared model has updated it.
     */
    override fun updateGoldState(state: Int, communicationError: Int) {
        sharedModel.updateGoldState(state, communicationError)
        goldUnlockStatusChangeEvent.value = goldState.value?.first
    }

    override fun createCartState(): MenuCartStateData? {
        // Returns null until a menu has been applied.
        val menuInfo = menuInfo ?: return null
        return MenuCartStateData(
            menuInfo, selectedItems, menuFilter, initModel.orderType, isRestaurantDelivering, goldState.value?.first, menuMap, menuColorConfig, porItemsAdded, initModel.isFromCart, proOfferData != null, proMenuCartModel
        )
    }

    override fun calculateFreebieItemsAvailability(cart: HashMap<String, ArrayList<OrderItem>>) {
        sharedModel.calculateFreebieItemsAvailability(cart)
    }

    /**
     * visibleItems is cleared and refilled each call; counts on tabs, sub-menus and categories are
     * recomputed, and null entries at any level are skipped.
     */
    override fun filterMenuItems(isItemValidForFilter: (ZMenuItem) -> Boolean) {
        visibleItems.clear()
        menuInfo?.menuTabs?.filterNotNull()?.forEach { menuTab ->
            var tabItemsCount = 0
            // A tab without sub-menus ends with a count of 0.
            menuTab.menus?.filterNotNull()?.forEach { subMenu ->
                var subMenuItemCount = 0
                subMenu.categories?.filterNotNull()?.forEach { category ->
                    var categoryItemsCount = 0
                    // A category with no items gets a count of 0.
                    if (!ListUtils.isEmpty(category.items)) {
                        category.items?.filterNotNull()?.forEach { item ->
                            if (isItemValidForFilter(item)) {
                                // dishCategoryRank is the position among passing items within the
                                // whole sub-menu, not the category. For example, two passing items
                                // in the first category and one in the second give the third item
                                // rank 3.
                                visibleItems.add(item)
                                subMenuItemCount++
                                categoryItemsCount++
                                tabItemsCount++
                                item.dishCategoryRank = subMenuItemCount
                            }
                            // The parent menu fields are set on every item, passing or not, while
                            // items that fail the filter keep their earlier rank.
                            item.menuName = um.orEmpty(subMenu.name)
                            item.parentMenuId = subMenu.id
                            item.parentMenuName = subMenu.name
                        }
                    }
                    category.itemCount = categoryItemsCount
                }
                subMenu.itemCount = subMenuItemCount
            }
            menuTab.itemCount = tabItemsCount
        }
    }

    override fun isCustStepperDisabled(): Boolean = menuInfo?.shouldDisableCustStepper() ?: false

    override fun getMenuFilter() = menuFilter

    override fun modifyItem(menuItem: ZMenuItem, oldQuantity: Int, customizationHelperData: CustomizationHelperData, customizationQueryParams: String?) {
        modifyMenuItemInCart(menuItem, oldQuantity, customizationQueryParams)
    }

    override fun onOfferUnlockPopupShown(customAlertPopupData: CustomAlertPopupData) {
        sharedModel.onOfferUnlockPopupShown(customAlertPopupData)
    }

    override fun isCustomisationDeltaPriceEnabled(): Boolean {
        return menuInfo?.enableCustomisationDeltaPrices ?: false
    }

    /**
     * Tracking runs before the add, so the cart count and subtotal sent reflect the cart before
     * this item is added.
     */
    override fun addItemWithCustomisation(menuItem: ZMenuItem, numberOfInstruction: Int, count: Int, customisation: String?, data: CustomizationHelperData) {
        // Dine-out adds send only the dine tracker event; all other order types send the general
        // add event, the add-to-cart event and, for items with a detail page, the item detail
        // event.
        if (OrderType.DINEOUT == initModel.orderType) {
            MenuCartTracker.trackDineItemAdded(
                OrderType.DINEOUT.name,
                menuInfo?.dineRunningOrderData?.orderId,
                resId,
                data.menuTabId,
                menuItem.id,
                data.categoryId,
                data.menuId,
                data.isRecommendedItem,
                data.recommendedParentItemId,
                data.rank,
                data.positionInRail,
                true
            )
        } else {
            MenuCartTracker.trackItemAdded(
                resId,
                restaurant?.name,
                menuItem,
                initModel.trackingSource,
                !isCartInitiated,
                initModel.orderType,
                data,
                currencyCode,
                restaurant?.cft,
                isProOfferApplied = proOfferData != null
            )
            if (menuItem.isHasDetailPage) ItemDetailTracker.trackItemAdded(menuItem.id, resId.toString(), menuItem.isShowCustomisation, MenuCartHelper.getSelectedCustomisationList(menuItem).toString())
            MenuTrackingUtils.trackAddToCart(
                menuItem.desc,
                menuItem.name,
                menuItem.id,
                (!TextUtils.isEmpty(menuItem.imageUrl)).toString(),
                getCartItemCount().toString(),
                menuItem.isVeg.toString(),
                MenuCartHelper.isCustomisable(menuItem).toString(),
                menuItem.menuName,
                getOriginalSubtotal().toString()
            )
        }
        // The add goes through this class's addMenuItemInCart, so observers are notified as well.
        addMenuItemInCart(menuItem, count, customisation)
    }

    override fun getTags(tags: List<String>?) = sharedModel.getTags(tags)

    override fun getTemplateConfig(): ArrayList<TemplateConfig>? {
        return menuInfo?.templateConfig
    }

    // Adds the snackbar states of the given offers to the offer snackbar list
    fun addOfferSnackBars(list: List<Offer>?) {
        // Offers without BaseOfferData or without snackbar states are skipped.
        list?.forEach { item ->
            (item.offerData as? BaseOfferData)?.snackbarStates?.let {
                // The offer's id is stored on its snackbar states before they are appended, which
                // lets each state be traced back to its offer.
                it.offerId = (item.offerData as? BaseOfferData)?.id
                offerSnackBarData.add(it)
            }
        }
    }
}
