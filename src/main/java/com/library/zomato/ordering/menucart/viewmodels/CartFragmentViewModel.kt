package com.library.zomato.ordering.menucart.viewmodels

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LiveData
import com.library.zomato.ordering.data.CartPaymentFailureData
import com.library.zomato.ordering.data.CustomCartPopupData
import com.library.zomato.ordering.data.GenericPopupData
import com.library.zomato.ordering.data.MakeOnlineOrderResponse
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.menucart.NewCartButton
import com.library.zomato.ordering.menucart.gold.data.GoldActionWithTrackingData
import com.library.zomato.ordering.menucart.gold.data.GoldCardRVData
import com.library.zomato.ordering.menucart.gold.data.GoldElementData
import com.library.zomato.ordering.menucart.gold.views.GoldPlanBottomSheetFragment
import com.library.zomato.ordering.menucart.repo.CartMode
import com.library.zomato.ordering.menucart.repo.CartRepoImpl
import com.library.zomato.ordering.menucart.repo.NetworkResource
import com.library.zomato.ordering.menucart.repo.UpdateCartData
import com.library.zomato.ordering.menucart.rv.data.cart.CartBillItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartBillItemPopupData
import com.library.zomato.ordering.menucart.rv.data.cart.CartDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartHeaderData
import com.library.zomato.ordering.menucart.rv.data.cart.CartLocationData
import com.library.zomato.ordering.menucart.rv.data.cart.CartNextActionData
import com.library.zomato.ordering.menucart.rv.data.cart.CartNonAvailableDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOrderItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartPaymentMethodNotApplicableDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartSpecialInstructionsData
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.tooltip.TooltipActionData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import core.ordering.library.menu.cart.CartAction
import core.ordering.library.menu.cart.detail.view.MenuDetailViewContract
import lib.order.client.core.menucart.shared.CartSharedModel
import core.ordering.library.menu.cart.mapper.CartItemMapper
import core.common.ui.kit.widgets.cart.tracking.listener.CartTracking
import core.common.ui.kit.widgets.cart.actions.listener.CartItemActions
import core.common.base.payment.PaymentProcessor
import commons.livedata.Event
import app.commons.utils.events.SingleLiveEvent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import kotlin.Pair
import kotlin.Triple

/**
 * The class is open so it can be subclassed, and it implements the detail view, tracking and
 * item-action contracts itself.
 */
open class CartFragmentViewModel : ViewModel(), MenuDetailViewContract, CartTracking, CartItemActions {

    companion object {
        /**
         * As a const this value is inlined into callers at compile time, so a change reaches a
         * caller only when that caller is recompiled.
         */
        const val DEFAULT_REQUEST_CODE = 0
    }

    // region event fields
    val emptyCartEvent = SingleLiveEvent<Void>()

    val cartClearEvent = SingleLiveEvent<Void>()

    // endregion

    // region live data fields
    val locationData: MutableLiveData<CartLocationData> = MutableLiveData()

    val cartHeaderLiveData: MutableLiveData<CartHeaderData> = MutableLiveData()

    val cartButtonData: MutableLiveData<NewCartButton.CartButtonData> = MutableLiveData()

    val nextAction: MutableLiveData<CartNextActionData> =
        MutableLiveData()

    val locationSearchConfig: MutableLiveData<Event<LocationSearchActivityStarterConfig>> =
        MutableLiveData()

    val billItemPopupData: MutableLiveData<Event<CartBillItemPopupData>> = MutableLiveData()

    val cartItemsLiveData: MutableLiveData<Event<CartOrderItemData>> = MutableLiveData()

    val voidEvent = MutableLiveData<Event<Void>>()

    /**
     * The special instructions and the bill item are each nullable, so a consumer must handle
     * either being absent even when the item list is present.
     */
    val cartContentLiveData: MutableLiveData<Event<Triple<ArrayList<CartOrderItemData>, CartSpecialInstructionsData?, CartBillItemData?>>> =
        MutableLiveData()

    val specialInstructionsLiveData = MutableLiveData<Event<String>>()

    val goldCardData = SingleLiveEvent<GoldCardRVData>()

    val mapUri: MutableLiveData<Event<Uri>> = MutableLiveData()

    val sessionEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    val errorPairLiveData: MutableLiveData<Event<Pair<Int, String>>> = MutableLiveData()

