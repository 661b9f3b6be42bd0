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
import com.library.zomato.ordering.restaurant.viewholder.RestaurantBasicInfoViewHolder
import com.library.zomato.ordering.searchv14.data.SearchData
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
import app.menu.dish.MenuBannerViewHolder
import app.menu.dish.MenuCarouselViewHolder
import app.menu.dish.MenuCategoryViewHolder
import app.menu.dish.MenuInfoViewHolder
import app.menu.dish.MenuItemViewHolder
import app.menu.dish.MenuPromoV2ViewHolder
import app.menu.dish.MenuPromoViewHolder
import app.menu.dish.MenuReviewViewHolder
import app.menu.dish.TagViewHolder
import app.menu.rv.delegates.CartChangeDelegate
import app.menucart.listeners.OfferSnackbarActions
import app.ordering.lib.core.menucart.repo.MenuRepo as MenuDataProvider
import app.menu.page.MenuPageListener
import app.menu.dish.ReviewListener
import commons.livedata.Event
import app.commons.utils.events.SingleLiveEvent
import app.common.snippets.SnippetInteractionListener
import app.common.ui.header.CarouselState
import app.ui.common.header.HeaderData2
import app.ordering.lib.core.menucart.repo.MenuSharedModel as CartPriceHelper
import app.menu.tracking.MenuAnalyticsTracker
import app.order.ui.menu.viewmodel.MenuViewModelBridge as MenuDetailViewContract
import androidx.lifecycle.MutableLiveData

/**
 * The interface extends each view holder listener the menu screen calls back into, so one
 * implementation can be handed to every holder; a new holder type needs its Listener added here.
 */
