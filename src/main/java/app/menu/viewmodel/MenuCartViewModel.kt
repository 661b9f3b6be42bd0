package app.menu.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.data.CustomAlertPopupData
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.GenericBottomSheetData
import com.library.zomato.ordering.data.MenuColorConfig
import com.library.zomato.ordering.data.Restaurant
import com.library.zomato.ordering.data.SearchBottomSheetColorConfig
import com.library.zomato.ordering.menucart.gold.data.GoldActionWithTrackingData
import com.library.zomato.ordering.menucart.gold.data.GoldElementData
import com.library.zomato.ordering.menucart.gold.data.GoldUnlockPopupData
import com.library.zomato.ordering.menucart.gold.views.GoldPlanBottomSheetFragment
import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.library.zomato.ordering.menucart.models.CallServerStateData
import com.library.zomato.ordering.menucart.models.MenuCheckoutButtonData
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.menucart.rv.data.DishFilterSearchData
import com.library.zomato.ordering.menucart.rv.data.MenuFabData
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.views.PromoDetailsFragment
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.library.zomato.ordering.searchv14.data.SearchData
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.library.zomato.ordering.views.ClearCartBottomSheet
import com.zomato.commons.network.Resource
import com.zomato.ui.android.fab.MenuFab
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import app.menu.dish.DeliveryMenuHeaderViewHolder
import app.menu.dish.DishFilterSearchViewHolder
import app.menu.dish.FilterSearchViewHolder
import app.menu.dish.MenuPromoV2ViewHolder
import app.menu.dish.MenuPromoViewHolder
import app.menu.dish.TagViewHolder
import app.menucart.listeners.OfferSnackbarActions
import app.ordering.lib.core.menucart.repo.MenuRepo as MenuDataProvider
import app.menu.page.MenuPageListener
import app.menu.dish.MenuReviewViewHolder.ReviewListener
import commons.livedata.Event
import app.commons.utils.events.SingleLiveEvent
import app.ui.common.header.HeaderData2
import app.ordering.lib.core.menucart.repo.MenuSharedModel as CartPriceHelper
import app.order.ui.menu.viewmodel.MenuViewModelBridge as MenuDetailViewContract
import androidx.lifecycle.MutableLiveData

/**
 * The interface extends each view holder listener the menu screen calls back into, so one
 * implementation can be handed to every holder; a new holder type needs its Listener added here.
 */