    /**
     * The failure details are nullable, so the Boolean can arrive without any accompanying data.
     */
    val paymentFailure: MutableLiveData<Event<Pair<Boolean, CartPaymentFailureData?>>> =
        MutableLiveData()

    val closeEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    val goldActionLiveData: MutableLiveData<Event<GoldActionWithTrackingData>> = MutableLiveData()

    val cartActionData: MutableLiveData<Event<CartAction>> = MutableLiveData()

    val goldPlanEvent: MutableLiveData<Event<GoldPlanBottomSheetFragment.InitModel>> = MutableLiveData()

    val customPopupEvent: SingleLiveEvent<CustomCartPopupData> = SingleLiveEvent()

    val genericPopupData: MutableLiveData<GenericPopupData> = MutableLiveData()

    val nonApplicablePaymentData: SingleLiveEvent<CartPaymentMethodNotApplicableDialogData> =
        SingleLiveEvent()

    /**
     * The Intent is nullable, so a result can be delivered with only the Int.
     */
    val activityResultData = MediatorLiveData<Pair<Intent?, Int>>()

    val goldElementLiveData = MutableLiveData<GoldElementData>()

    val actionItem = MediatorLiveData<ActionItemData?>()

    val tooltipAction = SingleLiveEvent<TooltipActionData>()

    val rvListLiveData: MediatorLiveData<LiveData<List<UniversalRvData>>>

    val headerDisplayData: MutableLiveData<CartHeaderData> = MutableLiveData()

    val orderScheduleData: MutableLiveData<Pair<OrderScheduleSelectorFragment.InitModel, OrderScheduleSelectorFragment.Listener>> = MutableLiveData()

    val deeplinkAction: MutableLiveData<Event<DeeplinkActionData>> = MutableLiveData()
    // endregion

    // region model fields
    var isFirstLoad: Boolean = false

    val resourceProvider: CartSharedModel

    var isCartVisible: Boolean = false

    var isCartActive: Boolean = false

    var isUpdateLocationImpressionSent = false

    var hasRemovedItem = false

    /**
     * Adding an id that is already in this set has no effect, so each id is held at most once.
     */
    val pendingIds: HashSet<String>

    /**
     * Lambdas compare by identity, so this set drops only a re-added instance of the same
     * function; two lambdas with identical bodies are both kept. A HashSet has no defined
     * iteration order, so actions read from it do not come back in the order they were added.
     */
    val pendingActions: HashSet<() -> Unit>

    val cartRepo: CartRepoImpl

    val cartTag: String

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException; cartMode
     * below behaves the same way.
     */
    lateinit var analyticsTracker: PaymentProcessor

    lateinit var cartMode: CartMode

    val cartDataMapper: CartItemMapper

    val alternateSource: String

    val orderItemSourceLiveData: LiveData<Event<CartOrderItemData>>

    val updateCartLiveData: LiveData<UpdateCartData?>

    val isLoadingLiveData = MediatorLiveData<Boolean?>()

    val isErrorLiveData = MediatorLiveData<Boolean?>()

    val alertLiveData = MediatorLiveData<AlertData>()

    val dialogListData = MediatorLiveData<Event<List<UniversalRvData>>?>()

    val dialogListLiveData: MediatorLiveData<LiveData<List<UniversalRvData>?>?> =
        MediatorLiveData<LiveData<List<UniversalRvData>?>?>()

    val isCartNotEmpty: LiveData<Boolean?>

    val isButtonEnabledLiveData: LiveData<Boolean?>

    val isCartFetched: LiveData<Boolean?>

    val tripleData: MutableLiveData<Event<Triple<Int, String, String>>> = MutableLiveData<Event<Triple<Int, String, String>>>()

    val cartDialogData: LiveData<Event<CartDialogData>?>

    val dialogEvent: MediatorLiveData<Event<String>?>

    val dialogData: MediatorLiveData<Event<CartDialogData>?>

    val countLiveData: MediatorLiveData<Int?>

    val nonAvailableData: LiveData<Event<CartNonAvailableDialogData>?>

    val retryEvent = SingleLiveEvent<Void>()

    val makeOrderResult = MutableLiveData<Event<MakeOnlineOrderResponse>?>()
    // endregion

    val makeOrderObserver: Observer<NetworkResource<MakeOnlineOrderResponse>>
}