interface MenuCartViewModel : MenuPromoViewHolder.Listener,
    CartChangeDelegate.Listener,
    DishFilterSearchViewHolder.Listener,
    RestaurantBasicInfoViewHolder.InfoClickListener,
    FilterSearchViewHolder.Listener,
    MenuDetailViewContract,
    MenuReviewViewHolder.Listener,
    TagViewHolder.Listener,
    SnippetInteractionListener,
    OfferSnackbarActions,
    MenuPromoV2ViewHolder.Listener,
    DeliveryMenuHeaderViewHolder.Listener,
    MenuItemViewHolder.Listener,
    MenuInfoViewHolder.Listener,
    MenuBannerViewHolder.Listener,
    MenuCategoryViewHolder.Listener,
    MenuCarouselViewHolder.Listener,
    CarouselState,
    ReviewListener,
    MenuPageListener {
    val cartId: String
    val cartSessionId: String
    val menuPreferences: MenuAnalyticsTracker
    /**
     * Read-only here; updateCartQuantityState takes the same Pair shape.
     */
    val cartQuantityState: Pair<Int, Boolean>
    val isCartLoaded: LiveData<Boolean>
    val menuColorConfig: LiveData<MenuColorConfig>
    val searchBottomSheetColor: LiveData<SearchBottomSheetColorConfig>
    // titleData LiveData
    val titleData: LiveData<TextData>
    val itemCountState: LiveData<Int>
    // subtitle
    val subtitleText: LiveData<String>
    val fabVisibility: LiveData<Boolean>

    fun toggleCartState()
    fun hideDetail()
    fun hideNotice()
    // search text
    val searchText: LiveData<String>
    // search bundle event
    val searchItemEvent: LiveData<Pair<SearchData.SearchItem, Boolean>>
    // checkout button event
    val checkoutButtonData: LiveData<MenuCheckoutButtonData>
    // events
    val fabEvent: LiveData<Pair<MenuFab.FabListData, String>>
    // cart state changes
    val isCartEmpty: LiveData<Boolean>
    // menu error
    val errorEvent: LiveData<Event<Int>?>
    /**
     * A LiveData<Void?> can only ever hold null, so this and the other Void streams only signal
     * that something happened; observers must not read the value.
     */
    val retryEvent: LiveData<Void?>
    val alertPopupEvent: LiveData<Event<CustomAlertPopupData>>
    /**
     * Pairs the snackbar data with an ActionItemData; snackBarOfferEvent carries the data alone.
     */
    val offerSnackBarEvent: LiveData<Pair<ActionItemData, OfferSnackBarData>>
    val snackBarOfferEvent: LiveData<OfferSnackBarData>
    // view events
    val overlayEvent: LiveData<NitroOverlayData>
    val messageEvent: LiveData<Event<String>?>
    /**
     * The restaurant to share.
     */
    val restaurantEvent: LiveData<Event<Restaurant>>
    val finishEvent: LiveData<Void?>
    val videoEvent: LiveData<Event<Pair<BaseVideoData, PlaybackInfo>>>
    val categoryListEvent: LiveData<Event<List<Pair<String, String>>>>
    /**
     * Both the Event and the message inside it may be null, so observers check both.
     */
    val toastMessageEvent: LiveData<Event<String?>?>
    val bottomSheetEvent: LiveData<Event<GenericBottomSheetData>>
    val restaurantNameEvent: LiveData<Event<Pair<String, Restaurant>>>
    /**
     * Differs from snackBarEvent only by letter case; this one carries a Boolean Event, that one a
     * plain String.
     */
    val snackbarEvent: LiveData<Event<Boolean>>

    fun switchWindow(id: String)
    val orderTypeEvent: LiveData<OrderType>
    val emptyCartEvent: SingleLiveEvent<Void>
    /**
     * Synchronous check, unlike the observable isCartLoaded.
     */
    fun isMenuLoaded(): Boolean
    val logoutEvent: LiveData<Void>
    val toastEvent: LiveData<Event<String>>
    val menuFabEvent: LiveData<MenuFabData>
    fun onFabsUpdated(fabs: List<MenuFab.FabListData>?, fabId: String?)
    fun onFabClicked(fabListData: MenuFab.FabListData, position: Int)
    fun triggerCartChanged()
    val scrollToTopEvent: LiveData<Void>
    /**
     * ScheduleSelectorListener in this package implements the ActionListener half of this pair.
     */
    val scheduleSelectorEvent: LiveData<Pair<OrderScheduleSelectorFragment.InitModel, OrderScheduleSelectorFragment.ActionListener>>
    val dishFilterEvent: LiveData<DishFilterSearchData>
    val actionEvent: LiveData<Event<ActionItemData>>
    val buttonEvent: LiveData<ButtonData>
    /**
     * ClearCartActionListener in this package implements the ActionListener half of this pair.
     */
    val clearCartSheetEvent: LiveData<Pair<ClearCartBottomSheet.ClearCartBottomsheetData, ClearCartBottomSheet.ActionListener>>
    fun setCheckoutEnabled(isEnabled: Boolean)
    fun resetState()
    fun reloadMenu()

    /**
     * Nullability differs per stream: customizationDialogEvent and cartCustomizationEvent may emit
     * a null Event, the others but customizationEvent a null payload, and customizationPickerEvent allows both.
     */
    val customizationEvent: LiveData<Event<CustomizationHelperData>>
    val customizationDialogEvent: LiveData<Event<CustomizationHelperData>?>
    val customizationStateData: MutableLiveData<Event<CustomizationHelperData?>>
    val itemCustomizationEvent: LiveData<Event<CustomizationHelperData?>>
    val cartCustomizationEvent: LiveData<Event<CustomizationHelperData>?>
    val customizationPopupEvent: LiveData<Event<CustomizationHelperData?>>
    val customizationPickerEvent: LiveData<Event<CustomizationHelperData?>?>
    val snackBarEvent: SingleLiveEvent<String>
    val goldActionEvent: LiveData<Event<GoldActionWithTrackingData>>
    val goldPlanEvent: LiveData<Event<GoldPlanBottomSheetFragment.InitModel>>
    val goldElementEvent: LiveData<GoldElementData>
    val goldUnlockEvent: LiveData<Event<GoldUnlockPopupData>>
    // base cart event
    val cartUpdatedEvent: LiveData<Void>
    val saveAddressEvent: LiveData<Event<Pair<String, Boolean>>?>
    fun clearSelection()
    val cartPriceHelper: CartPriceHelper
    val clearCartEvent: LiveData<Void?>
    val callServerStateEvent: LiveData<Pair<HashMap<String, CallServerStateData>, String>>

    val loadingState: MutableLiveData<Boolean>
    val menuRepository: MenuDataProvider
    val promoDetailsEvent: LiveData<Event<PromoDetailsFragment.InitModel>>
    val resetViewEvent: LiveData<Void>
    val updateViewEvent: LiveData<Void>
    val dismissEvent: SingleLiveEvent<Void>
    fun shouldShowCart(): Boolean
    val itemPosition: LiveData<Int>
    val scrollToItemEvent: LiveData<Pair<String, Int>>
    val alertActionEvent: LiveData<AlertActionData>
    fun onMenuItemSelected(item: MenuItemData, source: String)
    fun updateCartQuantityState(state: Pair<Int, Boolean>)
    fun setSearchActive(active: Boolean)
    fun setPageVisible(visible: Boolean)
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
}
