/*
 * Turns a menu repository's state into LiveData streams that a menu fragment observes, and turns
 * the fragment's taps back into repository calls. Menu responses arrive through an observer set up
 * in init. On one status it publishes tabs, refilters items, rebuilds the page, restarts
 * call-server polling and tracks the open. On another status it shows a loading overlay, and on
 * anything else an error overlay with a retry. Cart edits run onCartChanged, which rebuilds the
 * checkout bar (updateCheckoutButton) and the offer snackbar (updateOfferSnackbar) from the
 * repository's subtotals, while gold state changes reach updateGoldElement through updateItemLD.
 * Filters live in the repository's menu filter list and are reapplied by updateMetrics, and
 * order-type switches replace the tag-slug filter and may offer to clear unavailable items.
 * One-shot requests go out as Event or SingleLiveEvent values, and onCleared stops the poller,
 * drops pending handler callbacks and unregisters the repository.
 */
package com.library.zomato.ordering.menucart.viewmodels

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Transformations
import tracking.analytics.AnalyticsTracker
import commons.livedata.Event
import app.commons.utils.events.SingleLiveEvent
import app.commons.utils.BaseGsonParser
import app.base.commons.network.parsing.MapUtils
import lib.common.utils.helpers.Prefs as PreferencesManager
import lib.common.utils.helpers.ResourceUtils
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.CarouselVideoInteraction
import app.ui.common.header.HeaderData2
import app.extensions.core.common.utils.kotlin.capitalizeFirst
import app.extensions.core.common.utils.kotlin.fillPlaceholders
import app.extensions.core.common.utils.kotlin.getSafely
import app.extensions.core.common.utils.kotlin.nonNull
import app.order.lib.core.events.CallServerStateBus
import app.menu.curator.MenuSnippetInteraction
import app.ordering.lib.core.menucart.gold.helpers.GoldHelper
import app.order.lib.core.menucart.gold.helpers.GoldTracker
import app.order.lib.core.menucart.helpers.CartHelper
import app.menu.curator.MenuCartHelper
import app.order.lib.core.menucart.helpers.MenuCartUIHelper
import app.menu.curator.MenuDataBuilder as MenuDataCurator
import app.order.lib.core.menucart.helpers.ProOfferHelper
import app.order.lib.core.menucart.polling.CallServerPoller
import app.ordering.lib.core.menucart.repo.MenuRepo as MenuFragmentRepo
import app.order.lib.core.menucart.tracking.MenuTracker
import app.menu.viewmodel.ClearCartActionListener as ClearUnavailableItemsListener
import app.menu.viewmodel.MenuActionBridge as MenuFragmentInteraction
import app.menu.viewmodel.MenuCartViewModel as MenuFragmentViewModel
import app.order.lib.core.menucart.viewmodel.MenuRefreshClickListener
import app.order.lib.core.menucart.viewmodel.OfferSnackBarHelper
import app.menu.viewmodel.ScheduleSelectorListener as TimeSlotSelectionListener
import app.order.lib.core.registry.MenuRepoRegistry
import app.order.lib.core.tooltip.OrderTypeTooltipHelper
import app.order.lib.core.utils.ButtonTracker
import app.order.lib.core.utils.OrderingUtils
import app.order.lib.core.utils.PorTracker
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.library.zomato.ordering.R
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.BookmarkClickActionData
import com.library.zomato.ordering.data.BxgyOffer
import com.library.zomato.ordering.data.CustomAlertPopupData
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.FilterActionData
import com.library.zomato.ordering.data.FreebieOffer
import com.library.zomato.ordering.data.GenericBottomSheetData
import com.library.zomato.ordering.data.MenuColorConfig
import com.library.zomato.ordering.data.MenuPromoV2Data
import com.library.zomato.ordering.data.MinOrderOffer
import com.library.zomato.ordering.data.Offer
import com.library.zomato.ordering.data.OffersBottomSheetData
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.OrderPromo
import com.library.zomato.ordering.data.PromoTicketViewData
import com.library.zomato.ordering.data.Restaurant
import com.library.zomato.ordering.data.SearchBottomSheetColorConfig
import com.library.zomato.ordering.data.SnackbarStates
import com.library.zomato.ordering.data.ZMenuInfo
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.dine.DineUtils
import com.library.zomato.ordering.menucart.gold.data.GoldActionData
import com.library.zomato.ordering.menucart.gold.data.GoldActionWithTrackingData
import com.library.zomato.ordering.menucart.gold.data.GoldElementData
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.library.zomato.ordering.menucart.gold.data.GoldState
import com.library.zomato.ordering.menucart.gold.data.GoldUnlockPopupData
import com.library.zomato.ordering.menucart.gold.data.OrderGoldStateData
import com.library.zomato.ordering.menucart.gold.views.GoldPlanBottomSheetFragment
import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.library.zomato.ordering.menucart.models.CallServerData
import com.library.zomato.ordering.menucart.models.CallServerStateData
import com.library.zomato.ordering.menucart.models.CallServerStates
import com.library.zomato.ordering.menucart.models.FormatterType
import com.library.zomato.ordering.menucart.models.MenuCheckoutButtonData
import com.library.zomato.ordering.menucart.models.MenuFilter
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.menucart.rv.data.DishFilterSearchData
import com.library.zomato.ordering.menucart.rv.data.MenuFabData
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.MenuPromoData
import com.library.zomato.ordering.menucart.rv.data.MenuReviewRVData
import com.library.zomato.ordering.menucart.tracking.MessageType
import com.library.zomato.ordering.menucart.views.PromoDetailsFragment
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.library.zomato.ordering.polling.PollDataConfig
import com.library.zomato.ordering.restaurant.data.RestaurantHeaderExtraData
import com.library.zomato.ordering.restaurant.rendererdata.RestaurantBasicInfoRendererData
import com.library.zomato.ordering.searchv14.data.SearchData
import com.library.zomato.ordering.searchv14.filterv14.SearchTrackingHelperData
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.library.zomato.ordering.utils.ZUtilKT
import com.library.zomato.ordering.views.ClearCartBottomSheet
import com.library.zomato.ordering.views.actionBar.ACTION_TYPE
import com.library.zomato.ordering.views.actionBar.ActionBarItemData
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.commons.network.Resource
import com.zomato.commons.polling.LifecycleAwarePoller
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.android.fab.MenuFab
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.data.action.ApiCallActionData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.TextSizeData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.imagetext.typeListAction.ZHorizontalListActionData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type13.V2ImageTextSnippetDataType13
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type14.V2ImageTextSnippetDataType14
import com.zomato.ui.lib.organisms.snippets.models.SnippetItemListResponse
import com.zomato.ui.lib.organisms.snippets.snackbar.BaseSnackbarData
import com.zomato.ui.lib.organisms.snippets.snackbar.type1.SnackbarSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.ui.lib.snippets.SnippetConfig
import com.zomato.ui.lib.snippets.SnippetConfigSeparator
import com.zomato.ui.lib.snippets.SnippetConfigSeparatorType
import com.zomato.ui.lib.snippets.SnippetResponseData
import com.zomato.ui.lib.utils.rv.data.TextSnippetType3Data
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.util.Stack

/**
 * Holds no menu data of its own: every value is read from or written to repo, shaped by
 * dataCurator and tracked through the nullable tracker, and interaction only supplies the host
 * context for dialogs. Several LiveData fields are exposed under more than one interface name, so
 * one post reaches the observers of every one of those names.
 */