interface MenuCartViewModel : MenuPromoViewHolder.PromoListener,
    DishFilterSearchViewHolder.DishFilterSearchListener,
    FilterSearchViewHolder.FilterSearchListener,
    MenuDetailViewContract,
    TagViewHolder.TagListener,
    OfferSnackbarActions,
    MenuPromoV2ViewHolder.PromoV2Listener,
    DeliveryMenuHeaderViewHolder.HeaderActionListener,
    ReviewListener,
    MenuPageListener,
    app.menu.curator.MenuSnippetInteraction {
    val isCartLoaded: LiveData<Boolean>
    val menuColorConfig: LiveData<MenuColorConfig>
    val searchBottomSheetColor: LiveData<SearchBottomSheetColorConfig>
    // titleData LiveData
    val titleData: LiveData<TextData>

    // search bundle event
    val searchItemEvent: LiveData<Pair<SearchData.SearchItem, Boolean>>
    // checkout button event
    val checkoutButtonData: LiveData<MenuCheckoutButtonData>
    // events
    val fabEvent: LiveData<Pair<MenuFab.FabListData, String>>
    val alertPopupEvent: LiveData<Event<CustomAlertPopupData>>
    /**
     * Pairs the snackbar data with an ActionItemData; snackBarOfferEvent carries the data alone.
     */
    val offerSnackBarEvent: LiveData<Pair<ActionItemData, OfferSnackBarData>>
    val snackBarOfferEvent: LiveData<OfferSnackBarData>
    // view events
    val overlayEvent: LiveData<NitroOverlayData>
    /**
     * The restaurant to share.
     */
    val restaurantEvent: LiveData<Event<Restaurant>>
    val finishEvent: LiveData<Void?>
    val videoEvent: LiveData<Event<Pair<BaseVideoData, PlaybackInfo>>>
    val categoryListEvent: LiveData<Event<List<Pair<String, String>>>>
    val bottomSheetEvent: LiveData<Event<GenericBottomSheetData>>
    val restaurantNameEvent: LiveData<Event<Pair<String, Restaurant>>>

    val orderTypeEvent: LiveData<OrderType>
    /**
     * Synchronous check, unlike the observable isCartLoaded.
     */
    fun isMenuLoaded(): Boolean
    val toastEvent: LiveData<Event<String>>
    val menuFabEvent: LiveData<MenuFabData>
    fun onFabsUpdated(fabs: List<MenuFab.FabListData>?, fabId: String?)
    fun onFabClicked(fabListData: MenuFab.FabListData, position: Int)
    val dishFilterEvent: LiveData<DishFilterSearchData>
    val actionEvent: LiveData<Event<ActionItemData>>
    val buttonEvent: LiveData<ButtonData>
    fun setCheckoutEnabled(isEnabled: Boolean)
    fun resetState()
    fun reloadMenu()

    val customizationEvent: LiveData<Event<CustomizationHelperData>>
    val goldActionEvent: LiveData<Event<GoldActionWithTrackingData>>
    val goldPlanEvent: LiveData<Event<GoldPlanBottomSheetFragment.InitModel>>
    val goldElementEvent: LiveData<GoldElementData>
    val goldUnlockEvent: LiveData<Event<GoldUnlockPopupData>>
    // base cart event
    val cartUpdatedEvent: LiveData<Void>
    val saveAddressEvent: LiveData<Event<Pair<String, Boolean>>?>
    val cartPriceHelper: CartPriceHelper
    val callServerStateEvent: LiveData<Pair<HashMap<String, CallServerStateData>, String>>

    val loadingState: MutableLiveData<Boolean>
    val menuRepository: MenuDataProvider
    val promoDetailsEvent: LiveData<Event<PromoDetailsFragment.InitModel>>
    val scrollToItemEvent: LiveData<Pair<String, Int>>
    val alertActionEvent: LiveData<AlertActionData>
    val resourceStatusEvent: LiveData<Event<Resource.Status>>
    val headerData: LiveData<HeaderData2>
    /** How many filters the menu has applied (the filter button's badge). */
    val filterCount: LiveData<Int>
    val loadCachedCart: LiveData<Event<Void>>
    val openIndividualPhotoEvent: LiveData<Event<Bundle>>
    /**
     * Typed Any, so observers must check the runtime type before use.
     */
    val updateItemEvent: LiveData<Any>
    fun onOfferUnlockPopupShown(popupData: CustomAlertPopupData)
    fun refresh()

    // The page's streams as MenuFragment observes them (its onViewInflated is the contract).
    val cartEmptyEvent: LiveData<Boolean>
    /** The menu's tabs (name, id) as they load. */
    val menuItemsData: LiveData<Event<List<Pair<String, String>>>>
    /** The tab (id) and row to bring into view. */
    val sectionsData: LiveData<Pair<String, Int>>
    val customisationHelperEvent: LiveData<Event<CustomizationHelperData>>
    val bottomButtonData: LiveData<ButtonData>
    val searchData: LiveData<Event<String>>
    val addCustomisationEvent: LiveData<Event<CustomizationHelperData>>
    val customisationOptionsEvent: LiveData<Event<CustomizationHelperData>>
    val addonSheetEvent: LiveData<Event<CustomizationHelperData>>
    val openCustomisationEvent: LiveData<Event<CustomizationHelperData>>
    val removeCustomisationEvent: LiveData<Event<CustomizationHelperData>>
    val textPopupEvent: LiveData<Event<TextData>>
    val scrollToSectionEvent: LiveData<Event<Int>>
    val fabVisibilityData: LiveData<Boolean>
    val loadingEvent: LiveData<Event<Boolean>>
    val errorMessageEvent: LiveData<Event<Pair<Boolean, String?>>>
    val restoreStateEvent: LiveData<Event<Bundle>>
    val openMenuEvent: LiveData<Event<Any>>
    val closeSearchEvent: LiveData<Event<Any>>
    val openMenuSearchEvent: LiveData<Event<Any>>
    val openCartEvent: LiveData<Event<Any>>
    val openCheckoutEvent: LiveData<Event<Any>>
    val dismissDialogEvent: LiveData<Event<Any?>>
    /** Asks the page to fetch the menu again (not the fetch's own start: that would loop). */
    val refreshMenuEvent: LiveData<Event<Any>>
    val goldFabData: LiveData<GoldElementData>
    val goldSnackBarData: LiveData<GoldElementData>
    val menuButtonData: LiveData<MenuFabData>
    val videoData: LiveData<Boolean>
    val promoData: LiveData<Event<PromoDetailsFragment.InitModel>>
    val collapsingToolbarVisibility: LiveData<Int>
    val bottomVisibilityData: LiveData<Boolean>
    val serverFabData: LiveData<Event<Pair<String, Boolean>>>
    val openUrlEvent: LiveData<Event<String>>
    fun isOfferApplied(): Boolean
    fun removePro()
    /** The clear-cart sheet (its data and what its buttons do), for a tab page to show. */
    val clearCartSheetEvent: LiveData<Pair<ClearCartBottomSheet.ClearCartBottomsheetData, ClearCartBottomSheet.ActionListener>>
    /** The time-slot selector a tab's schedule action asks for. */
    val scheduleSelectorEvent: LiveData<Pair<OrderScheduleSelectorFragment.InitModel, OrderScheduleSelectorFragment.ActionListener>>
    /** The id of the menu section a tab shows pinned at its top. */
    val menuTabIdEvent: LiveData<String>
    /** A server action asked for the cart (the checkout bar is rebuilt) or the menu to be fetched again. */
    fun onCartRefresh()
    fun onMenuRefresh() = refresh()
    /** The location search a menu snippet's "change location" opens: the app's location. */
    fun getLocationSearchConfig() = com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig(
        source = com.library.zomato.ordering.location.search.LocationSearchSource.ORDER_HOME
    )
    /** A tab finished scrolling to the dish or menu it was asked to. */
    val scrollDoneEvent: LiveData<Void>

    /** The filter row's and the delivery header's taps are the page's filter and action handling. */
    override fun onFilterApplied(item: FilterObject.FilterItem) = applyFilter(item)
    override fun onHeaderAction(item: ActionItemData?) = handleActionItem(item)
}
