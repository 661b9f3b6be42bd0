/*
 * Declares, without bodies, the calls the menu page makes on its view model. Some getters hand
 * over shared pieces: the data curator, the repo, the tracker and the filter data. Yes-or-no
 * checks describe the flow, and there is one callback per tap, scroll, dialog or snackbar event.
 * Several members come in pairs, such as adding and removing previous-order items, a sheet-height
 * flag with its fixed height, and a setter and getter for a pending order-type switch.
 */
package app.menu.page

import android.content.Context
import android.view.View
import app.menu.curator.MenuDataBuilder as MenuDataCurator
import app.order.lib.core.menucart.tracking.MenuTracker
import app.ordering.lib.core.menucart.repo.MenuRepo as MenuFragmentRepo
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.PromoTicketViewData
import com.library.zomato.ordering.data.SnackbarStates
import com.library.zomato.ordering.menucart.gold.data.GoldActionData
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.restaurant.data.RestaurantHeaderExtraData
import com.library.zomato.ordering.restaurant.rendererdata.RestaurantBasicInfoRendererData
import com.library.zomato.ordering.searchv14.data.SearchData
import com.library.zomato.ordering.searchv14.filterv14.SearchTrackingHelperData
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.library.zomato.ordering.views.actionBar.ActionBarItemData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.imagetext.typeListAction.ZHorizontalListActionData
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.CarouselVideoInteraction

/**
 * What the menu page (its header, action bar, filter sheet, gold and offer snackbars, order-type
 * switch, saved-cart and dine-in pieces) asks of and tells its view model.
 */
interface MenuPageListener {
    fun refreshUserDataIfLoggedIn()
    fun openSearchBottomSheet()
    /**
     * Takes the same OrderItem list type as addPorItems, so the lines one call adds can be handed
     * to the other to remove.
     */
    fun removePorItems(porOrderItems: List<OrderItem>)
    fun onProSnackbarButtonClicked(data: ButtonData?, offerSnackBarData: OfferSnackBarData)
    fun trackCheckoutClicked()
    fun onGoldActionClicked(data: GoldActionData?)
    fun setHideMenuDependentViews(hide: Boolean)
    /**
     * Both the offer id and the result may be null, so callers must handle an offer with no
     * snackbar state.
     */
    fun getSnackbarStateForOffer(offerId: String?): SnackbarStates?
    fun getDataCurator(): MenuDataCurator
    fun onSnackbarMinimised(offerSnackBarData: OfferSnackBarData)
    fun onOrderTypeChanged(orderType: OrderType)
    fun isDeeplinkFlow(): Boolean
    fun refreshSnackbar()
    fun onPromoTicketClicked(orderPromo: PromoTicketViewData)
    fun onFilterButtonClicked()
    fun applyFilter(item: FilterObject.FilterItem?)
    fun getRepo(): MenuFragmentRepo
    fun shareRestaurant()
    fun openCustomization(item: MenuItemData, source: String?)
    fun handleDeeplink(url: String?)
    fun getGoldSavingsString(): String
    fun addPorItems(porItems: List<OrderItem>)
    fun onButtonClicked(data: ActionItemData?)
    fun onDismiss()
    fun getTracker(): MenuTracker?
    fun handleActionItem(data: ActionItemData?)
    fun onNoContentRefresh()
    fun trackMenuViewed()
    fun onRateRestaurant(triggerPoint: String)
    fun dismissSearch()
    fun onGoldUnlockAnimationComplete(source: Int, trackingSource: Int)
    fun triggerOpenCart()
    fun onMenuTabSelected(menuTabId: String)
    /**
     * The answer comes back through the callback rather than a return value, so an implementation
     * may settle the switch later. Its position and isSelected have the same types as the Pair
     * that setPendingOrderTypeSwitch takes.
     */
    fun onOrderTypeSwitchRequested(isSelected: Boolean?, position: Int?, callBack: (Boolean) -> Unit)
    fun notifyOrderTypeChanged()
    fun getCarouselVideoInteraction(): CarouselVideoInteraction
    fun getFilterDialogObject(): SearchData.FilterDialogObject?
    fun setPendingOrderTypeSwitch(pendingSwitch: Pair<Int?, Boolean?>)
    /**
     * Nullable, so a caller that needs a context for a dialog must handle there being none.
     */
    fun injectDialogContext(): Context?
    fun onGoldPlanRemoved()
    fun isSharedCartFlow(): Boolean
    fun onPromoTicketViewed(orderPromo: PromoTicketViewData)
    fun onFilterDialogClearAllClicked()
    /**
     * Applied and removed keys come as sets, so a key named twice counts once; modalMap pairs
     * String keys with TextData.
     */
    fun onFiltersAppliedFromDialog(appliedKeys: Set<String>, removedKeys: Set<String>, modalMap: Map<String, TextData>)
    fun onHorizontalListActionClicked(data: ZHorizontalListActionData?)
    fun onRetryClicked()
    fun handleClickAction(data: ActionItemData?)
    fun onMenuScrollStateChanged(isScrolling: Boolean)
    fun openUrl(url: String?)
    fun getPendingOrderTypeSwitch(): Pair<Int?, Boolean?>
    /**
     * Read with getDialogFixedMaxHeight, which supplies the Int height that a fixed sheet would
     * use.
     */
    fun shouldFixSheetHeight(): Boolean
    fun getSource(): String?
    fun onActionBarItemClicked(data: ActionBarItemData)
    fun updateGoldPlan(result: GoldPlanResult?)
    fun onSnackbarButtonClicked(data: ButtonData?, offerSnackBarData: OfferSnackBarData)
    fun onGoldActionButtonClicked(source: Int)
    fun onMenuDependentViewsVisibilityChanged(hide: Boolean)
    fun onSwipeRefresh()
    fun onGoldRemoveClicked(source: Int)
    fun onGoldDialogActionClicked(source: Int, dialogType: String?)
    fun onHeaderExtraDataClicked(view: View, data: RestaurantHeaderExtraData?)
    fun onBasicInfoActionClicked(actionData: ActionItemData, data: RestaurantBasicInfoRendererData?)
    /**
     * Paired with onHeaderExpanded below, one for each direction of the header's change.
     */
    fun onHeaderCollapsed()
    fun getDialogFixedMaxHeight(): Int
    fun getFilterInfo(): SearchData.FilterInfo?
    fun getFilterTrackingData(): SearchTrackingHelperData?
    fun onHeaderExpanded()
    fun onMenuHeaderShown()
    fun shouldTrackFilterModel(): Boolean
}