class MenuFragmentViewModelImpl(
    @JvmField val repo: MenuFragmentRepo,
    @JvmField val dataCurator: MenuDataCurator,
    @JvmField val tracker: MenuTracker?,
    @JvmField val interaction: MenuFragmentInteraction
) : ViewModel(), MenuSnippetInteraction, MenuFragmentViewModel, CallServerPoller.Callback, app.menu.viewmodel.MenuCheckoutCallbacks {

    /**
     * Fired at most once per page open. onMenuLoaded sets it only while initModel.autoOpenCart is
     * true and clears that flag first, so a later reload does not open the cart again.
     */
    @JvmField val autoOpenCartEvent = SingleLiveEvent<Void>()
    val shareRestaurantData = MutableLiveData<Event<Restaurant>>()
    override val checkoutButtonData = MutableLiveData<MenuCheckoutButtonData>()
    val offerSnackbarData = MutableLiveData<OfferSnackBarData>()
    val snackbarActionData = MutableLiveData<Pair<ActionItemData, OfferSnackBarData>>()
    val headerDataLD = MutableLiveData<HeaderData2>()
    val searchBarData = MutableLiveData<Pair<SearchData.SearchItem, Boolean>>()
    val dishFilterSearchData = MutableLiveData<DishFilterSearchData>()
    val menuFabButtonData = MutableLiveData<ButtonData>()
    val menuFabData = MutableLiveData<MenuFabData>()
    /**
     * Read once from the repository at construction and passed through untouched.
     */
    val showLoaderData: LiveData<Boolean> = repo.getShowLoaderLD()
    val searchBottomSheetEvent = SingleLiveEvent<SearchBottomSheetColorConfig>()
    val dismissSearchEvent = SingleLiveEvent<Void>()
    @JvmField val menuRefreshEvent = SingleLiveEvent<Void>()
    val genericBottomSheetData = MutableLiveData<Event<GenericBottomSheetData>>()
    val promoDetailsData = MutableLiveData<Event<PromoDetailsFragment.InitModel>>()
    val seeAllPhotosData = MutableLiveData<Event<Int>>()
    val openPhotoData = MutableLiveData<Event<Bundle>>()
    val kitchenClosedAlertData = MutableLiveData<AlertActionData>()
    val menuSearchData = MutableLiveData<Event<String>>()
    /**
     * Filled only from the repository's popup stream. Null or blank messages are dropped, so
     * observers never get an empty toast.
     */
    val toastEventData = MediatorLiveData<Event<String>>()
    val loadCachedCartLD = MediatorLiveData<Event<Void>>()
    val goldUnlockPopupData = MutableLiveData<Event<GoldUnlockPopupData>>()
    val customAlertPopupData = MutableLiveData<Event<CustomAlertPopupData>>()
    val customizationData = MutableLiveData<Event<CustomizationHelperData>>()
    val dineoutCustomizationData = MutableLiveData<Event<CustomizationHelperData>>()
    val comboCustomizationData = MutableLiveData<Event<CustomizationHelperData>>()
    val customisableItemData = MutableLiveData<Event<CustomizationHelperData>>()
    val detailPageCustomizationData = MutableLiveData<Event<CustomizationHelperData>>()
    val fallbackCustomizationData = MutableLiveData<Event<CustomizationHelperData>>()
    val alternateCustomizationData = MutableLiveData<Event<CustomizationHelperData>>()
    val fullScreenVideoData = MutableLiveData<Event<Pair<BaseVideoData, PlaybackInfo>>>()
    val goldElementData = MutableLiveData<GoldElementData>()
    val ratingFlowData = MutableLiveData<Event<Pair<String, Restaurant>>>()
    /**
     * Gets values both from the repository's action stream and from onGoldActionClicked, which
     * wraps the action with the restaurant id and the user's gold flag before posting.
     */
    val goldActionData = MediatorLiveData<Event<GoldActionWithTrackingData>>().apply {
        addSource(repo.actionItemDataLD) { value = it }
    }
    val goldPlanBottomSheetData = MutableLiveData<Event<GoldPlanBottomSheetFragment.InitModel>>()
    val actionItemData = MutableLiveData<Event<ActionItemData>>()
    val openUrlData = MutableLiveData<Event<String>>()
    val addPhotoEvent = SingleLiveEvent<Void>()
    val loginRequiredEvent = SingleLiveEvent<Void>()
    val menuScrollStateData = MutableLiveData<Event<Boolean>>()
    val menuTabsData = MutableLiveData<Event<List<Pair<String, String>>>>()
    val menuLoadedData = MutableLiveData<Boolean>()
    val filterTagClickedEvent = SingleLiveEvent<Void>()
    val scrollToCategoryData = MutableLiveData<Pair<String, Int>>()
    /**
     * Set by the menu observer in init: a loading overlay, an error overlay carrying a refresh
     * listener, or null once a menu has loaded.
     */
    val overlayData = MediatorLiveData<NitroOverlayData>()
    val fabClickData = MutableLiveData<Pair<MenuFab.FabListData, String>>()
    val selectedMenuTabData = MutableLiveData<String>()
    val appliedFilterCountData = MutableLiveData<Int>()
    val headerTitleData = MutableLiveData<String>()
    val callServerStateData = MutableLiveData<Event<Pair<String, Boolean>>>()
    val callServerStatesData = MutableLiveData<Pair<HashMap<String, CallServerStateData>, String>>()
    val refreshStartedData = MutableLiveData<Boolean>()
    /**
     * Starts at 1. removePorItems sets 4 and then 3 around its removals, and addItemsToCart sets 4
     * and then 2 around its additions, so observers see one value while the edits run and another
     * once they end.
     */
    val cartLoadingStateData = MutableLiveData<Int>(1)
    val menuColorConfigData = MutableLiveData<MenuColorConfig>()
    val clearCartBottomSheetEvent =
        SingleLiveEvent<Pair<ClearCartBottomSheet.ClearCartBottomsheetData, ClearCartBottomSheet.ActionListener>>()
    val timeSlotSelectorEvent =
        SingleLiveEvent<Pair<OrderScheduleSelectorFragment.InitModel, OrderScheduleSelectorFragment.ActionListener>>()
    val orderTypeData = MutableLiveData<OrderType>()
    val proceedWithSavedCartEvent = SingleLiveEvent<Void>()
    override val cartUpdatedEvent = SingleLiveEvent<Void>()
    val orderSwitchSubtitleData = MutableLiveData<TextData>()
    val orderTypeChangedEvent = SingleLiveEvent<Void>()
    /**
     * Wraps the same repo. updateOfferSnackbar and onSnackbarMinimised reach the repository's
     * snackbar states through helper.repo and keep the helper's current state in step with them.
     */
    var offerSnackBarHelper = OfferSnackBarHelper(repo)
    val filterAppliedData = MutableLiveData<Boolean>()
    /**
     * Holds a switch that onOrderTypeSwitchRequested refused because the menu is flagged to
     * reload, as the tapped position and its selection; getPendingOrderTypeSwitch hands it back.
     */
    var orderTypeSwitchRequest: Pair<Int?, Boolean?> = Pair(null, false)
    /**
     * Guards the menu-open tracking in the init observer. It turns true only after a load whose
     * restaurant has an id, so a load without one leaves tracking to the next load.
     */
    var isMenuOpenTracked = false
    /**
     * Set to the first tab on the first load that has tabs, and afterwards only by
     * onMenuTabSelected. onFabClicked ignores taps while it is null, and onFabsUpdated compares
     * incoming tab ids against it.
     */
    var selectedMenuTabId: String? = null
    var callServerPoller: CallServerPoller? = null
    /**
     * While true, getFilterDialogObject builds a radio list of order types instead of the menu's
     * filters, and onFiltersAppliedFromDialog reads the chosen key as an order type. The latter
     * resets it, and shouldFixSheetHeight returns false meanwhile.
     */
    var isOrderTypeSwitchDialogOpen = false
    @JvmField val orderTypeTooltipEvent = SingleLiveEvent<String>()
    /**
     * Main-thread handler used only to delay applyFilter after tag taps. onTagClicked and
     * onCleared both drop every pending callback on it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Whether the page hides views tied to the menu. updateCheckoutButton passes it to the
     * checkout snackbar, and updateOfferSnackbar hides pro snackbars marked
     * menuDependentVisibility 1 while it is true.
     */
    var menuDependentViewsHidden = false
    /**
     * Merges the repository's item-update streams into one value for the list. The gold state
     * source is the exception: it runs handleGoldStateChange and leaves this value unchanged.
     */
    val updateItemLD = MediatorLiveData<Any>().apply {
        addSource(repo.updateItemLD) { value = it }
        addSource(repo.intermediateItemUpdateLD) { value = it }
        addSource(repo.goldState) { handleGoldStateChange(it) }
        addSource(repo.updateProMenuItemLD) { value = it }
    }
    /**
     * Each menu resource, including one whose status is null, is re-emitted as an Event of its
     * status, so each change is consumed once.
     */
    val menuStatusData = MediatorLiveData<Event<Resource.Status>>().apply {
        addSource(repo.getMenuLiveData()) { value = Event(it?.status) }
    }
    /**
     * Full-screen taps from video carousels become a one-shot event carrying the video and its
     * playback info.
     */
    val videoInteraction = object : CarouselVideoInteraction {
        override fun onFullScreenClicked(data: BaseVideoData, playbackInfo: PlaybackInfo) {
            fullScreenVideoData.value = Event(Pair(data, playbackInfo))
        }

        // The end of playback needs nothing more here.
        override fun videoPlaybackEnded() {
        }
    }

    /** The menu response's observer: its error overlay's retry (RefreshClickListener) refreshes the menu through [outer]. */
    open inner class RetryHandler {
        val outer: MenuFragmentViewModelImpl get() = this@MenuFragmentViewModelImpl
    }

    /**
     * Sources attached to mediators here deliver only while those mediators have active observers.
     * The repository is registered last, and onCleared removes it again.
     */
    init {
        // The observer object is also a RetryHandler, so the error overlay below can hand this
        // object to its refresh listener.
        overlayData.addSource(repo.getMenuLiveData(), object : RetryHandler(), Observer<Resource<*>> {
            override fun onChanged(resource: Resource<*>) {
                val status = resource.status
                if (status != null) {
                    // For ordinal 0 the branch publishes tabs, reapplies filters, rebuilds the
                    // page through onMenuLoaded, restarts polling, clears the overlay and tracks
                    // the open. It then returns, so the error overlay at the end is never reached.
                    if (status.ordinal == 0) {
                        // Each tab becomes a (name, id) pair. Null tabs are dropped, and a menu
                        // without tabs posts an Event holding null.
                        menuTabsData.value = Event(repo.menuInfo?.menuTabs?.filterNotNull()?.map { Pair(it.name, it.id) })
                        // Kept across reloads: only a null selection is replaced by the first
                        // tab's id, and an empty tab list leaves it null.
                        if (selectedMenuTabId == null) {
                            selectedMenuTabId =
                                repo.menuInfo?.menuTabs?.takeIf { !it.isEmpty() }?.firstOrNull()?.id
                        }
                        // Filters run before anything reads the visible items, so the item count
                        // tracked further down counts only dishes the current filter allows.
                        updateMetrics()
                        onMenuLoaded()
                        val callServerData = repo.menuInfo?.callServerData
                        // Every load on this branch restarts polling when the menu carries a poll
                        // config. startCallServerPolling stops any earlier poller first, so
                        // reloads do not stack pollers.
                        callServerData?.pollConfig?.let { startCallServerPolling(it) }
                        if (callServerData != null) {
                            // The state map is posted only with a non-blank current state, so the
                            // value read with !! below is non-null. postValue delivers it on a
                            // later main-thread pass.
                            val states = callServerData.states?.takeIf { !callServerData.currentState.isNullOrBlank() }
                            if (states != null) {
                                callServerStatesData.postValue(Pair(states, callServerData.currentState!!))
                            }
                        }
                        overlayData.value = null
                        // Menu-open tracking runs at most once per view model, and only when the
                        // restaurant has an id.
                        if (!isMenuOpenTracked) {
                            if (repo.restaurant?.id != null) {
                                val promoCount = repo.menuInfo?.promosOnMenu?.promos?.size ?: 0
                                if (tracker != null) {
                                    val restaurant = repo.restaurant
                                    val currencyCode = repo.currencyCode
                                    val deliveryStatus = if (repo.isRestaurantDelivering) "active" else "closed"
                                    val isO2Serviceable =
                                        if (repo.selectedLocation?.zomatoLocation?.place?.isO2Serviceablity == true) 1 else 0
                                    // The first filter's codes are tracked as the key set's
                                    // toString; codes veg and egg give a string like [veg, egg].
                                    // With no filters the value is none.
                                    val filterString = if (!repo.getMenuFilter()?.filters.isNullOrEmpty()) {
                                        repo.getMenuFilter()?.filters?.firstOrNull()?.codeAndRecommendedFiltersMap?.keys
                                            ?.toString() ?: ""
                                    } else {
                                        "none"
                                    }
                                    // hasPromos is 1 when any promo exists. promoBucket caps the
                                    // count at 2, so 0 promos give 0, 1 gives 1 and 5 give 2.
                                    val hasPromos = if (promoCount > 0) 1 else 0
                                    val promoBucket = if (promoCount > 1) 2 else promoCount
                                    val itemsCount = repo.getVisibleItems().size
                                    val deliveryCharge = repo.menuInfo?.deliveryCharge ?: 0.0
                                    val orderType = repo.initModel.orderType
                                    // The previous search id is looked up in the init model's
                                    // extra params after conversion to a map. A missing key is
                                    // tracked as an empty string.
                                    val previousSearchId = (MapUtils.toHashMap(repo.initModel.extraParams) as HashMap<*, *>)
                                        .get("previous_search_id") as String?
                                    tracker.trackMenuOpened(
                                        restaurant, currencyCode, deliveryStatus, isO2Serviceable, filterString,
                                        hasPromos, promoBucket, itemsCount, deliveryCharge, orderType,
                                        previousSearchId ?: ""
                                    )
                                }
                                tracker?.trackProOfferShown(repo.proOfferData != null)
                                // The analytics event is sent even when the menu tracker is null,
                                // and it carries res_id as a string.
                                AnalyticsTracker.trackEvent(
                                    null, "open_menu_page",
                                    hashMapOf<String, Any>(Pair("res_id", repo.resId.toString()))
                                )
                                isMenuOpenTracked = true
                                return
                            }
                        }
                        // A load on this branch always ends here or at the return above.
                        return
                    }
                    // For ordinal 2 the page is put into its loading look: menu marked not loaded,
                    // loading overlay, no checkout bar and no gold element.
                    if (status.ordinal == 2) {
                        menuLoadedData.value = false
                        overlayData.value = dataCurator.createLoadingOverlay()
                        onFabsUpdated(emptyList(), null)
                        checkoutButtonData.value = null
                        goldElementData.value = null
                        return
                    }
                }
                // Any other status, and a resource whose status is null, ends here with an error
                // overlay built from the resource's message.
                val data = dataCurator.createErrorOverlay(resource.message)
                data.ncvRefreshClickListener = MenuRefreshClickListener(this)
                overlayData.value = data
            }
        })
        // A change in gold unlock status rebuilds the page through onMenuLoaded; this source never
        // sets overlayData itself.
        overlayData.addSource(repo.goldUnlockStatusChangeEvent) {
            onMenuLoaded()
        }
        toastEventData.addSource(repo.getPopupLiveData()) { message: String? ->
            if (!message.isNullOrBlank()) {
                toastEventData.value = Event(message)
            }
        }
        // Every cached-cart signal, even a null Void, is wrapped in a fresh Event so the fragment
        // handles it once.
        loadCachedCartLD.addSource(repo.loadCachedCart) { cachedCart: Void? ->
            loadCachedCartLD.value = Event(cachedCart)
        }
        // The registry keeps the repository while this view model lives, and onCleared removes it.
        MenuRepoRegistry.register(repo)
    }

    /**
     * Turns a repository (gold state, source) pair into the gold element. The state's data comes
     * from the curator, with the current savings string written into it. The state's ordinal then
     * picks what updateGoldElement gets: 2 passes the pair's source, animated. 3 does the same
     * only for sources 0 and 8 and otherwise returns. 5 passes source 0 without animation. Any
     * other state, or a null pair, passes the pair's source (or 0), animated.
     */
    fun handleGoldStateChange(pair: Pair<GoldState?, Int?>?) {
        val data = dataCurator.findGoldStateData(repo.menuInfo, pair?.first) as? OrderGoldStateData
        if (repo.menuInfo != null) {
            // Savings are written only once a menu is loaded. A gold discount of 0 or less writes
            // an empty string.
            val savePrice = getGoldSavingsString()
            data?.stateData?.savePrice = savePrice
        }
        val state = pair?.first
        if (state != null) {
            when (state.ordinal) {
                2 -> {
                    updateGoldElement(data, pair.second!!, true)
                    return
                }
                3 -> {
                    // Any other source leaves the gold element as it was; ordinal 3 with source 5
                    // returns without posting.
                    if (pair.second!! != 0 && pair.second!! != 8) {
                        return
                    }
                    updateGoldElement(data, pair.second!!, true)
                    return
                }
                5 -> {
                    updateGoldElement(data, 0, false)
                    return
                }
            }
        }
        updateGoldElement(data, pair?.second ?: 0, true)
    }

    fun getSelectedMenuTabLD(): LiveData<String> = selectedMenuTabData

    override fun refreshUserDataIfLoggedIn() {
        if (OrderingUtils.isLoggedIn()) {
            repo.refreshUserData()
        }
    }

    /**
     * Rebuilds the page's pieces from the loaded menu. This covers freebie availability when
     * freebies are in the cart, a kitchen-closed alert for dineout, the header, the dineout search
     * bar, the checkout bar and dish filter, the bottom button, a one-time cart opening and the
     * colours. It runs after each load and after gold, unlock or pro changes.
     */
    fun onMenuLoaded() {
        if (CartHelper.getFreebieItems(repo.selectedItems).size > 0) {
            repo.calculateFreebieItemsAvailability(repo.selectedItems)
        }
        val dineout = OrderType.DINEOUT
        if (dineout == repo.initModel.orderType) {
            val restaurant = repo.menuInfo?.restaurant
            // A closed dineout kitchen shows the alert and empties both the in-memory selection
            // and the stored dineout cart for this restaurant.
            if (restaurant != null && !restaurant.isDineKitchenOpenRightNow) {
                kitchenClosedAlertData.postValue(repo.menuInfo?.kitchenClosedErrorDialog)
                repo.selectedItems.clear()
                DineUtils.removeCart(repo.resId)
            }
        }
        menuLoadedData.value = true
        val menuData = repo.getMenuData()
        if (menuData != null) {
            val menuInfo = menuData.data
            val isDineout = repo.initModel.orderType == dineout
            // The header builder gets false for dineout, and a null header leaves the previous one
            // in place.
            val header = dataCurator.buildHeaderData(menuInfo, !isDineout)
            if (header != null) {
                headerDataLD.value = header
            }
            // The search bar is shown only for dineout, paired with whether a filter dialog object
            // exists.
            val searchBar = menuInfo.headerData?.searchBar?.takeIf { isDineout }
            if (searchBar != null) {
                searchBarData.value = Pair(searchBar, getFilterDialogObject() != null)
            }
            updateCheckoutButton(true)
            dishFilterSearchData.value = dataCurator.buildDishFilterSearch(menuData)
        }
        // A menu without a bottom button posts an empty ButtonData rather than null.
        menuFabButtonData.postValue(repo.menuInfo?.menuFabButtonData ?: ButtonData())
        if (repo.initModel.autoOpenCart) {
            repo.initModel.autoOpenCart = false
            autoOpenCartEvent.value = null
        }
        val config = repo.getMenuColorConfig()
        if (config != null) {
            menuColorConfigData.value = config
        }
    }

    override fun openSearchBottomSheet() {
        searchBottomSheetEvent.value = repo.getMenuColorConfig()?.searchBottomSheetColorConfig
    }

    /**
     * Takes previously ordered items back out of the cart. Matching cart entries are gathered
     * first and removed afterwards, so the cart lists are not changed while they are being
     * iterated. Each match is removed once per unit of the ordered item, so quantity 2 gives two
     * removeItemInCart calls.
     */
    override fun removePorItems(porOrderItems: List<OrderItem>) {
        cartLoadingStateData.value = 4
        val stack = Stack<Pair<Int, OrderItem>>()
        for (item in porOrderItems) {
            val list = repo.selectedItems[item.item_id]
            if (list != null) {
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val cartItem = iterator.next()
                    if (CartHelper.isSameItem(cartItem, item)) {
                        stack.add(Pair(item.quantity, cartItem))
                    }
                }
            }
        }
        while (!stack.isEmpty()) {
            // Popping the stack removes the gathered entries in reverse order of gathering.
            val pair = stack.pop()
            repeat(pair.first) { repo.removeItemInCart(pair.second) }
        }
        cartLoadingStateData.value = 3
        repo.porItemsAdded = false
        // Totals are truncated per item before summing, so 120.7 and 80.9 give 200.
        var total = 0
        for (item in porOrderItems) {
            total += item.total_cost.toInt()
        }
        PorTracker.trackPorItems(
            repo.resId.toString(), CartHelper.getItemIds(porOrderItems), porOrderItems.size.toString(),
            total.toString(), false
        )
    }

    fun getShowLoaderLD(): LiveData<Boolean> = showLoaderData

    fun getCheckoutButtonLD(): LiveData<MenuCheckoutButtonData> = checkoutButtonData

    /**
     * Builds the gold element from the repository's totals. When MenuCartUIHelper says a gold
     * message applies, the first matching case wins. First comes the salt discount text. Next,
     * when the cart has items but fewer than 2 eligible ones, the incomplete-cart message. Next,
     * the amount still needed to reach the gold minimum. Otherwise there is no message. Nothing is
     * posted before a menu is loaded.
     */
    fun updateGoldElement(data: OrderGoldStateData?, source: Int, animate: Boolean) {
        val menuInfo = repo.menuInfo
        if (menuInfo != null) {
            val subtotalWithoutPlanItem = repo.subtotalWithoutPlanItem
            val originalSubtotal = repo.getOriginalSubtotal()
            val selectedItems = repo.selectedItems
            val goldState = repo.goldState.value?.first
            val goldMinOrderValue = repo.goldMinOrderValue
            val saltDiscountHigherThanGold = repo.isSaltDiscountHigherThanGold
            val saltDiscount = repo.saltDiscount
            val goldData = menuInfo.goldData
            // A state removed because of a salt discount is looked up as UNLOCK_VISIBLE, so it
            // reuses that state's texts.
            val lookupState =
                if (goldState == GoldState.UNLOCK_REMOVED_DUE_TO_SALT) GoldState.UNLOCK_VISIBLE else goldState
            val stateData = goldData?.states?.firstOrNull { lookupState?.state == it.stateType }
            // This title stays only when no gold message applies. Inside the branch it is replaced
            // by the message title, which may be the salt discount text.
            var title: TextData? = stateData?.stateData?.snackBarData?.title
            var message = ""
            if (MenuCartUIHelper.shouldShowGoldMessage(goldState, originalSubtotal, menuInfo)) {
                val goldUiConfig = menuInfo.goldData?.goldUiConfig
                val cartGoldData = menuInfo.goldData
                val cartLookupState =
                    if (goldState == GoldState.UNLOCK_REMOVED_DUE_TO_SALT) GoldState.UNLOCK_VISIBLE else goldState
                val cartStateData = cartGoldData?.states?.firstOrNull { cartLookupState?.state == it.stateType }
                var messageTitle: TextData? = cartStateData?.stateData?.snackBarData?.title
                val isUnlockCompleted =
                    goldState == GoldState.UNLOCK_COMPLETED || goldState == GoldState.UNLOCK_COMPLETED_BUT_HIDDEN
                // Counts units, not lines: 2 of one dish and 1 of another give 3.
                var itemCount = 0
                for (item in CartHelper.getAllItems(selectedItems)) {
                    itemCount += item.quantity
                }
                val eligibleItemCount = GoldHelper.getEligibleItemCount(selectedItems)
                val eligibleSubtotal = GoldHelper.getEligibleSubtotal(selectedItems, null)
                val goldMessage: String
                if (GoldHelper.isSaltDiscountApplicable(
                        selectedItems, goldMinOrderValue, isUnlockCompleted, saltDiscountHigherThanGold
                    )
                ) {
                    messageTitle = menuInfo.goldData?.saltDiscountTextData
                    val template = menuInfo.goldData?.saltDiscountTextData?.text.nonNull()
                    val saveAmount =
                        MenuCartHelper.formatPrice(saltDiscount, menuInfo.currency, menuInfo.isCurrencySuffix)
                    // The formatted salt discount replaces each @@ in the template, and a missing
                    // template gives an empty message.
                    goldMessage = template.replace("@@", saveAmount).nonNull()
                } else if (itemCount > 0 && eligibleItemCount < 2) {
                    goldMessage = cartStateData?.stateData?.incompleteCartMessage.nonNull()
                } else if (itemCount > 0 && eligibleSubtotal < goldMinOrderValue) {
                    // The shortfall is formatted. A gold minimum of 199 against 150 of eligible
                    // items gives 49, which goes at @@ in the state's message, or at var1 in the
                    // config's unlock-completed or unlock message.
                    val amount = MenuCartHelper.formatPrice(
                        goldMinOrderValue - eligibleSubtotal, menuInfo.currency, menuInfo.isCurrencySuffix
                    )
                    if (!cartStateData?.stateData?.minOrderRequirementMessage.isNullOrBlank()) {
                        val minOrderMessage = cartStateData?.stateData?.minOrderRequirementMessage
                        goldMessage = minOrderMessage?.replace("@@", amount).nonNull()
                    } else if (isUnlockCompleted) {
                        goldMessage = goldUiConfig?.orderUnlockCompletedMessage?.text
                            .fillPlaceholders(mapOf(Pair("var1", amount))) ?: ""
                    } else {
                        goldMessage = goldUiConfig?.orderGoldUnlockMessage?.text
                            .fillPlaceholders(mapOf(Pair("var1", amount))) ?: ""
                    }
                } else {
                    goldMessage = ""
                }
                title = messageTitle
                message = goldMessage
            }
            // A blank message posts no text, and GoldElementData then gets true for its no-message
            // flag. Its last flag says whether the subtotal without the plan item is above 0.
            val messageData = if (!message.isBlank()) {
                ZTextData.createWithDefaults(
                    23, textData = title, text = message,
                    textColorAttr = android.R.attr.textColorPrimary, maxLines = 2
                )
            } else {
                null
            }
            // The source is written onto the state data's fab and snack bar objects themselves, so
            // any holder of those objects sees it.
            data?.stateData?.fabData?.source = source
            data?.stateData?.snackBarData?.source = source
            goldElementData.value =
                GoldElementData(data, messageData, animate, messageData == null, subtotalWithoutPlanItem > 0)
        }
    }

    /**
     * Keeps one poller at a time. The old one is stopped before the new one is built with this
     * view model as its callback, whose responses land in onCallServerPollResponse. The delay is
     * the menu's pollDelayInSeconds times 1000, so 15 gives 15000 ms, and 30000 ms when unset.
     */
    fun startCallServerPolling(pollConfig: PollDataConfig) {
        callServerPoller?.explicitStop()
        val poller = CallServerPoller(repo, this, pollConfig, 30L)
        callServerPoller = poller
        val delayInSeconds = repo.menuInfo?.callServerData?.pollConfig?.pollDelayInSeconds ?: 30L
        val delayInMillis = delayInSeconds * 1000L
        poller.explicitStart(pollListener = object : LifecycleAwarePoller.PollListener<CallServerData> {
            // Nothing is done here; the poller is also given this view model as its callback.
            override fun onPollSuccess(response: CallServerData?) {
            }

            // A failed poll drops the poller and starts a fresh one with the same config, so a
            // failure does not end polling.
            override fun onPollFailure(e: Exception?) {
                callServerPoller = null
                startCallServerPolling(pollConfig)
            }
        }, delayInMillis = delayInMillis)
    }

    override val goldPlanEvent: LiveData<Event<GoldPlanBottomSheetFragment.InitModel>> get() =
        goldPlanBottomSheetData

    /**
     * Reads the gold state before and after running action and hands both to GoldHelper with two
     * trackers. One logs an unlock with the plan id and gold discount, the other logs a removal,
     * and a missing plan id is tracked as 0. Only a state change the action makes before returning
     * is seen.
     */
    fun trackAndPerformAction(action: () -> Unit, source: Int) {
        val previousState = repo.goldState.value?.first
        action.invoke()
        val newState = repo.goldState.value
        GoldHelper.trackGoldStateChange(previousState, newState?.first, {
            val resId = repo.resId
            val planId = repo.goldPlanResult?.planId ?: 0
            GoldTracker.trackGoldUnlocked(
                resId, planId, source, OrderSDK.getInstance().isGoldUser(), repo.goldDiscount
            )
        }, {
            GoldTracker.trackGoldRemoved(repo.resId, repo.goldPlanResult?.planId ?: 0, source)
        })
    }

    /**
     * Needs both a button and its click action. The tap is tracked with the pro savings map, and
     * the action is posted with the snackbar it came from, so this may run off the main thread.
     */
    override fun onProSnackbarButtonClicked(data: ButtonData?, offerSnackBarData: OfferSnackBarData) {
        if (data != null && data.clickAction != null) {
            ButtonTracker.trackButtonClick(data, "tap", repo.savingsHashMapForProTracking)
            snackbarActionData.postValue(Pair(data.clickAction!!, offerSnackBarData))
        }
    }

    override val searchBottomSheetColor: LiveData<SearchBottomSheetColorConfig> get() = searchBottomSheetEvent

    override fun trackCheckoutClicked() {
        tracker?.trackCheckoutButtonClicked(repo.resId, repo.initModel.orderType.deliveryModePickup)
    }

    /**
     * Rebuilds the offer snackbar only while the cart count is 0; with items in the cart it
     * changes nothing. The first match wins. A minimum-order snackbar with an initial state gives
     * none. Otherwise the menu's bottom sticky text is used. Failing that, the helper builds the
     * offer snackbar from the repository's offer totals. The result is shown only with a non-blank
     * title, and a pro snackbar marked menuDependentVisibility 1 is hidden while menu-dependent
     * views are hidden.
     */
    fun updateOfferSnackbar() {
        var shouldShow = true
        if (repo.getCartItemCount() == 0) {
            val helper = offerSnackBarHelper
            val menuInfo = helper.repo.menuInfo
            val data: OfferSnackBarData?
            if (menuInfo != null) {
                var showsMovSnackbar = false
                if (MenuCartUIHelper.isMovSnackbarApplicable(menuInfo, helper.repo.getOriginalSubtotal())) {
                    // Reads the first minimum-order value of the selected order-type switch and
                    // its state named initial; only whether that state exists matters here.
                    val minimumOrderValue = menuInfo.orderTypeSwitches?.firstOrNull { it.isSelected == true }
                        ?.minimumOrderValues?.getSafely(0)
                    val initialState =
                        minimumOrderValue?.snackbar?.states?.firstOrNull { it.state == "initial" }?.initial
                    showsMovSnackbar = initialState != null
                }
                if (showsMovSnackbar) {
                    data = null
                } else if (MenuCartUIHelper.shouldShowBottomStickyText(menuInfo)) {
                    val type = MessageType.TYPE_BOTTOM_STICKY
                    val snackbarData: BaseSnackbarData =
                        SnackbarSnippetDataType1(tagData = menuInfo.bottomStickyText?.tag)
                    snackbarData.titleData = menuInfo.bottomStickyText?.titleData
                    snackbarData.button = menuInfo.bottomStickyText?.buttonData
                    snackbarData.bgColor = menuInfo.bottomStickyText?.bgColor
                    data = OfferSnackBarData(type, null, snackbarData, shouldShowAlways = true)
                } else {
                    val bxGyItems = helper.repo.bxGyItems
                    val discountItems = helper.repo.discountItems
                    val freeFreebieOfferItemCount = helper.repo.freeFreebieOfferItemCount
                    val subTotalForFreebieOffer = helper.repo.subTotalForFreebieOffer
                    val subtotalWithoutPlanItem = helper.repo.subtotalWithoutPlanItem
                    val originalSubtotal = helper.repo.getOriginalSubtotal()
                    // Only the first snackbar state entry is used, and without one the offer id is
                    // an empty string.
                    val states = helper.repo.offerSnackBarData.getSafely(0)
                    helper.currentSnackbarState = states
                    val offerId = states?.offerId ?: ""
                    data = helper.getOfferSnackBarData(
                        bxGyItems, discountItems, freeFreebieOfferItemCount, subTotalForFreebieOffer,
                        subtotalWithoutPlanItem, originalSubtotal, offerId
                    )
                    // The computed state and unlock flag are written back to that first entry, so
                    // the next call and getSnackbarState see where the offer stands.
                    val currentStates = helper.repo.offerSnackBarData.getSafely(0)
                    if (currentStates != null) {
                        currentStates.currentState = data?.state
                        currentStates.isOfferUnlockedAlready = data?.isOfferUnlockedAlready ?: false
                        helper.currentSnackbarState = currentStates
                    }
                    helper.updateState()
                }
            } else {
                data = null
            }
            val text = data?.snackbarSnippetData?.titleData?.text
            if (!text.isNullOrBlank()) {
                if (data?.messageType == MessageType.TYPE_PRO) {
                    val menuDependentVisibility = data.snackbarSnippetData?.menuDependentVisibility
                    if (menuDependentVisibility != null && menuDependentVisibility == 1 && menuDependentViewsHidden) {
                        shouldShow = false
                    }
                }
            } else {
                shouldShow = false
            }
            if (shouldShow) {
                offerSnackbarData.value = data
            } else {
                offerSnackbarData.value = null
            }
        }
    }

    /**
     * The action is wrapped with the restaurant id and the user's gold flag, the same shape the
     * repository's action stream feeds into goldActionData.
     */
    override fun onGoldActionClicked(data: GoldActionData?) {
        val resId = repo.resId
        val isGoldUser = OrderSDK.getInstance().isGoldUser()
        val trackingData = GoldActionWithTrackingData(resId, isGoldUser, data)
        goldActionData.value = Event(trackingData)
    }

    fun getRefreshStartedLD(): LiveData<Boolean> = refreshStartedData

    override val goldUnlockEvent: LiveData<Event<GoldUnlockPopupData>> get() = goldUnlockPopupData

    override val offerSnackBarEvent: LiveData<Pair<ActionItemData, OfferSnackBarData>> get() = snackbarActionData

    /**
     * Also marks the menu as loaded, then rebuilds the dish filter bar when menu data exists.
     */
    fun updateDishFilterSearch() {
        menuLoadedData.value = true
        val menuData = repo.getMenuData()
        if (menuData != null) {
            dishFilterSearchData.value = dataCurator.buildDishFilterSearch(menuData)
        }
    }

    fun getDetailPageCustomizationLD(): LiveData<Event<CustomizationHelperData>> =
        detailPageCustomizationData

    override fun onSearchClicked() {
        tracker?.trackSearchClicked(repo.resId, repo.initModel.orderType)
        searchBottomSheetEvent.value = repo.getMenuColorConfig()?.searchBottomSheetColorConfig
    }

    fun getMenuSearchLD(): LiveData<Event<String>> = menuSearchData

    /**
     * Reapplies the repository's current menu filter: an item is kept when the curator's filter
     * checker allows it. Every filter or order-type change calls this before rebuilding the dish
     * filter bar.
     */
    fun updateMetrics() {
        repo.filterMenuItems { item: ZMenuItem ->
            dataCurator.getMenuFilterChecker().isItemAllowed(item, repo.getMenuFilter())
        }
    }

    /**
     * Rebuilds the checkout bar from the repository's totals. It also queues any offer-unlock
     * popup and tracks a shown snackbar, then posts the bar and, after it, the popup. Nothing
     * happens before a menu is loaded.
     */
    fun updateCheckoutButton(animate: Boolean = true) {
        val menuInfo = repo.menuInfo ?: return
        val isDineout = repo.initModel.orderType == OrderType.DINEOUT
        val subtotalWithoutPlanItem = repo.subtotalWithoutPlanItem
        val includedCharges = repo.menuInfo?.orderTypeSwitches?.firstOrNull { it.isSelected == true }
            ?.minimumOrderValues?.getSafely(0)?.includedCharges
        // When the selected switch's first minimum-order value lists included charges, the
        // minimum-order subtotal adds them. Otherwise it leaves out bxgy, gold and free-dish
        // amounts.
        val subtotalAfterMovInclusions = if (includedCharges != null) {
            repo.getSubtotalAfterMovInclusions(includedCharges)
        } else {
            repo.subtotalWithoutBxgyGoldAndFreeDishForSalt
        }
        val originalSubtotal = repo.getOriginalSubtotal()
        val subtotalWithoutGoldPlan = repo.subtotalWithoutGoldPlan
        val itemCount = repo.getCartItemCount()
        // The bar shows whenever the cart has items and either zero subtotals are allowed or the
        // subtotal is above 0, so 3 items at 250 show it. Otherwise the selected switch's snackbar
        // shouldShowInitially decides, and the bar is hidden when that is missing.
        val isCheckoutVisible =
            if (itemCount <= 0 || !menuInfo.isZeroSubtotalAllowed && !(subtotalWithoutPlanItem > 0)) {
                menuInfo.orderTypeSwitches?.firstOrNull { it.isSelected == true }?.minimumOrderValues
                    ?.getSafely(0)?.snackbar?.shouldShowInitially ?: false
            } else {
                true
            }
        val subtotalText = formatPrice(subtotalWithoutPlanItem, menuInfo)
        // The original subtotal is shown only when it differs: 300 against 270 gives both texts,
        // while 270 against 270 gives an empty original.
        val originalSubtotalText =
            if (originalSubtotal != subtotalWithoutPlanItem) formatPrice(originalSubtotal, menuInfo) else ""
        val restaurantDelivering = repo.isRestaurantDelivering
        // Dineout orders show no tax text.
        val taxText = if (isDineout) "" else menuInfo.taxDisplayString
        val bxGyItems = repo.bxGyItems
        val discountItems = repo.discountItems
        val popupHandler = repo.menuOfferUnlockPopupHandler
        val defaultCostForOne = 0.0
        var popupData: CustomAlertPopupData? = null
        // Offer-unlock popups are checked only while the handler's repository is still referenced
        // and the subtotal has moved since the last check. lastSubtotal is recorded first, so the
        // same subtotal is not checked twice.
        if (popupHandler != null) {
            val cartRepo = popupHandler.repoWeakRef?.get()
            if (cartRepo != null && popupHandler.lastSubtotal != subtotalWithoutPlanItem) {
                popupHandler.lastSubtotal = subtotalWithoutPlanItem
                val pendingPopups = popupHandler.popupDataList.filter { !it.isAlertShown }
                // Each pending popup builds its data by type. Every popup that yields data is
                // marked shown, but only the first becomes popupData.
                for (pendingPopup in pendingPopups) {
                    val alertPopup: CustomAlertPopupData? = when (pendingPopup.offerUnlockPopupType) {
                        "offer_unlock_freebie" -> run {
                            val selectedItems = cartRepo.selectedItems
                            val offer = MenuCartHelper.getFreebieOfferData(cartRepo.dishOffers)
                            val subTotalForFreebieOffer = cartRepo.subTotalForFreebieOffer
                            val weakRepo = popupHandler.repoWeakRef?.get() ?: return@run null
                            val freebieItems = CartHelper.getFreebieItems(weakRepo.selectedItems).getSafely(0)
                            val step = CartHelper.getCurrentFreebieStep(
                                offer, subTotalForFreebieOffer, freebieItems?.getSafely(0)
                            )
                            // No popup while the freebie subtotal is below the current step's
                            // minimum; a missing step or minimum counts as 0.
                            val stepMinOrder = step?.minOrder?.toDouble() ?: 0.0
                            if (subTotalForFreebieOffer < stepMinOrder) return@run null
                            var alertData = step?.successData?.takeIf { it.isNotEmpty() }?.firstOrNull()?.data
                                ?.actionData as? AlertData
                            if (alertData == null) {
                                alertData = offer?.successData?.takeIf { it.isNotEmpty() }?.firstOrNull()?.data
                                    ?.actionData as? AlertData
                            }
                            // Alert text comes from the step's first success entry, else from the
                            // offer's. A missing alert, or one already shown, gives no popup.
                            if (alertData == null || popupHandler.isAlertAlreadyShown(alertData.alertId)) {
                                return@run null
                            }
                            val placeholders = HashMap<String, String>()
                            var freeItemsValue = 0.0
                            for (items in CartHelper.getFreebieItems(selectedItems)) {
                                for (item in items) {
                                    val freebieOffer = item.offerData as? FreebieOffer
                                    if (freebieOffer != null) {
                                        // Value of the free units added: 2 free units at 60 each
                                        // add 120, which becomes the string 120 after truncation.
                                        freeItemsValue += freebieOffer.addedFreeItemQuantity * item.unit_cost
                                    }
                                }
                            }
                            val discountAmount = freeItemsValue.toInt().toString()
                            // A null step gives a minimum of 0 and alertData from the offer; it
                            // has no next step.
                            val nextStep = step?.let { MenuCartUIHelper.getNextOfferStep(offer, it) }
                            if (nextStep != null) {
                                val minOrder = nextStep.minOrder
                                // The gap to the next step, truncated: a next minimum of 500 with
                                // a subtotal of 420 gives 80.
                                placeholders["step_order_amount"] =
                                    ((minOrder?.toDouble() ?: 0.0) - subTotalForFreebieOffer).toInt().toString()
                            }
                            placeholders["offer_discount_amount"] = discountAmount
                            val popup = CustomAlertPopupData()
                            popup.title = alertData.title
                            popup.subtitle = alertData.message
                            val subtitle2 = alertData.subtitle2
                            if (subtitle2 != null) {
                                // Placeholders are filled into the alert's own subtitle2 object
                                // before the popup takes it.
                                subtitle2.text = subtitle2.text.fillPlaceholders(placeholders)
                            }
                            popup.subtitle2 = subtitle2
                            popup.actionButton = alertData.positiveAction
                            popup.imageData = alertData.image
                            val timeInSeconds = alertData.autoDismissData?.timeInSeconds
                            // Auto-dismiss seconds are truncated to Int when given.
                            if (timeInSeconds != null) {
                                popup.autoDismissTime = timeInSeconds.toInt()
                            }
                            popup.overlayConfettiAnimation = alertData.overlayAnimation
                            popup.showingPopupId = alertData.alertId
                            popup.popupPriority = offer?.priority
                            popup.offerUnlockPopupType = "offer_unlock_freebie"
                            popup
                        }
                        "offer_unlock_pro" -> run {
                            val weakRepo = popupHandler.repoWeakRef?.get() ?: return@run null
                            // Needs gold membership added or pro membership, and a pro offer on
                            // the repository.
                            if (!((weakRepo.isGoldMembershipAdded || weakRepo.isProMember) &&
                                    weakRepo.proOfferData != null)
                            ) {
                                return@run null
                            }
                            val proOfferData = weakRepo.proOfferData
                            val subtotal = weakRepo.subtotalWithoutGoldPlan
                            val items = weakRepo.selectedItems
                            // Sum of unit_cost times quantity over gold-applicable items: 2 at 100
                            // and 1 at 50 give 250.
                            var goldApplicableTotal = 0.0
                            for (list in items.values) {
                                for (item in list) {
                                    if (item.isGoldApplicable) {
                                        goldApplicableTotal += item.unit_cost * item.quantity
                                    }
                                }
                            }
                            val minOrder = (proOfferData as? MinOrderOffer)?.minOrder ?: 0
                            // Unlocked when the subtotal without the gold plan reaches the offer's
                            // minimum (0 when the offer is not a MinOrderOffer) and some
                            // gold-applicable item is in the cart.
                            val isUnlocked = subtotal >= minOrder && goldApplicableTotal > 0.0
                            val savings = if (proOfferData != null) {
                                ProOfferHelper.calculateProSavings(weakRepo.selectedItems, subtotal, proOfferData)
                            } else {
                                0.0
                            }
                            // Without a threshold on the offer the limit is Double.MAX_VALUE, so
                            // the popup type stays default.
                            val thresholdSavings = weakRepo.proOfferData?.thresholdSavings ?: Double.MAX_VALUE
                            val popupType = if (savings < thresholdSavings) "default" else "threshold_savings"
                            // Non-members get a popup whether or not the offer is unlocked, with
                            // the threshold type only when unlocked. Members get one only when
                            // unlocked.
                            if (!weakRepo.isProMember) {
                                if (isUnlocked) {
                                    popupHandler.getProOfferPopupData(proOfferData, popupType, savings)
                                } else {
                                    popupHandler.getProOfferPopupData(proOfferData, "default", savings)
                                }
                            } else if (isUnlocked) {
                                popupHandler.getProOfferPopupData(proOfferData, popupType, savings)
                            } else {
                                null
                            }
                        }
                        "offer_unlock_bxgy" -> run {
                            // Uses the first dish offer carrying BxgyOffer data; without one there
                            // is no popup.
                            val offer = cartRepo.dishOffers?.firstOrNull { it.offerData is BxgyOffer }
                                ?.offerData as? BxgyOffer ?: return@run null
                            // Units added and free units granted are summed over the bxgy cart
                            // items, the second part of the repository's bxgy pair.
                            val cartItems = cartRepo.bxGyItems?.second
                            var addedItemCount = 0
                            if (cartItems != null) {
                                for (item in cartItems) {
                                    addedItemCount += item.quantity
                                }
                            }
                            var freeItemCount = 0
                            if (cartItems != null) {
                                for (item in cartItems) {
                                    freeItemCount += (item.offerData as? BxgyOffer)?.itemsFree ?: 0
                                }
                            }
                            val buyCount = offer.buyCount ?: 0
                            val getCount = offer.getCount ?: 0
                            if ((offer.itemLimit ?: 0) != 0) {
                                offer.itemLimit
                            }
                            // Requires positive buy and get counts and more units than the buy
                            // count. Buy 2 get 1 with 3 units passes, while 2 units give no popup.
                            if (!(addedItemCount > 0 && buyCount > 0 && getCount > 0 && addedItemCount > buyCount)) {
                                return@run null
                            }
                            val alertData = offer.successData?.takeIf { it.isNotEmpty() }?.firstOrNull()?.data
                                ?.actionData as? AlertData ?: return@run null
                            // Free units modulo the get count: 3 free units with get 2 give 1.
                            val remainingFreeItems = if (getCount > 0) freeItemCount % getCount else 0
                            val placeholders = hashMapOf(
                                Pair("free_item_added_count", freeItemCount.toString()),
                                Pair("to_get_free_item_count", remainingFreeItems.toString())
                            )
                            var subtitle2: TextData? = null
                            // subtitle2 is kept when free units are left over, or when its text
                            // has no to_get_free_item_count placeholder; otherwise the popup gets
                            // none.
                            if (remainingFreeItems > 0 ||
                                alertData.subtitle2?.text?.contains("to_get_free_item_count") != true
                            ) {
                                subtitle2 = alertData.subtitle2
                                if (subtitle2 != null) {
                                    subtitle2.text = subtitle2.text.fillPlaceholders(placeholders)
                                }
                            }
                            // An alert already shown gives no popup. The check comes after
                            // subtitle2's placeholders have been filled.
                            if (popupHandler.isAlertAlreadyShown(alertData.alertId)) return@run null
                            val popup = CustomAlertPopupData()
                            popup.title = alertData.title
                            val message = alertData.message
                            if (message != null) {
                                // The message's placeholders are filled the same way, on the
                                // alert's own TextData.
                                message.text = message.text.fillPlaceholders(placeholders)
                            }
                            popup.subtitle = message
                            popup.subtitle2 = subtitle2
                            popup.actionButton = alertData.positiveAction
                            popup.imageData = alertData.image
                            val timeInSeconds = alertData.autoDismissData?.timeInSeconds
                            if (timeInSeconds != null) {
                                popup.autoDismissTime = timeInSeconds.toInt()
                            }
                            popup.overlayConfettiAnimation = alertData.overlayAnimation
                            popup.showingPopupId = alertData.alertId
                            popup.popupPriority = offer.priority
                            popup.offerUnlockPopupType = "offer_unlock_bxgy"
                            popup
                        }
                        else -> null
                    }
                    if (alertPopup != null) {
                        pendingPopup.isAlertShown = true
                        if (popupData == null) {
                            popupData = alertPopup
                        }
                    }
                }
            }
        }
        val currentSnackbarData = offerSnackBarHelper.getCurrentOfferSnackBarData()
        // The checkout snackbar is computed only when the bar is visible. It uses the subtotals,
        // gold state, the repository's limit error message and the current offer snackbar.
        val snackbarResult = if (isCheckoutVisible) {
            val goldState = repo.goldState.value?.first
            val limitsErrorMessage = repo.checkLimitsAndGetErrorMessage()
            val freebieItems = repo.freebieItems
            MenuCartUIHelper.getCheckoutSnackbarData(
                menuInfo, subtotalWithoutPlanItem, originalSubtotal, subtotalWithoutGoldPlan,
                subtotalAfterMovInclusions, goldState, limitsErrorMessage, discountItems, currentSnackbarData,
                bxGyItems, freebieItems, menuDependentViewsHidden
            )
        } else {
            null
        }
        if (snackbarResult != null) {
            val messageType = snackbarResult.messageType
            val snackbarMessage = snackbarResult.snackbarData?.titleData?.text.nonNull()
            // A non-empty snackbar message is tracked each time the bar is rebuilt, with the
            // restaurant's cost for one, or 0.0 without a restaurant.
            if (!TextUtils.isEmpty(snackbarMessage)) {
                if (tracker != null) {
                    val resId = repo.resId
                    val restaurant = repo.restaurant
                    tracker.trackSnackbarShown(
                        resId, snackbarMessage, messageType,
                        if (restaurant != null) restaurant.costForOne else defaultCostForOne
                    )
                }
            }
        }
        val formatter = menuInfo.checkoutButtonData?.formatter
        var formattedDisplayString = if (formatter != null) {
            // The formatter's weight type uses cart weight and any other type uses cart volume. A
            // value of 0 or less gives no extra text.
            val cartWeight = if (FormatterType.WEIGHT.value == formatter.type) repo.cartWeight else repo.cartVolume
            (if (cartWeight > 0) formatter.getFormattedDisplayString(cartWeight) else "") ?: ""
        } else {
            ""
        }
        // With gold membership added, the extra text becomes the pro offer's brand text prefixed
        // with +, or nothing, replacing any weight or volume text.
        if (repo.isGoldMembershipAdded) {
            val brandText = repo.proOfferData?.brandText?.text?.takeIf { it.isNotEmpty() }
            formattedDisplayString = if (brandText != null) "+ $brandText" else ""
        }
        val message = snackbarResult?.snackbarData?.titleData?.text.nonNull()
        val taxDisplayString = menuInfo.taxDisplayString
        // Checkout is enabled only while the restaurant delivers and the snackbar's button state,
        // when there is one, is enabled.
        val isCheckoutEnabled = restaurantDelivering && (snackbarResult?.buttonState?.isEnabled ?: true)
        val isMessageHighlighted = snackbarResult?.isMessageHighlighted ?: false
        val reviewOrderText = if (isDineout) {
            ZTextData.create(
                24, text = ResourceUtils.getString(R.string.review_order),
                textColorRes = R.color.sushi_white,
                iconEnd = ResourceUtils.getString(R.string.icon_font_left_triangle_small)
            )
        } else {
            null
        }
        val showGoldBrand = !repo.isGoldMembershipAdded
        val buttonState = snackbarResult?.buttonState
        val messageType = snackbarResult?.messageType
        val snackbarSnippetData = snackbarResult?.snackbarData
        val tagData = snackbarResult?.tagData
        val snackbarId = snackbarResult?.snackbarId
        val offerData = snackbarResult?.offerData
        val checkoutSnackbarData = OfferSnackBarData(
            messageType, snackbarSnippetData = snackbarSnippetData, tagData = tagData, snackbarId = snackbarId,
            offerData = offerData
        )
        val shouldAnimate = snackbarResult?.shouldAnimate ?: false
        // The popup below is posted after the bar, so observers get the updated bar first.
        checkoutButtonData.value = MenuCheckoutButtonData(
            subtotalText, originalSubtotalText, itemCount, taxText, message, taxDisplayString, isCheckoutVisible,
            isCheckoutEnabled, isMessageHighlighted, formattedDisplayString, reviewOrderText, showGoldBrand,
            buttonState, animate, checkoutSnackbarData, shouldAnimate
        )
        if (popupData != null) {
            customAlertPopupData.value = Event(popupData)
        }
    }

    fun getFilterAppliedLD(): MutableLiveData<Boolean> = filterAppliedData

    override fun setHideMenuDependentViews(hide: Boolean) {
        menuDependentViewsHidden = hide
    }

    fun getSeeAllPhotosLD(): LiveData<Event<Int>> = seeAllPhotosData

    /**
     * First state entry with that offer id; a null id matches entries whose id is null.
     */
    override fun getSnackbarStateForOffer(offerId: String?): SnackbarStates? {
        return repo.offerSnackBarData.firstOrNull { it.offerId == offerId }
    }

    override fun getDataCurator(): MenuDataCurator = dataCurator

    /**
     * Tracked once per promo data object through its tracked flag, unlike onPromoViewed, which
     * tracks on every call.
     */
    override fun onPromoBound(orderPromo: MenuPromoData) {
        if (!orderPromo.tracked) {
            tracker?.trackPromoImpression(
                repo.resId, repo.initModel.orderType, orderPromo.promo.voucherCode, orderPromo.index
            )
            orderPromo.tracked = true
        }
    }

    /**
     * Tracks the click, then opens the promo tag's bottom sheet when its click action carries one.
     */
    override fun onPromoV2Clicked(orderPromo: MenuPromoV2Data) {
        tracker?.trackPromoClicked(repo.resId, repo.initModel.orderType, orderPromo.promo.voucherCode, orderPromo.index)
        val bottomSheetData = orderPromo.tagData?.clickAction?.actionData as? GenericBottomSheetData
        if (bottomSheetData != null) {
            genericBottomSheetData.value = Event(bottomSheetData)
        }
    }

    fun getComboCustomizationLD(): LiveData<Event<CustomizationHelperData>> = comboCustomizationData

    /**
     * Marks the offer's state as minimised, then rebuilds the bar and the snackbar so both read
     * the new flag.
     */
    override fun onSnackbarMinimised(offerSnackBarData: OfferSnackBarData) {
        val helper = offerSnackBarHelper
        val offerId = offerSnackBarData.offerData?.id
        val states = helper.repo.offerSnackBarData.firstOrNull { it.offerId == offerId }
        if (states != null) {
            states.showMinimisedView = true
        }
        updateCheckoutButton(true)
        updateOfferSnackbar()
    }

    /**
     * Switches the menu to another order type, with steps in this order. The init model and switch
     * flags change, and a reload runs when the menu asks for one. The order-type tag filter is
     * replaced and items refiltered, and the minimum order value follows the new switch. Cart
     * items missing the new switch's tag slug then trigger a clear-cart sheet. Last, the bar is
     * rebuilt without animation, the switch is tracked, and the change is announced.
     */
    override fun onOrderTypeChanged(orderType: OrderType) {
        val previousOrderType = repo.initModel.orderType
        repo.initModel.orderType = orderType
        var isCartUnchanged = true
        val switches = repo.menuInfo?.orderTypeSwitches
        if (switches != null) {
            for (orderTypeSwitch in switches) {
                // Every switch is updated: selected when its type maps to the new order type,
                // unselected otherwise.
                orderTypeSwitch.isSelected = orderType == OrderingUtils.getOrderType(orderTypeSwitch.type)
            }
        }
        // The subtitle comes from the selected switch's header item whose click action is
        // switch_order_flow; without one the old subtitle stays.
        val headerItem = repo.menuInfo?.orderTypeSwitches?.firstOrNull { it.isSelected == true }
            ?.deliveryMenuHeaderItems?.firstOrNull { "switch_order_flow" == it.clickAction?.actionType }
        val displaySubtitle = headerItem?.displaySubtitle
        if (displaySubtitle != null) {
            orderSwitchSubtitleData.value = displaySubtitle
        }
        // A menu flagged for reload starts a fetch, and the steps below still run on the data
        // already held.
        if (repo.menuInfo?.takeAwayReloadFlag == true) {
            refresh()
        }
        updateOrderTypeFilter(orderType)
        updateMetrics()
        if (repo.getMenuData() != null) {
            updateDishFilterSearch()
        }
        // Taken from the newly selected switch's first minimum-order value; null when that switch
        // has none.
        repo.dynamicMinimumOrderValue =
            repo.menuInfo?.orderTypeSwitches?.firstOrNull { it.isSelected == true }?.minimumOrderValues
                ?.getSafely(0)?.minimumOrderAmount
        val newSwitch = repo.menuInfo?.orderTypeSwitches
            ?.firstOrNull { OrderingUtils.getOrderType(it.type) == orderType }
        if (newSwitch != null) {
            val tagSlug = newSwitch.tagSlug ?: ""
            val unavailableItems = ArrayList<OrderItem>()
            for (item in CartHelper.getAllItems(repo.selectedItems)) {
                // An item counts as unavailable when its tag slugs lack the new switch's slug
                // (empty when the switch has none) and its quantity is above 0.
                if (!item.tagSlugs.contains(tagSlug) && item.quantity > 0) {
                    unavailableItems.add(item)
                }
            }
            if (unavailableItems.size > 0) {
                // One unavailable item uses the singular word, two or more the plural.
                val itemString =
                    ResourceUtils.getString(if (unavailableItems.size == 1) R.string.item else R.string.items)
                val pickup = OrderType.PICKUP
                // Texts mirror the switch: moving to pickup offers to continue with delivery or
                // clear for takeaway, and any other type the reverse.
                val title = if (orderType == pickup) {
                    ResourceUtils.getFormattedString(R.string.items_unavailable_for_takeaway, itemString.capitalizeFirst())
                } else {
                    ResourceUtils.getFormattedString(R.string.items_unavailable_for_delivery, itemString.capitalizeFirst())
                }
                val subtitle = ResourceUtils.getFormattedString(
                    R.string.do_you_want_to_clear_unavailable_items_in_your_cart, itemString
                )
                val resIdString = repo.restaurant?.id.toString()
                val cartTotal = 0.0
                val continueButton = ButtonData()
                continueButton.text = ResourceUtils.getString(
                    if (orderType == pickup) R.string.continue_with_delivery else R.string.continue_with_takeaway
                )
                continueButton.type = "outline"
                continueButton.size = "large"
                continueButton.clickAction = ActionItemData("deliver_takeaway_instead")
                val clearButton = ButtonData()
                clearButton.text = ResourceUtils.getString(
                    if (orderType == pickup) R.string.clear_cart_for_takeaway else R.string.clear_cart_for_delivery
                )
                clearButton.type = "solid"
                clearButton.size = "large"
                clearButton.clickAction = ActionItemData("clear_items")
                val sheetData = ClearCartBottomSheet.ClearCartBottomsheetData(
                    title, null, null, subtitle, unavailableItems, resIdString, null, "menu", cartTotal,
                    "takeaway_toggle", continueButton, clearButton, null
                )
                val listener = ClearUnavailableItemsListener(unavailableItems, this, orderType)
                // postValue delivers the sheet on a later main-thread pass, after the checkout bar
                // below has already been set.
                clearCartBottomSheetEvent.postValue(Pair(sheetData, listener))
                isCartUnchanged = false
            }
        }
        updateCheckoutButton(false)
        // isCartUnchanged is false only when the clear-cart sheet was posted.
        tracker?.trackOrderTypeSwitched(
            repo.resId, orderType.deliveryModePickup, previousOrderType.deliveryModePickup, isCartUnchanged
        )
        notifyOrderTypeChanged()
    }

    override val promoDetailsEvent: LiveData<Event<PromoDetailsFragment.InitModel>> get() = promoDetailsData

    override fun isDeeplinkFlow(): Boolean = repo.initModel.isDeeplinkFlow

    fun getCallServerStateLD(): LiveData<Event<Pair<String, Boolean>>> = callServerStateData

    fun getOrderTypeChangedEvent(): LiveData<Void> = orderTypeChangedEvent

    override val customizationEvent: LiveData<Event<CustomizationHelperData>> get() = customizationData

    override fun refreshSnackbar() {
        updateOfferSnackbar()
    }

    override fun onPromoTicketClicked(orderPromo: PromoTicketViewData) {
        tracker?.trackPromoClicked(repo.resId, repo.initModel.orderType, orderPromo.promo.voucherCode, orderPromo.index)
        val bottomSheetData = orderPromo.clickAction?.actionData as? GenericBottomSheetData
        if (bottomSheetData != null) {
            genericBottomSheetData.value = Event(bottomSheetData)
        }
    }

    override fun onFilterButtonClicked() {
        // Opens the sheet only when the filter button's action carries FilterActionData.
        val actionData = repo.menuInfo?.headerData?.filterButton?.clickAction?.actionData
        if (actionData != null && actionData is FilterActionData) {
            openFilterDialog(null)
        }
    }

    override fun getRepo(): MenuFragmentRepo = repo

    override val searchItemEvent: LiveData<Pair<SearchData.SearchItem, Boolean>> get() = searchBarData

    override val restaurantEvent: LiveData<Event<Restaurant>> get() = shareRestaurantData

    fun getAddPhotoEvent(): LiveData<Void> = addPhotoEvent

    override val buttonEvent: LiveData<ButtonData> get() = menuFabButtonData

    override fun shareRestaurant() {
        shareRestaurantData.value = Event(repo.restaurant)
    }

    fun openGoldPlanBottomSheet(initModel: GoldPlanBottomSheetFragment.InitModel) {
        goldPlanBottomSheetData.value = Event(initModel)
    }

    override val callServerStateEvent: LiveData<Pair<HashMap<String, CallServerStateData>, String>> get() =
        callServerStatesData

    /**
     * Picks one customisation stream, where the first match wins: dineout orders, then combos,
     * then customisable items, then items with a detail page, else the plain stream. An item
     * without an id does nothing, and the repository must return a menu item for the id.
     */
    override fun openCustomization(item: MenuItemData, source: String?) {
        val id = item.id ?: return
        val menuItem = repo.getMenuItem(id)
        val helperData = CustomizationHelperData(
            id, item.categoryId, item.menuName, item.categoryName,
            trackingDishType = item.trackingDishType,
            rank = item.rank,
            source = source,
            isRecommendedItem = item.isRecommendedItem,
            menuId = item.menuId
        )
        if (OrderType.DINEOUT == repo.initModel.orderType) {
            dineoutCustomizationData.value = Event(helperData)
        } else if (menuItem.comboDetails != null) {
            comboCustomizationData.value = Event(helperData)
        } else if (MenuCartHelper.isCustomisable(menuItem)) {
            customisableItemData.value = Event(helperData)
        } else if (item.hasDetailPage) {
            detailPageCustomizationData.value = Event(helperData)
        } else {
            customizationData.value = Event(helperData)
        }
    }

    /**
     * Taps are dropped until a tab is selected; otherwise the fab data goes out with the selected
     * tab id.
     */
    override fun onFabClicked(fabListData: MenuFab.FabListData, position: Int) {
        val tabId = selectedMenuTabId
        if (tabId != null) {
            fabClickData.value = Pair(fabListData, tabId)
        }
    }

    override fun onPromoClicked(orderPromo: MenuPromoData) {
        tracker?.trackPromoClicked(repo.resId, repo.initModel.orderType, orderPromo.promo.voucherCode, orderPromo.index)
        val promo: OrderPromo = orderPromo.promo
        val resId: Int = repo.resId
        val orderType = repo.initModel.orderType
        val headingText = orderPromo.promo.titleObj?.text ?: ""
        // An empty or missing promo title falls back to the generic offer details string.
        val title = if (TextUtils.isEmpty(headingText)) {
            ResourceUtils.getString(R.string.order_offer_details)
        } else {
            orderPromo.promo.titleObj?.text ?: ""
        }
        val initModel = PromoDetailsFragment.InitModel(promo, resId, orderType, title)
        promoDetailsData.value = Event(initModel)
    }

    override fun handleDeeplink(url: String?) {
        openUrlData.value = Event(url)
    }

    /**
     * Formats the gold discount in the repository's currency; 0 or less gives an empty string.
     */
    override fun getGoldSavingsString(): String {
        val goldDiscount = repo.goldDiscount
        return if (goldDiscount > 0) {
            MenuCartHelper.formatPrice(goldDiscount, repo.currency, repo.currencySuffix)
        } else {
            ""
        }
    }

    override val menuColorConfig: LiveData<MenuColorConfig> get() = menuColorConfigData

    /**
     * Adds previously ordered items to the cart, unless another restaurant's saved cart is in the
     * way. In that case a clear-cart sheet is posted instead. Proceeding keeps the saved cart and
     * fires proceedWithSavedCartEvent, while clearing wipes the saved cart and then adds the
     * items.
     */
    override fun addPorItems(porItems: List<OrderItem>) {
        val savedCart = ZUtilKT.getSavedCart()
        // Only another restaurant's active saved cart with items triggers the sheet. A saved cart
        // for this restaurant, an inactive one or an empty one lets the items go straight in.
        if (savedCart != null && savedCart.resId != repo.resId && savedCart.isActive && savedCart.hasItems()) {
            val title = ResourceUtils.getString(R.string.clear_your_cart)
            val savedResName = savedCart.resName
            val savedResLocality = savedCart.resLocality
            val message = ResourceUtils.getFormattedString(
                R.string.clear_all_items_cart_res_name, savedResName, repo.restaurant?.name
            )
            val dishes = savedCart.order?.dishes
            val resIdString = repo.restaurant?.id.toString()
            val savedResIdString = savedCart.resId.toString()
            // Sum of the items' total costs without truncation: 120.5 and 80 give 200.5 as the
            // sheet's total.
            var total = 0.0
            for (item in porItems) {
                total += item.total_cost
            }
            val proceedButton = ButtonData()
            proceedButton.text = ResourceUtils.getString(R.string.proceed_with_these_items)
            proceedButton.type = "outline"
            proceedButton.size = "large"
            proceedButton.clickAction = ActionItemData("proceed_with_these_items")
            val clearButton = ButtonData()
            clearButton.text = ResourceUtils.getString(R.string.clear_cart)
            clearButton.type = "solid"
            clearButton.size = "large"
            clearButton.clickAction = ActionItemData("clear_cart")
            val sheetData = ClearCartBottomSheet.ClearCartBottomsheetData(
                title, savedResName, savedResLocality, message, dishes, resIdString, savedResIdString, "menu", total,
                "saved_cart", proceedButton, clearButton, null
            )
            val listener = object : ClearCartBottomSheet.ActionListener {
                override fun onButtonClicked(data: ActionItemData?) {
                    when (data?.actionType) {
                        "proceed_with_these_items" -> {
                            ZCrashLogger.logMessage("Saved cart was not null" + savedCart.hasItems())
                            proceedWithSavedCartEvent.value = null
                        }
                        "clear_cart" -> {
                            ZUtilKT.clearSavedCart()
                            addItemsToCart(porItems)
                        }
                    }
                }

                override fun onDismiss() {
                }
            }
            clearCartBottomSheetEvent.postValue(Pair(sheetData, listener))
        } else {
            addItemsToCart(porItems)
        }
    }

    override val isCartLoaded: LiveData<Boolean> get() = menuLoadedData

    fun getMenuScrollStateLD(): LiveData<Event<Boolean>> = menuScrollStateData

    override val fabEvent: LiveData<Pair<MenuFab.FabListData, String>> get() = fabClickData

    fun getOpenUrlLD(): LiveData<Event<String>> = openUrlData

    override fun getTracker(): MenuTracker? = tracker

    fun getDineoutCustomizationLD(): LiveData<Event<CustomizationHelperData>> = dineoutCustomizationData

    /**
     * Handles three action types; any other type, or null data, does nothing.
     */
    override fun handleActionItem(data: ActionItemData?) {
        when (data?.actionType) {
            "open_offers_bottom_sheet" -> {
                val header = (data?.actionData as? OffersBottomSheetData)?.header
                val bottomSheetData = GenericBottomSheetData(header, ArrayList())
                // The same index goes to a promo's dish offers and its additional offers, and it
                // counts every promo, matched or not.
                var index = 0
                val promos = repo.menuInfo?.promosOnMenu?.promos
                if (promos != null) {
                    for (promo in promos) {
                        addOfferSnippets(repo.dishOffers, promo, bottomSheetData, index)
                        addOfferSnippets(repo.additionalOffers, promo, bottomSheetData, index)
                        index++
                    }
                }
                genericBottomSheetData.value = Event(bottomSheetData)
            }
            "open_time_slot_selector" -> {
                val entryPoint = OrderScheduleSelectorFragment.Companion.EntryPoint.TYPE_MENU
                val apiCallActionData = data?.actionData as? ApiCallActionData
                val initModel = OrderScheduleSelectorFragment.InitModel(entryPoint, apiCallActionData)
                val listener = TimeSlotSelectionListener(this)
                timeSlotSelectorEvent.value = Pair(initModel, listener)
            }
            "switch_order_flow" -> {
                // The flag is set before the dialog opens, so getFilterDialogObject returns the
                // order-type list.
                isOrderTypeSwitchDialogOpen = true
                openFilterDialog(null)
            }
        }
    }

    override val bottomSheetEvent: LiveData<Event<GenericBottomSheetData>> get() = genericBottomSheetData

    /**
     * menuTabsData also backs menuItemsData, so both names get each tab list.
     */
    override val categoryListEvent: LiveData<Event<List<Pair<String, String>>>> get() = menuTabsData

    override fun onNoContentRefresh() {
        refresh()
    }

    fun getProceedWithSavedCartEvent(): LiveData<Void> = proceedWithSavedCartEvent

    override fun trackMenuViewed() {
        tracker?.trackMenuItemsViewed(repo.resId, repo.initModel.orderType, repo.getVisibleItems().size)
    }

    fun getCustomisableItemLD(): MutableLiveData<Event<CustomizationHelperData>> = customisableItemData

    /**
     * Toggles one dish-type filter. The code is the dish_type field of the item's JSON key, so a
     * key {"dish_type":"veg"} gives veg. An applied item adds the code to the first filter,
     * creating an AND filter when none exists. An unapplied item removes it. The old and new code
     * sets are tracked, and a null item does nothing.
     */
    override fun applyFilter(item: FilterObject.FilterItem?) {
        if (item != null) {
            var newFilters = ""
            val oldFilters =
                repo.getMenuFilter()?.filters?.firstOrNull()?.codeAndRecommendedFiltersMap?.keys?.toString() ?: ""
            if (item.key != null) {
                val currentFilter = repo.getMenuFilter()?.filters?.firstOrNull()
                val element = JsonParser().parse(item.key)
                val filterCode = element.asJsonObject.get("dish_type").asString
                if (item.isApplied) {
                    if (currentFilter == null) {
                        val filterDTO = MenuFilter.FilterDTO(
                            MenuFilter.FilterOptions.AND, hashMapOf(Pair(filterCode, item.recommendedFilters))
                        )
                        repo.getMenuFilter()?.addFilter(filterDTO)
                    } else {
                        currentFilter.codeAndRecommendedFiltersMap[filterCode] = item.recommendedFilters
                    }
                } else if (currentFilter != null) {
                    val filtersMap = currentFilter.codeAndRecommendedFiltersMap
                    filtersMap?.takeIf { !it.isEmpty() && it.containsKey(filterCode) }?.remove(filterCode)
                }
                val menuFilter = repo.getMenuFilter()
                if (menuFilter != null) {
                    val firstFilter = menuFilter.filters.firstOrNull()
                    // The first filter's codes are saved to preferences only when the user applied
                    // the filter.
                    if (firstFilter != null && menuFilter.isUserApplied) {
                        PreferencesManager.putStringSet(
                            "selected_filters", firstFilter.codeAndRecommendedFiltersMap.keys.toHashSet()
                        )
                    }
                }
            }
            updateMetrics()
            // New filters are read after updateMetrics; with no filter the tracked new value is an
            // empty string.
            val appliedFilters = repo.getMenuFilter()?.filters?.firstOrNull()?.codeAndRecommendedFiltersMap?.keys
                ?.toString()
            if (appliedFilters != null) {
                newFilters = appliedFilters
            }
            if (repo.getMenuData() != null) {
                updateDishFilterSearch()
            }
            tracker?.trackFilterApplied(repo.resId, repo.initModel.orderType, oldFilters, newFilters)
            filterAppliedData.value = true
        }
    }

    override fun onRateRestaurant(triggerPoint: String) {
        // Without a restaurant nothing is posted and the rating is not tracked.
        ratingFlowData.postValue(Event(Pair(triggerPoint, repo.restaurant ?: return)))
        val userRating = repo.restaurant?.userRating
        if (userRating != null) {
            tracker?.trackRatingClicked(
                repo.resId, repo.initModel.orderType, userRating.aggregateRating.nonNull(),
                userRating.ratingVotes.nonNull()
            )
        }
    }

    override fun dismissSearch() {
        dismissSearchEvent.value = null
        // Both dismiss signals fire, the SingleLiveEvent and the Event-wrapped one.
        closeSearchEvent.value = Event(Unit)
    }

    fun getMenuRefreshEvent(): SingleLiveEvent<Void> = menuRefreshEvent

    fun getLoginRequiredEvent(): LiveData<Void> = loginRequiredEvent

    override fun onGoldUnlockAnimationComplete(source: Int, trackingSource: Int) {
        trackAndPerformAction({ repo.updateGoldState(2, source) }, trackingSource)
    }

    override fun triggerOpenCart() {
        openCartEvent.value = Event(Unit)
    }

    override fun onMenuTabSelected(menuTabId: String) {
        selectedMenuTabId = menuTabId
        selectedMenuTabData.value = menuTabId
    }

    /**
     * A menu flagged to reload refuses the toggle through callBack(false) and stores the request;
     * otherwise the toggle goes ahead.
     */
    override fun onOrderTypeSwitchRequested(isSelected: Boolean?, position: Int?, callBack: (Boolean) -> Unit) {
        if (repo.menuInfo?.takeAwayReloadFlag == true) {
            callBack.invoke(false)
            setPendingOrderTypeSwitch(Pair(position, isSelected))
        } else {
            callBack.invoke(true)
        }
    }

    override fun notifyOrderTypeChanged() {
        orderTypeChangedEvent.value = null
    }

    override val snackBarOfferEvent: LiveData<OfferSnackBarData> get() = offerSnackbarData

    override val overlayEvent: LiveData<NitroOverlayData> get() = overlayData

    override val dishFilterEvent: LiveData<DishFilterSearchData> get() = dishFilterSearchData

    override fun getCarouselVideoInteraction(): CarouselVideoInteraction = videoInteraction

    /**
     * Builds the filter sheet's content. While the order-type switch is open it is one radio
     * container with an item per switch, keyed by the switch type and applied when selected.
     * Otherwise it is the dialog object of the menu's filter button, or null.
     */
    override fun getFilterDialogObject(): SearchData.FilterDialogObject? {
        if (isOrderTypeSwitchDialogOpen) {
            val list: MutableList<FilterObject.FilterItem> = ArrayList()
            val switches = repo.menuInfo?.orderTypeSwitches
            if (switches != null) {
                for (orderTypeSwitch in switches) {
                    val headerItem = orderTypeSwitch.deliveryMenuHeaderItems
                        ?.firstOrNull { "switch_order_flow" == it.clickAction?.actionType }
                    val text = headerItem?.subtitle?.text
                    val color = headerItem?.subtitle?.color
                    // Missing fonts and colours get defaults. The tooltip title's defaults are
                    // written onto the switch's own data.
                    val font = headerItem?.subtitle?.font ?: TextSizeData("bold", "400")
                    val titleData = TextData(text, color, font)
                    val tooltipTitle = orderTypeSwitch.orderToggleTooltipData?.title
                    if (tooltipTitle != null) {
                        tooltipTitle.font = tooltipTitle.font ?: TextSizeData("regular", "200")
                        tooltipTitle.color = tooltipTitle.color ?: ColorData("grey", "800")
                    }
                    val type = orderTypeSwitch.type
                    val isSelected = orderTypeSwitch.isSelected == true
                    list.add(
                        FilterObject.FilterItem(
                            textData = titleData, selectedtextData = tooltipTitle, key = type, isApplied = isSelected
                        )
                    )
                }
            }
                        val containers = listOf(
                FilterObject.FilterContainer(filterType = "radio", filterItemList = list)
            )
            return SearchData.FilterDialogObject(containers)
        }
        val filterActionData = repo.menuInfo?.headerData?.filterButton?.clickAction?.actionData as? FilterActionData
        return filterActionData?.filterInfo?.filterDialogObject
    }

    override val headerData: LiveData<HeaderData2> get() = headerDataLD

    override val loadCachedCart: LiveData<Event<Void>> get() = loadCachedCartLD

    override val openIndividualPhotoEvent: LiveData<Event<Bundle>> get() = openPhotoData

    override val updateItemEvent: LiveData<Any> get() = updateItemLD

    override fun setPendingOrderTypeSwitch(pendingSwitch: Pair<Int?, Boolean?>) {
        orderTypeSwitchRequest = pendingSwitch
    }

    override val alertPopupEvent: LiveData<Event<CustomAlertPopupData>> get() = customAlertPopupData

    fun getTimeSlotSelectorLD():
        LiveData<Pair<OrderScheduleSelectorFragment.InitModel, OrderScheduleSelectorFragment.ActionListener>> =
        timeSlotSelectorEvent

    override fun injectDialogContext(): Context? {
        return interaction.getHostContext()
    }

    override val alertActionEvent: LiveData<AlertActionData> get() = kitchenClosedAlertData

    override val orderTypeEvent: LiveData<OrderType> get() = orderTypeData

    override val menuFabEvent: LiveData<MenuFabData> get() = menuFabData

    fun getAutoOpenCartEvent(): SingleLiveEvent<Void> = autoOpenCartEvent

    fun getAlternateCustomizationLD(): LiveData<Event<CustomizationHelperData>> = alternateCustomizationData

    fun getFilterTagClickedEvent(): LiveData<Void> = filterTagClickedEvent

    override fun onGoldPlanRemoved() {
        repo.updateGoldPlan(null)
        onMenuLoaded()
    }

    fun getOrderTypeTooltipEvent(): SingleLiveEvent<String> = orderTypeTooltipEvent

    override fun isSharedCartFlow(): Boolean = repo.initModel.isSharedCartFlow

    override fun onPromoTicketViewed(orderPromo: PromoTicketViewData) {
        onPromoViewed(orderPromo.promo, orderPromo.index)
    }

    /** A promo's impression (tracked each time it is bound). */
    fun onPromoViewed(promo: OrderPromo, index: Int) {
        tracker?.trackPromoImpression(repo.resId, repo.initModel.orderType, promo.voucherCode, index)
    }

    /** The filter sheet of the menu's filter button (or of the order types, while that switch is open): the tag-click event opens it. */
    fun openFilterDialog(item: FilterObject.FilterItem?) {
        filterTagClickedEvent.value = null
    }

    /** The offer snackbar's taps: its buttons as the snackbar button's tap, its body shows it again, its actions run. */
    override fun showOfferButtonSnackbar(buttonData: ButtonData, offerSnackbarData: OfferSnackBarData) =
        onSnackbarButtonClicked(buttonData, offerSnackbarData)

    override fun updateOfferButton(buttonData: ButtonData, offerSnackbarData: OfferSnackBarData) =
        onSnackbarButtonClicked(buttonData, offerSnackbarData)

    override fun showOfferSnackbar(offerSnackbarData: OfferSnackBarData) {
        offerSnackbarData.also { offerSnackbarData -> this.offerSnackbarData.value = offerSnackbarData }
    }

    override fun onOfferAction(actionOffer: ActionItemData?) = handleActionItem(actionOffer)

    /**
     * Never null: an offer without a state gets a fresh SnackbarStates.
     */
    override fun getSnackbarState(offerCode: String): SnackbarStates = getSnackbarStateForOffer(offerCode) ?: SnackbarStates()

    /** A sheet's button runs its action; its dismissal needs nothing. */
    override fun onButtonClicked(data: ActionItemData?) = handleActionItem(data)

    override fun onDismiss() {
    }

    /** A dish added or taken off on the menu: the cart changes and the checkout bar and offer snackbar follow. */
    override fun onItemAdded(item: MenuItemData, position: Int) {
        item.id?.let { repo.addItemToCart(it) }
        onCartChanged()
    }

    override fun onItemRemoved(item: MenuItemData, position: Int) {
        item.id?.let { repo.removeItem(it) }
        onCartChanged()
    }

    /**
     * The bar is rebuilt before the snackbar, and then observers are told the cart changed.
     */
    fun onCartChanged() {
        updateCheckoutButton(true)
        updateOfferSnackbar()
        cartUpdatedEvent.value = null
    }

    /** The cart was refreshed elsewhere (a server action): the checkout bar is rebuilt from it. */
    fun refreshCart() = onCartChanged()

    /** A dish's customise tap: its choices open in the customisation sheet. */
    override fun onCustomizeItem(itemId: String) {
        customizationData.value = Event(CustomizationHelperData(itemId, source = "menu"))
    }

    override fun onTagClicked(tag: FilterObject.FilterItem) {
        // filterTagClickedEvent fires at once, before the delayed apply.
        filterTagClickedEvent.value = null
        // Dropping all pending callbacks keeps only the last tap: two taps 200 ms apart apply only
        // the second tag, 400 ms after it.
        handler.removeCallbacksAndMessages(null)
        // Debounces repeated tag taps before the filter is applied
        handler.postDelayed({ applyFilter(tag) }, 400L)
    }

    fun getCartLoadingStateLD(): LiveData<Int> = cartLoadingStateData

    /**
     * Stops the poller and any pending delayed filter apply, and unregisters the repository added
     * in init.
     */
    override fun onCleared() {
        super.onCleared()
        callServerPoller?.explicitStop()
        handler.removeCallbacksAndMessages(null)
        MenuRepoRegistry.registeredRepos.remove(repo)
    }

    override fun onFilterDialogClearAllClicked() {
        onFiltersAppliedFromDialog(emptySet(), emptySet(), emptyMap())
    }

    /**
     * Applies the sheet's result. In order-type mode the first applied key picks the new type. A
     * type equal to the current one changes nothing, one whose tooltip is unseen shows the
     * tooltip, and any other switches the order type. The mode ends either way. Outside that mode,
     * all filters are rebuilt from the applied keys.
     */
    override fun onFiltersAppliedFromDialog(
        appliedKeys: Set<String>,
        removedKeys: Set<String>,
        modalMap: Map<String, TextData>
    ) {
        if (isOrderTypeSwitchDialogOpen) {
            // Keys come from a set, so with several applied keys the one taken follows the set's
            // iteration order.
            val selectedType = appliedKeys.toList().getSafely(0)
            if (selectedType != null) {
                val newOrderType = OrderingUtils.getOrderType(selectedType)
                if (newOrderType != null && newOrderType != repo.initModel.orderType) {
                    val tooltipPopupData = repo.menuInfo?.orderTypeSwitches
                        ?.first { it.type == selectedType }?.tooltipPopupData
                    // When the switch has tooltip data not yet shown, only orderTypeTooltipEvent
                    // fires and the order type stays as it is here.
                    if (tooltipPopupData != null && !OrderTypeTooltipHelper.isTooltipShown(selectedType)) {
                        orderTypeTooltipEvent.value = selectedType
                    } else {
                        onOrderTypeChanged(newOrderType)
                    }
                }
            }
            isOrderTypeSwitchDialogOpen = false
        } else {
            if (appliedKeys.isEmpty()) {
                // The badge count is the number of applied keys, so 2 keys give 2; none gives null
                // rather than 0.
                appliedFilterCountData.value = null
            } else {
                appliedFilterCountData.value = appliedKeys.size
            }
            (repo.getMenuFilter()?.filters as? ArrayList)?.clear()
            val parser = JsonParser()
            val containers = getFilterDialogObject()?.filterContainerList
            if (containers != null) {
                // Each container adds one AND filter mapping every applied item's dish_type to its
                // recommended filters, even when none of its items is applied; items not applied
                // are marked so.
                for (container in containers) {
                    val filtersMap = HashMap<String, List<String>?>()
                    val filterItems = container.filterItemList
                    if (filterItems != null) {
                        for (filterItem in filterItems) {
                            if (filterItem.key != null && appliedKeys.contains(filterItem.key)) {
                                filterItem.isApplied = true
                                val element = parser.parse(filterItem.key)
                                filtersMap[element.asJsonObject.get("dish_type").asString] =
                                    filterItem.recommendedFilters
                            } else {
                                filterItem.isApplied = false
                            }
                        }
                    }
                    repo.getMenuFilter()?.addFilter(MenuFilter.FilterDTO(MenuFilter.FilterOptions.AND, filtersMap))
                }
            }
            updateOrderTypeFilter(repo.initModel.orderType)
            updateMetrics()
            if (repo.getMenuData() != null) {
                updateDishFilterSearch()
            }
        }
    }

    override fun onHorizontalListActionClicked(data: ZHorizontalListActionData?) {
        val clickAction = data?.clickAction
        if (clickAction != null) {
            actionItemData.value = Event(clickAction)
        }
    }

    override fun onOfferUnlockPopupShown(customAlertPopupData: CustomAlertPopupData) {
        repo.onOfferUnlockPopupShown(customAlertPopupData)
    }

    override fun onPhotoClicked(bundle: Bundle) {
        openPhotoData.value = Event(bundle)
    }

    /**
     * With any filter present the retry clears filters through the dialog path, which refilters
     * without fetching; otherwise the menu is fetched again.
     */
    override fun onRetryClicked() {
        val size = repo.getMenuFilter()?.filters?.size ?: 0
        if (size > 0) {
            onFiltersAppliedFromDialog(emptySet(), emptySet(), emptyMap())
        } else {
            refresh()
        }
    }

    override fun onSeeAllPhotos() {
        seeAllPhotosData.value = Event(0)
    }

    override fun handleClickAction(data: ActionItemData?) {
        if (data != null) {
            actionItemData.value = Event(data)
        }
    }

    override val videoEvent: LiveData<Event<Pair<BaseVideoData, PlaybackInfo>>> get() = fullScreenVideoData

    override fun onMenuScrollStateChanged(isScrolling: Boolean) {
        menuScrollStateData.value = Event(isScrolling)
    }

    override fun openUrl(url: String?) {
        openUrlData.value = Event(url)
    }

    override fun getPendingOrderTypeSwitch(): Pair<Int?, Boolean?> = orderTypeSwitchRequest

    fun getFallbackCustomizationLD(): LiveData<Event<CustomizationHelperData>> = fallbackCustomizationData

    override val cartPriceHelper get() = repo

    override val menuRepository get() = repo

    /**
     * True only after a load or a dish filter rebuild has set menuLoadedData to true.
     */
    override fun isMenuLoaded(): Boolean = menuLoadedData.value == true

    /** The page's title as the toolbar shows it. */
    override val titleData: LiveData<TextData> = Transformations.map(headerTitleData) { TextData(it) }

    /** Closes the page (the host finishes). */
    override val finishEvent = SingleLiveEvent<Void?>()

    override val saveAddressEvent = MutableLiveData<Event<Pair<String, Boolean>>?>()

    override val loadingState = MutableLiveData<Boolean>()

    /** Checkout turned on or off as it stands, the rest of the bar unchanged. */
    override fun setCheckoutEnabled(isEnabled: Boolean) {
        // Copies every field of the current bar with only the enabled flag changed; nothing
        // happens before a bar exists.
        val it = checkoutButtonData.value ?: return
        checkoutButtonData.value = MenuCheckoutButtonData(
            it.discountPrice, it.unitPrice, it.count, it.taxes, it.message, it.taxDisplayableText, it.show, isEnabled,
            it.positiveMessage, it.extraText, it.rightCenterText, it.includeDot, it.buttonState, it.shouldAnimate,
            it.snackBarData, it.showSnackbarUpdateAnimation
        )
    }

    /** Back to the menu as it came: no filters applied, every dish shown. */
    override fun resetState() {
        (repo.getMenuFilter()?.filters as? ArrayList)?.clear()
        // The order-type tag filter goes too, since every filter was cleared, and the badge count
        // becomes null.
        appliedFilterCountData.value = null
        updateMetrics()
        updateDishFilterSearch()
    }

    override fun reloadMenu() = refresh()

    /**
     * Starts a fetch whose result the init observer handles, while refreshStartedData and
     * menuRefreshEvent tell the page a refresh began.
     */
    override fun refresh() {
        repo.fetchMenu()
        refreshStartedData.value = true
        menuRefreshEvent.value = null
    }

    override val cartEmptyEvent = MutableLiveData<Boolean>()
    override val menuItemsData: LiveData<Event<List<Pair<String, String>>>> get() = menuTabsData
    /**
     * scrollToCategoryData also backs scrollToItemEvent.
     */
    override val sectionsData: LiveData<Pair<String, Int>> get() = scrollToCategoryData
    /**
     * customizationData also backs customizationEvent and receives onCustomizeItem's events.
     */
    override val customisationHelperEvent: LiveData<Event<CustomizationHelperData>> get() = customizationData
    override val bottomButtonData: LiveData<ButtonData> get() = menuFabButtonData
    override val searchData: LiveData<Event<String>> get() = menuSearchData
    override val addCustomisationEvent: LiveData<Event<CustomizationHelperData>> get() = customisableItemData
    override val customisationOptionsEvent: LiveData<Event<CustomizationHelperData>> get() = detailPageCustomizationData
    override val addonSheetEvent: LiveData<Event<CustomizationHelperData>> get() = comboCustomizationData
    override val openCustomisationEvent: LiveData<Event<CustomizationHelperData>> get() = alternateCustomizationData
    override val removeCustomisationEvent = MutableLiveData<Event<CustomizationHelperData>>()
    override val textPopupEvent = MutableLiveData<Event<TextData>>()
    override val scrollToSectionEvent = MutableLiveData<Event<Int>>()
    override val fabVisibilityData = MutableLiveData<Boolean>()
    override val loadingEvent = MutableLiveData<Event<Boolean>>()
    override val errorMessageEvent = MutableLiveData<Event<Pair<Boolean, String?>>>()
    override val restoreStateEvent = MutableLiveData<Event<Bundle>>()
    override val openMenuEvent = MutableLiveData<Event<Any>>()
    override val closeSearchEvent = MutableLiveData<Event<Any>>()
    override val openMenuSearchEvent = MutableLiveData<Event<Any>>()
    override val openCartEvent = MutableLiveData<Event<Any>>()
    override val openCheckoutEvent = MutableLiveData<Event<Any>>()
    override val dismissDialogEvent = MutableLiveData<Event<Any?>>()
    override val refreshMenuEvent = MutableLiveData<Event<Any>>()
    /**
     * goldFabData, goldSnackBarData and goldElementEvent all read goldElementData, so each gold
     * update reaches all three.
     */
    override val goldFabData: LiveData<GoldElementData> get() = goldElementData
    override val goldSnackBarData: LiveData<GoldElementData> get() = goldElementData
    override val menuButtonData: LiveData<MenuFabData> get() = menuFabData
    override val videoData = MutableLiveData<Boolean>()
    override val promoData = MutableLiveData<Event<PromoDetailsFragment.InitModel>>()
    override val collapsingToolbarVisibility = MutableLiveData<Int>()
    override val bottomVisibilityData = MutableLiveData<Boolean>()
    /**
     * Reads the same stream as getCallServerStateLD: each poll response's state with its failure
     * flag.
     */
    override val serverFabData: LiveData<Event<Pair<String, Boolean>>> get() = callServerStateData
    override val openUrlEvent: LiveData<Event<String>> get() = openUrlData

    /** A pro membership offer stands on this menu. */
    override fun isOfferApplied(): Boolean = repo.proOfferData != null

    /** The pro offer dropped (its dialog's "remove"): the menu is rebuilt without it. */
    override fun removePro() {
        repo.proOfferData = null
        onMenuLoaded()
    }

    override val resourceStatusEvent: LiveData<Event<Resource.Status>> get() = menuStatusData

    override val clearCartSheetEvent get() = clearCartBottomSheetEvent

    override val scheduleSelectorEvent get() = timeSlotSelectorEvent

    override val menuTabIdEvent = MutableLiveData<String>()

    override fun onCartRefresh() = onCartChanged()

    override val scrollDoneEvent = SingleLiveEvent<Void>()

    fun getOrderSwitchSubtitleLD(): LiveData<TextData> = orderSwitchSubtitleData

    override fun onReviewClicked(data: MenuReviewRVData) {
        val clickAction = data.review.clickAction
        if (clickAction != null) {
            actionItemData.value = Event(clickAction)
        }
    }

    override fun shouldFixSheetHeight(): Boolean {
        return !isOrderTypeSwitchDialogOpen
    }

    override fun getSource(): String? = repo.initModel.source

    /**
     * Action types are compared with the ACTION_TYPE enum names. A bookmark needs a logged-in
     * user, else loginRequiredEvent fires, and its status defaults to false when the action
     * carries none.
     */
    override fun onActionBarItemClicked(data: ActionBarItemData) {
        val clickAction = data.clickAction
        if (clickAction != null) {
            val actionType = clickAction.actionType
            if (actionType != null) {
                if (actionType == ACTION_TYPE.ACTION_ADD_PHOTO.name) {
                    addPhotoEvent.value = null
                } else if (actionType == ACTION_TYPE.ACTION_ADD_REVIEW.name) {
                    onRateRestaurant("review_count_button_menu")
                } else if (actionType == ACTION_TYPE.ACTION_ADD_BOOKMARK.name) {
                    if (OrderingUtils.isLoggedIn()) {
                        val bookmarkData = data.clickAction?.actionData as? BookmarkClickActionData
                        repo.setWishlistStatus(bookmarkData?.status ?: false)
                    } else {
                        loginRequiredEvent.value = null
                    }
                } else if (actionType == ACTION_TYPE.ACTION_SHARE.name) {
                    shareRestaurant()
                }
            }
        }
    }

    override val toastEvent: LiveData<Event<String>> get() = toastEventData

    override val filterCount: LiveData<Int> get() = appliedFilterCountData

    override fun updateGoldPlan(result: GoldPlanResult?) {
        repo.updateGoldPlan(result)
    }

    fun getDismissSearchEvent(): LiveData<Void> = dismissSearchEvent

    override fun onPromoV2Bound(orderPromo: MenuPromoV2Data) {
        onPromoViewed(orderPromo.promo, orderPromo.index)
    }

    /**
     * Works like onProSnackbarButtonClicked but tracks the tap without the savings map.
     */
    override fun onSnackbarButtonClicked(data: ButtonData?, offerSnackBarData: OfferSnackBarData) {
        if (data != null && data.clickAction != null) {
            ButtonTracker.trackButtonClick(data, "tap")
            snackbarActionData.postValue(Pair(data.clickAction!!, offerSnackBarData))
        }
    }

    fun getHeaderTitleLD(): LiveData<String> = headerTitleData

    /**
     * Parses the poll config's params JSON string into a string map for each poll request; without
     * api data the request has no params.
     */
    override fun getPollRequestParams(): Map<String, String> {
        val apiData = repo.menuInfo?.callServerData?.pollConfig?.apiData
        if (apiData != null) {
            val type = object : TypeToken<HashMap<String, String>>() {}.type
            return BaseGsonParser.gson.fromJson(apiData.params.nonNull(), type)
        }
        return emptyMap()
    }

    override val goldElementEvent: LiveData<GoldElementData> get() = goldElementData

    override val restaurantNameEvent: LiveData<Event<Pair<String, Restaurant>>> get() = ratingFlowData

    override val actionEvent: LiveData<Event<ActionItemData>> get() = actionItemData

    override fun onGoldActionButtonClicked(source: Int) {
        trackAndPerformAction({ repo.updateGoldState(0, source) }, source)
    }

    /**
     * Adds one promo's offer snippets to the offers sheet. The first offer whose id equals the
     * promo's offer id is used, and its tag's sheet is cloned. Click actions are copied over from
     * the original snippets, and type 14 snippets gain a view details button and tracking data.
     * Every snippet except TextSnippetType3Data is appended, and the last appended one is then
     * replaced by a copy with no bottom separator.
     */
    fun addOfferSnippets(offers: List<Offer>?, promo: OrderPromo, bottomSheetData: GenericBottomSheetData, index: Int) {
        if (offers != null) {
            val offer = offers.firstOrNull { (it.offerData as? BaseOfferData)?.id == promo.offer?.id }
            if (offer != null) {
                val offerData = offer.offerData as? BaseOfferData
                val originalSheet = offerData?.offerTag?.clickAction?.actionData as? GenericBottomSheetData
                val clonedSheet = originalSheet?.clone() as? GenericBottomSheetData
                var hasItems = false
                val items = clonedSheet?.items
                if (items != null) {
                    items.forEachIndexed { position, snippet ->
                        val snippetData = snippet.snippetData
                        val originalSnippetData = originalSheet?.items?.getSafely(position)?.snippetData
                        if (snippetData is SnippetItemListResponse<*> && originalSnippetData is SnippetItemListResponse<*>) {
                            // Only the first item of each list snippet is matched against the
                            // original snippet at the same position.
                            val clonedItem = snippetData.itemList.getSafely(0) as UniversalRvData?
                            val originalItem = originalSnippetData.itemList?.getSafely(0) as UniversalRvData?
                            if (clonedItem is V2ImageTextSnippetDataType13 && originalItem is V2ImageTextSnippetDataType13) {
                                clonedItem.rightButton?.clickAction = originalItem.rightButton?.clickAction
                            } else if (clonedItem is V2ImageTextSnippetDataType14 &&
                                originalItem is V2ImageTextSnippetDataType14
                            ) {
                                clonedItem.button?.clickAction = originalItem.button?.clickAction
                                val detailsButton = ButtonData()
                                detailsButton.text = ResourceUtils.getString(R.string.view_details)
                                detailsButton.font = TextSizeData("medium", "300")
                                detailsButton.color = ColorData("grey", "800")
                                detailsButton.clickAction = (offer.offerData as? BaseOfferData)?.offerTag?.clickAction
                                clonedItem.subtitleTailButton = detailsButton
                                // The tracking data names the promo's voucher code and index, and
                                // the same data is set on the original snippet too.
                                clonedItem.extractAndSaveBaseTrackingData(promo)
                                clonedItem.customTrackingData = V2ImageTextSnippetDataType14.CustomTrackingData(
                                    repo.initModel.orderType.deliveryModePickup, repo.resId, promo.voucherCode, index
                                )
                                originalItem.customTrackingData = V2ImageTextSnippetDataType14.CustomTrackingData(
                                    repo.initModel.orderType.deliveryModePickup, repo.resId, promo.voucherCode, index
                                )
                            }
                        }
                        if (snippetData !is TextSnippetType3Data) {
                            bottomSheetData.items?.add(snippet)
                            hasItems = true
                        }
                    }
                }
                if (hasItems) {
                    val sheetItems = bottomSheetData.items
                    if (sheetItems != null) {
                        val lastItem = sheetItems.lastOrNull()
                        if (lastItem != null) {
                            // The replacement keeps the id, layout and snippet data, adds a config
                            // with no bottom separator, and goes at the end, where the old item
                            // was.
                            val updatedItem = SnippetResponseData(lastItem.id, lastItem.layoutData).apply {
                                snippetData = lastItem.snippetData
                                snippetConfig = SnippetConfig(
                                    bottomSeparator = SnippetConfigSeparator(SnippetConfigSeparatorType.getNone()),
                                    shouldHide = false, identifier = ""
                                )
                            }
                            sheetItems.remove(lastItem)
                            sheetItems.add(updatedItem)
                            return
                        }
                    }
                    return
                }
            }
            return
        }
    }

    fun getClearCartBottomSheetLD():
        LiveData<Pair<ClearCartBottomSheet.ClearCartBottomsheetData, ClearCartBottomSheet.ActionListener>> =
        clearCartBottomSheetEvent

    override val scrollToItemEvent: LiveData<Pair<String, Int>> get() = scrollToCategoryData

    /**
     * Adds a clone of each item with that item's quantity, then marks the repository as having
     * these items added.
     */
    fun addItemsToCart(items: List<OrderItem>) {
        cartLoadingStateData.value = 4
        for (item in items) {
            repo.addOrderItemInCart(item.clone() as OrderItem, item.quantity, null)
        }
        cartLoadingStateData.value = 2
        repo.porItemsAdded = true
        var total = 0
        for (item in items) {
            // Each item's total_cost is truncated to Int before summing. For example, a total_cost
            // of 120.7 adds 120.
            total += item.total_cost.toInt()
        }
        PorTracker.trackPorItems(
            repo.resId.toString(), CartHelper.getItemIds(items), items.size.toString(), total.toString(), true
        )
    }

    /**
     * A null list does nothing. The fab data is posted only when menuTabId is non-null and either
     * blank or equal to the selected tab, so with tab a selected, updates for tab b are ignored.
     */
    override fun onFabsUpdated(items: List<MenuFab.FabListData>?, menuTabId: String?) {
        items ?: return
        if (menuTabId?.takeUnless { !it.isBlank() && it != selectedMenuTabId } != null) {
            menuFabData.value = MenuFabData(items)
        }
    }

    /**
     * Rebuilds the snackbar and the bar only on a real change, snackbar first.
     */
    override fun onMenuDependentViewsVisibilityChanged(hide: Boolean) {
        if (menuDependentViewsHidden != hide) {
            menuDependentViewsHidden = hide
            updateOfferSnackbar()
            updateCheckoutButton(true)
        }
    }

    override fun onSwipeRefresh() {
        refresh()
    }

    override fun onGoldRemoveClicked(source: Int) {
        repo.updateGoldState(1, source)
    }

    /**
     * A non-blank current state goes to the shared state bus when it matches a CallServerStates
     * value, and to the page as an Event with false. A response without a state posts the config's
     * failure state with true instead, or nothing when that state is blank.
     */
    override fun onCallServerPollResponse(data: CallServerData?) {
        val stateData = data?.takeIf { !it.currentState.isNullOrBlank() }
        if (stateData != null) {
            val state = CallServerStates.values().firstOrNull { it.value == stateData.currentState }
            if (state != null) {
                (CallServerStateBus.stateLD as MutableLiveData<CallServerStates>).postValue(state)
            }
            callServerStateData.value = Event(Pair(stateData.currentState!!, false))
            return
        }
        val pollConfig = repo.menuInfo?.callServerData?.pollConfig
        if (pollConfig != null) {
            val config = pollConfig.takeIf { !it.failureState.isNullOrBlank() }
            if (config != null) {
                callServerStateData.value = Event(Pair(config.failureState!!, true))
            }
        }
    }

    override fun onGoldDialogActionClicked(source: Int, dialogType: String?) {
        trackAndPerformAction({ repo.updateGoldState(0, source) }, source)
    }

    /**
     * Keeps the order-type tag filter in step with orderType. For every switch, the first filter
     * holding its tag slug is removed. Only the switch matching orderType adds back an AND filter
     * with its slug mapped to null, and a switch without a slug uses an empty slug.
     */
    fun updateOrderTypeFilter(orderType: OrderType) {
        val switches = repo.menuInfo?.orderTypeSwitches
        if (switches != null) {
            for (orderTypeSwitch in switches) {
                val tagSlug = orderTypeSwitch.tagSlug ?: ""
                val existingFilter = repo.getMenuFilter()?.filters
                    ?.firstOrNull { it.codeAndRecommendedFiltersMap.containsKey(tagSlug) }
                if (existingFilter != null) {
                    val menuFilter = repo.getMenuFilter()
                    if (menuFilter != null) {
                        (menuFilter.filters as ArrayList<MenuFilter.FilterDTO>).remove(existingFilter)
                    }
                }
                if (OrderingUtils.getOrderType(orderTypeSwitch.type) == orderType) {
                    repo.getMenuFilter()?.addFilter(
                        MenuFilter.FilterDTO(
                            MenuFilter.FilterOptions.AND,
                            hashMapOf<String, List<String>?>(Pair(tagSlug, null))
                        )
                    )
                }
            }
        }
    }

    override val goldActionEvent: LiveData<Event<GoldActionWithTrackingData>> get() = goldActionData

    /**
     * Formats with the menu's currency and its prefix or suffix placement.
     */
    fun formatPrice(amount: Double, menuInfo: ZMenuInfo): String {
        return MenuCartHelper.formatPrice(amount, menuInfo.currency, menuInfo.isCurrencySuffix)
    }

    override fun onHeaderExtraDataClicked(view: View, data: RestaurantHeaderExtraData?) {
    }

    override fun onReviewRebound(data: MenuReviewRVData) {
    }

    override fun onBasicInfoActionClicked(actionData: ActionItemData, data: RestaurantBasicInfoRendererData?) {
    }

    override fun onHeaderCollapsed() {
    }

    override fun getDialogFixedMaxHeight(): Int {
        return 65
    }

    override fun getFilterInfo(): SearchData.FilterInfo? {
        return null
    }

    override fun getFilterTrackingData(): SearchTrackingHelperData? {
        return null
    }

    override fun onHeaderExpanded() {
    }

    override fun onCurrentItemChanged(position: Int) {
    }

    override fun onMenuHeaderShown() {
    }

    override fun shouldTrackFilterModel(): Boolean {
        return false
    }

    /** The checkout bar's side (MenuCheckoutCallbacks): its data, its tap (the cart opens), the cart's combo; the menu page lists no cart rows. */
    override fun getCartItemsLiveData(): LiveData<List<UniversalRvData?>>? = null
    /**
     * The cast only widens the value type to nullable.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getCheckoutButtonLiveData() = checkoutButtonData as LiveData<MenuCheckoutButtonData?>
    override val isCheckoutEnabled: Boolean get() = checkoutButtonData.value?.enabled == true
    override fun getCartRepo() = repo
    /**
     * Combo details of the first selected item whose menu entry has any; null when none has.
     */
    override fun getComboDetails() = repo.selectedItems.keys.firstNotNullOfOrNull { repo.menuMap[it]?.comboDetails }
    /**
     * Tracks the tap first, then asks the page to open the cart.
     */
    override fun onCheckoutClicked() {
        trackCheckoutClicked()
        triggerOpenCart()
    }
    override fun onItemClicked(item: MenuItemData, pos: Int) = openCustomization(item, "cart")

    /**
     * Ignores the requested class and always builds this view model from the four dependencies it
     * holds.
     */
    class ViewModelFactory(
        val repo: MenuFragmentRepo,
        val dataCurator: MenuDataCurator,
        val tracker: MenuTracker?,
        val interaction: MenuFragmentInteraction
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MenuFragmentViewModelImpl(repo, dataCurator, tracker, interaction) as T
        }
    }

    companion object
}
