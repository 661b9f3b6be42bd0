/*
 * Drives the cart page: it creates a CartRepoImpl tied to viewModelScope and turns the repo's
 * LiveData into what the fragment observes. Chiefly that is updateCartLiveData (the ordered page
 * rows plus at most one tour), the checkout button state, the location header, dialogs and
 * Event-wrapped navigation requests. Taps from the many listener interfaces converge on
 * handleNextAction, performNextAction and handleAction, which either call back into the repo to
 * recalculate, reload or change the cart, or post an Event for the fragment. The init block
 * subscribes with observeForever to the repo's make-order, calculate and mode streams, so order
 * results, recalculation requests and foreground switches are handled even when no fragment is
 * observing; makeOrderObserver sends the order analytics and maps failure codes to dialogs. Mapped
 * LiveData such as updateCartLiveData run their side effects only while observed, and onCleared
 * cancels the repo's jobs, poller and scope.
 */
package com.library.zomato.ordering.menucart.viewmodels

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import lib.commons.tracking.CleverTapTracker
import analytics.events.AnalyticsEventBuilder as AnalyticsEvent
import app.commons.utils.json.GsonProvider
import app.common.payments.kit.PaymentsKitHelper
import app.payments.checkout.PaymentSdkClient as PaymentProcessor
import app.common.payments.sdk.core.PaymentsSDK
import app.common.ui.kit.organisms.snippets.cart.listeners.CartListener
import app.common.ui.kit.organisms.snippets.interaction.listeners.InteractionListener
import app.common.ui.lib.atoms.snippets.actions.listeners.ActionItemClickListener
import app.common.ui.lib.atoms.snippets.interactions.listeners.SnippetInteractionListener
import app.common.ui.lib.cart.base.actions.contracts.CartActionContract
import app.common.ui.lib.cart.base.views.listeners.CartViewListener
import app.common.ui.lib.organisms.snippets.common.interaction.SnippetClickListener
import app.common.ui.lib.organisms.snippets.imagetext.interaction.V2ImageTextSnippetType15Interaction
import app.common.ui.utils.colors.getParseColor
import app.common.ui.utils.colors.parseColor
import app.common.ui.utils.tracking.EventTracker
import app.commons.ui.lib.snippets.views.errorcard.interaction.ErrorCardInteractionProvider
import app.commons.ui.lib.snippets.views.promo.cart.IPromoExpandedViewCartProvider
import app.commons.utils.data.ListUtils as CollectionUtils
import app.commons.utils.events.SingleLiveEvent
import lib.order.core.analytics.Analytics as Tracker
import analytics.events.AnalyticsEventBuilder as TrackingEvent
import app.consumer.core.order.menu.helpers.PriceFormatUtils
import app.consumer.core.order.session.SessionParams
import app.consumer.core.order.tracking.OrderTrackingUtils
import app.extensions.core.common.utils.kotlin.getSafely
import app.extensions.base.functions.helpers.common.orEmptyValue
import app.extensions.base.functions.helpers.common.toNonNullString
import app.extensions.base.functions.helpers.common.toTrackingItem
import app.main.base.ordering.cart.CancelDialogConfig
import app.main.base.ordering.cart.callbacks.CancelCallback
import app.main.base.ordering.instructions.tracking.InstructionsTracker
import app.ordering.location.LocationPromptManager
import app.main.base.ordering.tracking.CheckoutTracker
import app.main.base.ordering.utils.AnalyticsEventFactory
import app.menu.curator.MenuCartHelper
import app.network.api.ApiClient
import app.order.lib.ordering.menucart.gold.tracking.GoldCartTracker
import app.order.lib.ordering.menucart.gold.tracking.GoldCartTrackingHelper
import app.order.lib.ordering.utils.session.CartSessionStore
import app.ordering.share.GiftingParamsHolder as GiftingHelper
import app.order.sdk.core.menucart.helpers.offers.OfferCalculator
import app.order.sdk.core.menucart.models.CartModelInterface
import app.order.sdk.core.tracking.OrderTracker
import app.ordering.internal.core.filters.OrderItemFilter
import lib.order.core.ordering.location.LocationStore
import app.ordering.internal.core.menucart.bill.items.types.BillItemTypes
import app.ordering.internal.core.menucart.curators.MenuCurator
import app.ordering.internal.core.menucart.mappers.CartItemMapper
import app.ordering.internal.core.menucart.menu.detail.MenuDetailViewContract
import app.ordering.internal.core.tracking.AnalyticsHelper
import app.ordering.internal.core.tracking.OrderAnalytics
import app.ordering.library.menu.tracking.MenuCartTracker
import app.ordering.share.GiftingParamsHolder
import app.ordering.share.OrderUtils
import app.ordering.share.TrackerHelper
import app.ordering.share.TrackingDispatcher
import app.orders.sdk.core.menucart.cart.helpers.GoldDiscountHelper
import app.orders.sdk.core.menucart.repo.CartRepo
import app.orders.sdk.core.menucart.utils.CartItemsUtils
import app.orders.sdk.core.tracking.CartTracker
import app.shared.ui.kit.components.snippets.actions.listeners.ActionItemHandler
import app.shared.ui.kit.components.snippets.cart.listeners.CartClickHandler
import app.snippet.curator.SnippetCurator
import app.ui.kit.lib.snippets.interactions.cart.listeners.CartActionListener
import app.ui.kit.lib.snippets.interactions.gold.listeners.GoldPlanListener
import com.library.zomato.ordering.R
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.crystalrevolution.data.InstructionBottomSheetType
import com.library.zomato.ordering.crystalrevolution.data.InstructionsDataSource
import com.library.zomato.ordering.crystalrevolution.data.InstructionsDataWrapper
import com.library.zomato.ordering.crystalrevolution.data.interactions.DeliveryInstructionAction
import com.library.zomato.ordering.data.CartPaymentFailureData
import com.library.zomato.ordering.data.CartSections
import com.library.zomato.ordering.data.CartSuperAddOnData
import com.library.zomato.ordering.data.CustomCartPopupData
import com.library.zomato.ordering.data.FreebieOffer
import com.library.zomato.ordering.data.GenericPopupData
import com.library.zomato.ordering.data.MakeOnlineOrderResponse
import com.library.zomato.ordering.data.NonAvailableOrderItem
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.PopupObject
import com.library.zomato.ordering.data.PromoCodeData
import com.library.zomato.ordering.data.PromoHeaderDataWrapper
import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.data.kyc.OpenKycFlowActionData
import com.library.zomato.ordering.data.pro.ProOrderBuyProResult
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.location.search.ResultType
import com.library.zomato.ordering.location.search.SearchType
import com.library.zomato.ordering.location.useraddress.PredictedAddressClickActionData
import com.library.zomato.ordering.menucart.NewCartButton
import com.library.zomato.ordering.menucart.datafetcher.CartItemForRequest
import com.library.zomato.ordering.menucart.gold.data.GoldActionData
import com.library.zomato.ordering.menucart.gold.data.GoldActionWithTrackingData
import com.library.zomato.ordering.menucart.gold.data.GoldCardRVData
import com.library.zomato.ordering.menucart.gold.data.GoldElementData
import com.library.zomato.ordering.menucart.gold.data.GoldPlanPageActionData
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.library.zomato.ordering.menucart.gold.data.GoldState
import com.library.zomato.ordering.menucart.gold.views.GoldPlanBottomSheetFragment
import com.library.zomato.ordering.menucart.models.CartUserInfoData
import com.library.zomato.ordering.menucart.models.OrderItemTrackData
import com.library.zomato.ordering.menucart.models.PromoActivityIntentModel
import com.library.zomato.ordering.menucart.repo.CartMode
import com.library.zomato.ordering.menucart.repo.CartPageLoadCallType
import com.library.zomato.ordering.menucart.repo.CartRepoImpl
import com.library.zomato.ordering.menucart.repo.NetworkResource
import com.library.zomato.ordering.menucart.repo.OrderCustomErrorCodes
import com.library.zomato.ordering.menucart.repo.OrderStates
import com.library.zomato.ordering.menucart.repo.UpdateCartData
import com.library.zomato.ordering.menucart.rv.data.cart.CancelDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartApplyPromoData
import com.library.zomato.ordering.menucart.rv.data.cart.CartBillItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartBillItemPopupData
import com.library.zomato.ordering.menucart.rv.data.cart.CartClickableBillItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartDialogTrackingData
import com.library.zomato.ordering.menucart.rv.data.cart.CartExtraData
import com.library.zomato.ordering.menucart.rv.data.cart.CartHeaderData
import com.library.zomato.ordering.menucart.rv.data.cart.CartInfoTextData
import com.library.zomato.ordering.menucart.rv.data.cart.CartLocationData
import com.library.zomato.ordering.menucart.rv.data.cart.CartNextActionData
import com.library.zomato.ordering.menucart.rv.data.cart.CartNonAvailableDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOnTimeOrFreeData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOrderItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartPaddingData
import com.library.zomato.ordering.menucart.rv.data.cart.CartPaymentMethodNotApplicableDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartPromoAppliedData
import com.library.zomato.ordering.menucart.rv.data.cart.CartPromoErrorData
import com.library.zomato.ordering.menucart.rv.data.cart.CartRemovableBillItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartRemovableBillItemWithPopupData
import com.library.zomato.ordering.menucart.rv.data.cart.CartRestaurantData
import com.library.zomato.ordering.menucart.rv.data.cart.CartSeparatorSidePaddingData
import com.library.zomato.ordering.menucart.rv.data.cart.CartSpecialInstructionsData
import com.library.zomato.ordering.menucart.rv.data.cart.DELIVERY_FEATURE_SNIPPET_TYPE
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.library.zomato.ordering.menucart.tracking.MenuCartConfig
import com.library.zomato.ordering.newpromos.view.model.OpenPromoPageData
import com.library.zomato.ordering.orderForSomeOne.view.OrderForSomeOneActivity
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.library.zomato.ordering.utils.LocationUtils
import com.zomato.commons.common.CleverTapEvent
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.commons.network.Resource
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.android.order.listeners.OrderFlowListener
import com.zomato.ui.android.recyclerViews.universalRV.models.SeparatorItemData
import com.zomato.ui.android.tour.models.TourData
import com.zomato.ui.android.tour.models.TourType
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.data.action.AuthActionData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.action.RefreshPagesData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.data.text.ZIconData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.tooltip.TooltipActionData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type15.V2ImageTextSnippetDataType15
import com.zomato.ui.lib.utils.TextFormatter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import commons.livedata.Event
import commons.livedata.EventObserver as ObserverWrapper
import core.common.ui.kit.widgets.cart.actions.listener.CartItemActions
import core.common.ui.kit.widgets.cart.tracking.listener.CartTracking
import core.ordering.library.menu.cart.CartAction
import f.j.b.f.h.a.um
import java.util.ArrayList
import java.util.HashSet
import kotlin.Pair
import kotlin.Triple
import kotlinx.coroutines.cancel
import lib.common.utils.helpers.Prefs
import lib.common.utils.helpers.ResourceUtils
import lib.order.client.core.menucart.shared.CartSharedModel
import lib.order.core.analytics.Analytics
import lib.uikit.data.BasePageData
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PaymentMethodRequest
import tracking.analytics.AnalyticsTracker

/**
 * The class is open so it can be subclassed, and it implements the detail view, tracking and
 * item-action contracts itself.
 *
 * Owns the cart repo and turns its data into the cart page rows, dialogs, tours and order-result
 * events the fragment observes.
 */
open class CartFragmentViewModel(
    var cartMode: CartMode,
    var paymentSDKClient: PaymentProcessor,
    val sharedModel: CartSharedModel
) : ViewModel(), MenuDetailViewContract, CartTracking, CartItemActions, CartViewListener, CartActionContract, ActionItemClickListener, SnippetInteractionListener, GoldPlanListener, CartActionListener, CartClickHandler, ActionItemHandler, OrderFlowListener, InteractionListener, CartListener, V2ImageTextSnippetType15Interaction, SnippetClickListener, ErrorCardInteractionProvider, IPromoExpandedViewCartProvider {

    companion object {

        const val DEFAULT_REQUEST_CODE = 0

        /**
         * Sends the confirmation-cancelled event from the repo state as it is at call time:
         * restaurant id, cart total, payment name, coupon, service type and gold flag, all as
         * strings. It runs from the CancelCallback that the PLACE_ORDER branch installs on
         * CancelDialogConfig, with source "cart".
         */
        @JvmStatic
        fun trackConfirmationCancelled(interactor: CartFragmentViewModel, clickSource: String?) {
            val eventName = "CartConfirmationViewCancelled"
            val resId = interactor.cartRepo.resId.toString()
            val cartTotal = interactor.cartRepo.getCartTotal().toString()
            val paymentType = interactor.cartRepo.paymentDataProvider.selectedPaymentName
            // The coupon prefers the selected voucher's code; with no selected voucher or a null
            // code it falls back to whatever um.trackedSource returns for the provider's promo
            // code, which keeps couponCode non-null.
            val couponCode: String =
                    interactor.cartRepo.cartVoucherDataProvider.selectedVoucher?.voucherCode
                            ?: um.trackedSource(interactor.cartRepo.cartVoucherDataProvider.promoCode)
            val serviceType = interactor.cartRepo.serviceType
            // The gold flag goes out as the text "true" or "false", not as a boolean.
            val isGoldEnabled: String = interactor.cartRepo.isGoldApplied.toString()
            TrackerHelper.trackCartEvent(
                eventName,
                resId,
                cartTotal,
                paymentType,
                couponCode,
                serviceType,
                isGoldEnabled,
                clickSource
            )
        }
    }

    /**
     * Declared before every other property because Kotlin runs property initializers in
     * declaration order, and later fields (sessionEvent, the mapped LiveData, cartDataMapper, the
     * mediators) read cartRepo while the view model is being built. Passing viewModelScope ties
     * the repo's coroutines to this view model's lifetime.
     */
    val cartRepo = CartRepoImpl(cartMode, paymentSDKClient,sharedModel,viewModelScope)

    /**
     * Fired with a null value, since Void carries nothing; the init block fires it together with
     * cartClearEvent and closeEvent whenever the cart mode switches away from foreground.
     */
    val emptyCartEvent = SingleLiveEvent<Void>()

    val cartClearEvent = SingleLiveEvent<Void>()

    // endregion

    // region live data fields
    val locationData: MutableLiveData<CartLocationData> = MutableLiveData()

    /**
     * After each updateLocationHeader call only one of locationData and this header holds a value:
     * when the repo supplies CartLocationData this is posted null, and when the header is built
     * locally locationData is posted null.
     */
    val cartHeaderLiveData: MutableLiveData<CartHeaderData> = MutableLiveData()

    /**
     * Rebuilt by buildCheckoutButtonData on every cart data emission mapped through
     * updateCartLiveData; it carries the title, total, enabled flag, next action type and the
     * optional snackbar and payment data for the bottom button.
     */
    val cartButtonData: MutableLiveData<NewCartButton.CartButtonData> = MutableLiveData()

    /**
     * Holds the last next action posted for the fragment. cartDataMapper also reads its value
     * through CartNextActionProvider, and the USER_DETAILS section hides the user info row while
     * it is OPEN_NEW_USER_FLOW. Writers use postValue, so a value read during a mapping can lag a
     * post made just before.
     */
    val nextAction: MutableLiveData<CartNextActionData> by lazy {
        MutableLiveData<CartNextActionData>()
    }

    /**
     * Posted by openLocationSearch, openPickupOrLocation and the address branches of
     * performNextAction, each with a config built for its own search source.
     */
    val locationSearchConfig: MutableLiveData<Event<LocationSearchActivityStarterConfig>> =
        MutableLiveData()

    val billItemPopupData: MutableLiveData<Event<CartBillItemPopupData>> = MutableLiveData()

    /**
     * Set once per freebie line by setFreebieItemsStepperDisabled with setValue, so each line's
     * updated row is delivered even when several are set one after another.
     */
    val cartItemsLiveData: MutableLiveData<Event<CartOrderItemData>> = MutableLiveData()

    val voidEvent = MutableLiveData<Event<Void>>()

    val cartContentLiveData: MutableLiveData<Event<Triple<ArrayList<CartOrderItemData>, CartSpecialInstructionsData?, CartBillItemData?>>> =
        MutableLiveData()

    /**
     * Receives the text saved through updateSpecialInstructions, restored text included.
     */
    val specialInstructionsLiveData = MutableLiveData<Event<String>>()

    /**
     * Set on each gold state change other than UNLOCK_IN_PROGRESS (see dialogListData), to the
     * mapped gold card or to null when the mapper has no gold state.
     */
    val goldCardData: SingleLiveEvent<GoldCardRVData> by lazy {
        SingleLiveEvent<GoldCardRVData>()
    }

    /**
     * Carries a walking-directions uri to the pickup point; only openPickupOrLocation posts it,
     * and only in pickup mode.
     */
    val mapUri: MutableLiveData<Event<Uri>> = MutableLiveData()

    val sessionEvent = cartRepo.sessionEvent

    /**
     * Order failure code 2: the restaurant id paired with the server message.
     */
    val errorPairLiveData: MutableLiveData<Event<Pair<Int, String>>> = MutableLiveData()

    /**
     * True with the failure data after a failed payment; false with null to clear the failure
     * view, as validatePaymentInstrument and the switch to background mode do.
     */
    val paymentFailure: MutableLiveData<Event<Pair<Boolean, CartPaymentFailureData?>>> =
        MutableLiveData()

    /**
     * Fired with null by onCloseCartRequested and on the switch to background mode.
     */
    val closeEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    /**
     * Both postGoldAction and performAction write here; the boolean in the payload is isGoldUser()
     * for the former and isLoggedIn() for the latter.
     */
    val goldActionLiveData: MutableLiveData<Event<GoldActionWithTrackingData>> = MutableLiveData()

    /**
     * Receives CancelDialogConfig after the PLACE_ORDER branch has filled its static fields.
     */
    val cartActionData: MutableLiveData<Event<CartAction>> = MutableLiveData()

    val goldPlanEvent: MutableLiveData<Event<GoldPlanBottomSheetFragment.InitModel>> = MutableLiveData()

    val customPopupEvent: SingleLiveEvent<CustomCartPopupData> by lazy {
        SingleLiveEvent<CustomCartPopupData>()
    }

    val genericPopupData: MutableLiveData<GenericPopupData> = MutableLiveData()

    /**
     * Posted by validatePaymentInstrument when the chosen instrument is refused; the data holds
     * the refused instrument along with the title, message, continue and close texts.
     */
    val nonApplicablePaymentData: SingleLiveEvent<CartPaymentMethodNotApplicableDialogData> =
        SingleLiveEvent()

    /**
     * Pairs an intent with a request code for the fragment to launch for a result. It has two
     * writers: the repo's startActivityForResultLD, relayed in init, and
     * launchChangePaymentMethod, which uses codes 900 and 901.
     */
    val activityResultData = MediatorLiveData<Pair<Intent?, Int>>()

    /**
     * Null when the mapper has no gold state; see updateGoldElement.
     */
    val goldElementLiveData: MutableLiveData<GoldElementData> =
        MutableLiveData()

    /**
     * The repo's action items go through handleAction first and the source callback never sets a
     * value itself, so this only emits the action data types handleAction does not recognise,
     * which its else branch posts here.
     */
    val actionItem = MediatorLiveData<ActionItemData?>()

    /**
     * Tooltip actions routed out of handleAction.
     */
    val tooltipAction = SingleLiveEvent<TooltipActionData>()

    val rvListLiveData = MediatorLiveData<LiveData<List<UniversalRvData>>>()

    /**
     * Header built from the first entry of the cart data's cartHeaderData, or null when that list
     * is null or empty.
     */
    val headerDisplayData: MutableLiveData<CartHeaderData> = MutableLiveData()

    val orderScheduleData = MutableLiveData<Pair<OrderScheduleSelectorFragment.InitModel,
            OrderScheduleSelectorFragment.ScheduleSelectionListener>>()

    /**
     * Deeplink actions routed out of handleAction, set with setValue.
     */
    val deeplinkAction: MutableLiveData<Event<DeeplinkActionData>> = MutableLiveData()

    // endregion

    // region model fields
    var isFirstLoad: Boolean = false

    var isCartVisible: Boolean = false

    var isCartActive: Boolean = false

    /**
     * var2 keys of super add-on impressions already sent, so trackSuperAddOnImpression sends each
     * at most once for this view model; cleared in onCleared.
     */
    val pendingIds by lazy {
        HashSet<String>()
    }

    /**
     * Tracking lambdas queued by trackSuperAddonItem. updateCartLiveData runs and clears them at
     * the start of its next mapping, so the totals they read are the repo's values when the next
     * cart data arrives, not when the item was tapped. Each lambda is a distinct instance, so two
     * taps queue two events.
     */
    val pendingActions by lazy {
        HashSet<() -> Unit>()
    }

    /**
     * currentSource given to items added from the cart when isItemAdded is false; alternateSource
     * below is used when it is true.
     */
    val cartTag = "cart"

    val alternateSource = "cart_addon"

    /**
     * The anonymous provider reads nextAction.value each time it is asked, so the mapper sees the
     * latest posted next action rather than a value captured at construction.
     */
    val cartDataMapper: CartItemMapper = CartItemMapper(cartRepo,
        object : CartItemMapper.CartNextActionProvider {
            override fun getNextActionType(): NextActionType? = nextAction.value?.nextActionType
        })

    /**
     * Maps each single-item update from the repo into one cart row wrapped in Event.
     */
    val orderItemSourceLiveData: LiveData<Event<CartOrderItemData>> =
        cartRepo.updateCartItemLD.map {
            val cartItem = cartDataMapper.mapOrderItem(it, cartRepo)
            Event(cartItem)
        }

    /**
     * Runs for each cart data emission while observed. Before building rows it refreshes the
     * location header, checkout button, gold element and display header, and drains
     * pendingActions. It then appends rows section by section in the order of cartData.sections,
     * so the server's order decides the page order; keys without a branch are matched against
     * positional snippets by id. Finally it picks at most one tour and returns UpdateCartData with
     * the tour, the rows and the cart data.
     */
    val updateCartLiveData: LiveData<UpdateCartData> = cartRepo.cartDataLD.map { cartData ->
        updateLocationHeader(cartRepo)
        buildCheckoutButtonData()
        updateGoldElement()
        cartData.cartHeaderData?.getSafely(0)?.let {
            headerDisplayData.postValue(MenuCartHelper.createCartHeaderData(it))
        } ?: headerDisplayData.postValue(null)

        // Queued super add-on events run here, after the repo has produced this cart data, and the
        // queue is then emptied so each runs once.
        pendingActions.forEach {
            it.invoke()
        }
        pendingActions.clear()

        val cartPageSections = ArrayList<UniversalRvData?>()
        // Recommendations come from the shared model, not from this cart data.
        val recommendedData = sharedModel.recommendedData
        for (section in cartData.sections) {
            when (section) {
                // Cart items section. The gold plan snippet goes above the dishes when
                // showAboveDishes is 1 and below them otherwise: with 1 the order is snippet,
                // dishes, recommendations; with null or 0 it is dishes, snippet, recommendations.
                // Special instructions and the restaurant row follow in both cases.
                CartSections.CART_ITEM.value -> {
                    val topRVData = cartData.goldPlanData
                    val model = cartData.goldPlanData?.data
                    // The snippet is curated only when both the plan data and its inner model are
                    // present; otherwise no snippet rows are added in either position.
                    val snippetRvList = if (topRVData != null && model != null) {
                        MenuCurator.getSnippetsRvData(listOf(model))
                    } else {
                        null
                    }
                    val display = cartData.goldPlanData?.showAboveDishes
                    if (display != null && display == 1 && snippetRvList != null) {
                        cartPageSections.addAll(snippetRvList)
                    }
                    cartDataMapper.addItems(cartData.cart,cartPageSections)
                    if (display == null || display != 1) {
                        snippetRvList?.let { cartPageSections.addAll(it) }
                    }
                    cartDataMapper.addRecommendations(recommendedData,cartPageSections)
                    // The instruction row is added only when the cart data has an instructions
                    // config and the mapper returns a row for it with the current text.
                    if (cartData.specialInstructions != null) {
                        cartDataMapper.mapSpecialInstruction(
                            cartData.specialInstructions,
                            cartData.specialInstruction)?.also {
                            cartPageSections.add(it)
                        }
                    }

                    // The restaurant row is preceded by a side padding separator.
                    cartData.cartResInfoData?.let {
                        cartPageSections.add(CartSeparatorSidePaddingData())
                        cartPageSections.add(CartRestaurantData(it))
                    }
                    // add bill summary
                    cartData.billSummaryItem?.let {
                        // The bill summary is inserted at indices 0 to 2, ahead of every row added
                        // so far in this pass, dishes included. With sections [USER_DETAILS,
                        // CART_ITEM] the user details rows end up below the bill summary, while a
                        // section listed after CART_ITEM appends below the separator added next.
                        cartPageSections.add(0,CartPaddingData())
                        cartPageSections.add(1, cartDataMapper.getBillItemData(it, true))
                        cartPageSections.add(2,CartPaddingData())
                    }

                    // Closes the items section.
                    cartPageSections.add(cartDataMapper.getSeparator())
                }
                // Skipped while the next action is OPEN_NEW_USER_FLOW, and when both title and
                // subtitle are null.
                CartSections.USER_DETAILS.value -> {
                    if (cartDataMapper.nextActionProvider.getNextActionType() != NextActionType.OPEN_NEW_USER_FLOW) {
                        cartData.cartUserInfoData?.apply {
                            var cartUserInfoData: CartUserInfoData? = this
                            if (this.title == null && this.subtitle == null) {
                                cartUserInfoData = null
                            }
                            // apply returns its receiver, so the separator is added exactly when
                            // the info row was.
                            cartUserInfoData?.apply { cartPageSections.add(cartUserInfoData) }
                                    ?.also { cartPageSections.add(cartDataMapper.getSeparator()) }
                        }
                    }
                }
                // Copies the section's postback params into the DeliveryInstructionAction of both
                // the top-right and bottom buttons, changing the server objects in place, so
                // handleAction can put them in the ADD_INSTRUCTION bundle when either is tapped.
                // Buttons with another action type are left alone.
                CartSections.DELIVERY_INSTRUCTION.value -> {
                    cartData.deliveryInstruction?.let { deliveryInstructionData ->
                        (deliveryInstructionData.topRightButton?.clickAction?.actionData as? DeliveryInstructionAction)
                            ?.deliveryInstructionPostBackParams = (
                                deliveryInstructionData.deliveryInstructionPostBackParams
                            )
                        (deliveryInstructionData.bottomButton?.clickAction?.actionData as? DeliveryInstructionAction)
                            ?.deliveryInstructionPostBackParams = (
                                deliveryInstructionData.deliveryInstructionPostBackParams
                            )
                        cartPageSections.add(deliveryInstructionData)
                        cartPageSections.add(cartDataMapper.getSeparator())
                    }
                }

                // Bill section, built only when billItems is non-null. Each filtered item becomes
                // one row chosen by its type: popup, subtotal and cancellation types become
                // clickable rows when their popup lists are non-empty, discountable types with a
                // real reduction get a two-price row, the donation and credits types become
                // removable rows, and everything else becomes a plain bill row.
                CartSections.BILL_SUMMARY.value -> {

                    if(cartData.billItems!=null) {
                        val subTotal = cartData.subtotal
                        val billItems = cartData.billItems
                        val popupData = cartData.popUpItems
                        val cancellationPopupData = cartData.cancellationPopUpItems
                        val subTotalItems = cartData.subtotalSummaryPopupItems

                        // Only the items OrderItemFilter.filterItems returns become rows, in that
                        // order.
                        val postPaidItems = OrderItemFilter.filterItems(billItems)
                        // Reads the last row, so some earlier section must already have added one;
                        // when that row is a separator, a padding row in the bill background
                        // colour comes first.
                        if (cartPageSections.get(cartPageSections.size -1 ) is SeparatorItemData)
                            cartPageSections.add(
                                CartPaddingData(
                                    ResourceUtils.getColor(R.color.cart_bill_background)
                                )
                            )
                        for (item in postPaidItems) {

                            // generic_items and surge_charge skip every type check below and
                            // become clickable rows without popup data (the else at the end of
                            // this if).
                            if (!item.type.equals("generic_items") && item.type != "surge_charge") {
                                // A popup bill type with an empty popup list falls through to the
                                // checks in the else, like any other type.
                                if (item.type.equals(BillItemTypes.POPUP_BILL_TYPE) && !CollectionUtils.isNullOrEmpty(
                                        popupData
                                    )
                                ) {
                                    if (popupData != null) {
                                        cartPageSections.add(
                                            CartClickableBillItemData(
                                                item,
                                                popupData
                                            )
                                        )
                                    }
                                } else {
                                    // A custom popup row ends this item's handling with continue;
                                    // with a null customPopupObj the condition fails and the item
                                    // goes on to the later checks.
                                    if (item.type.equals(BillItemTypes.CUSTOM_POPUP_BILL_TYPE) && item.customPopupObj != null) {
                                        if (item.customPopupObj != null) {
                                            cartPageSections.add(
                                                CartClickableBillItemData(
                                                    item
                                                )
                                            )
                                        }
                                        continue
                                    }
                                    // The subtotal row gets the subtotal summary popup items
                                    // attached when that list is non-empty.
                                    if (item.type == BillItemTypes.SUBTOTAL_BILL_TYPE && !CollectionUtils.isNullOrEmpty(
                                            subTotalItems
                                        )
                                    ) {
                                        if (subTotalItems != null) {
                                            cartPageSections.add(
                                                CartClickableBillItemData(
                                                    item,
                                                    subTotalItems
                                                )
                                            )
                                        }
                                    } else {
                                        // The cancellation row gets the cancellation popup items
                                        // when that list is non-empty.
                                        if (item.type.equals(BillItemTypes.CANCELLATION_BILL_TYPE) && !CollectionUtils.isNullOrEmpty(
                                                cancellationPopupData
                                            )
                                        ) {
                                            if (cancellationPopupData != null) {
                                                cartPageSections.add(
                                                    CartClickableBillItemData(
                                                        item,
                                                        cancellationPopupData
                                                    )
                                                )
                                            }
                                        } else {
                                            // Discounted charges show the original cost next to the reduced one
                                            if ((item.type == BillItemTypes.DISCOUNTABLE_CHARGE_TYPE || item.type == BillItemTypes.DISCOUNTABLE_FEE_TYPE || item.type == BillItemTypes.DISCOUNTABLE_COST_TYPE)
                                                && item.actualTotalCost > item.total_cost && item.total_cost >= 0.0
                                            ) {
                                                // Taken when actualTotalCost is above total_cost and
                                                // total_cost is not negative: 40.0 against 25.0 or
                                                // against 0.0 qualifies, 40.0 against -5.0 and 25.0
                                                // against 25.0 do not. The row gets both display
                                                // costs with red as its second colour, and continue
                                                // then skips the plain row below.
                                                cartPageSections.add(
                                                    CartBillItemData(
                                                        item.item_name,
                                                        item.actualDisplayCost,
                                                        item.display_cost,
                                                        item.itemNameColor.parseColor,
                                                        ResourceUtils.getColor(R.color.sushi_red_500),
                                                        item.displayCostColor.parseColor,
                                                        item.type,
                                                        item.bgColor.getParseColor(
                                                            ResourceUtils.getColor(R.color.cart_bill_background)
                                                        )
                                                    )
                                                )
                                                continue
                                            }
                                            // The donation and credits types are the toggles
                                            // onCartOptionToggled handles; every other type lands
                                            // here as a plain row.
                                            if (!item.type.equals("donations") && !item.type.equals("zomato_credits")) {
                                                // Separated total types get a padding row in the
                                                // bill background colour before them.
                                                if (item.type.equals(BillItemTypes.SEPARATED_TOTAL_TYPE) || item.type.equals(BillItemTypes.SEPARATED_GRAND_TOTAL_TYPE) || item.type.equals(BillItemTypes.SEPARATED_FINAL_TYPE)) {
                                                    cartPageSections.add(
                                                        CartPaddingData(
                                                            ResourceUtils.getColor(R.color.cart_bill_background)
                                                        )
                                                    )
                                                }
                                                // false here, unlike the true passed for the summary
                                                // row at the top of the items section.
                                                cartPageSections.add(
                                                    cartDataMapper.getBillItemData(
                                                        item,
                                                        false
                                                    )
                                                )
                                            } else if (item.popupObj == null) {
                                                // Toggle row without a popup; whether quantity
                                                // equals 1 is passed as its boolean argument.
                                                cartPageSections.add(
                                                    CartRemovableBillItemData(
                                                        item.item_name,
                                                        item.display_cost,
                                                        item.itemNameColor.parseColor,
                                                        item.displayCostColor.parseColor,
                                                        item.rightButtonText,
                                                        ResourceUtils.getColor(R.color.sushi_red_500),
                                                        item.type,
                                                        item.quantity == 1,
                                                        item.bgColor.getParseColor(
                                                            ResourceUtils.getColor(R.color.cart_bill_background)
                                                        )
                                                    )
                                                )
                                            } else {
                                                // The same toggle row, with the item's popup object
                                                // attached.
                                                cartPageSections.add(
                                                    CartRemovableBillItemWithPopupData(
                                                        item.item_name,
                                                        item.display_cost,
                                                        item.itemNameColor.parseColor,
                                                        item.displayCostColor.parseColor,
                                                        item.rightButtonText,
                                                        ResourceUtils.getColor(R.color.sushi_red_500),
                                                        item.type,
                                                        item.quantity == 1,
                                                        item.popupObj,
                                                        item.bgColor.getParseColor(
                                                            ResourceUtils.getColor(R.color.cart_bill_background)
                                                        )
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Clickable row for generic_items and surge_charge, with no popup
                                // list passed.
                                cartPageSections.add(CartClickableBillItemData(item))
                            }
                        }
                        // The closing padding appears only when some item passed the filter, but
                        // the separator is added whenever billItems was non-null, even if the
                        // filter removed everything.
                        if (postPaidItems.isNotEmpty()) cartPageSections.add(
                            CartPaddingData(
                                ResourceUtils.getColor(R.color.cart_bill_background)
                            )
                        )
                        cartPageSections.add(cartDataMapper.getSeparator())
                    }
                }
                // Extras section: the heading and rows appear only for a non-empty list, while the
                // separator is added whenever extras is non-null.
                CartSections.EXTRAS.value -> {
                    if(cartData.extras!=null) {
                        val payload = cartData.extras
                        val payloadHashMap = cartData.extraHashMap
                        if (!CollectionUtils.isNullOrEmpty(payload)) {
                        cartPageSections.add(
                            ZTextViewItemRendererData(
                                ZTextViewItemData(
                                    ZTextData.create(
                                        25,
                                        text = ResourceUtils.getString(R.string.more_instructions),
                                        textColorRes = R.color.sushi_black
                                    ),
                                    layoutConfigData = LayoutConfigData(
                                        marginStart = R.dimen.sushi_spacing_page_side,
                                        marginEnd = R.dimen.sushi_spacing_between,
                                        marginTop = R.dimen.sushi_spacing_page_side,
                                        marginBottom = R.dimen.sushi_spacing_page_side
                                    )
                                )
                            ))
                            // Each row takes the value stored under its extraId in extraHashMap,
                            // or null when the map has no entry for it.
                            payload?.forEach { item ->
                                cartPageSections.add(
                                    CartExtraData(
                                        item.extraId,
                                        item.title,
                                        item.subtitle,
                                        payloadHashMap.get(item.extraId)
                                    )
                                )
                            }

                        }
                        cartPageSections.add(cartDataMapper.getSeparator())
                    }
                }
                // The tip row needs both the tip config and the repo's current tip amount, which
                // is converted to a double.
                CartSections.TIP.value -> {
                    cartData.runnrTip?.let { runnrTip ->
                        cartDataMapper.repo.runnrTipAmount?.let { tipAmount ->
                            cartPageSections.add(
                                CartItemMapper.createTipItem(
                                    runnrTip,
                                    tipAmount.toDouble()
                                )
                            )
                            cartPageSections.add(cartDataMapper.getSeparator())
                        }
                    }
                }
                // One row per info text, without a separator.
                CartSections.INFO.value -> {
                    cartData.cartInfoText?.forEach { item ->
                        cartPageSections.add(
                            CartInfoTextData(
                                item.title,
                                infoData = item
                            )
                        )
                    }

                }

                // Each bottom snippet is followed by its own separator.
                CartSections.ITEMS_BOTTOM_SNIPPETS.value -> {
                    cartData.cartItemBottomSectionInfo?.forEach { item ->
                        cartPageSections.add(
                            item
                        )
                        cartPageSections.add(cartDataMapper.getSeparator())
                    }
                }
                // The dessert snippet is added as it is, without a separator.
                CartSections.DESSERT_SUPER_ADD_ON.value -> cartData.dessertSnippet?.let { cartPageSections.add(it) }
                CartSections.GIFTING_DATA.value -> {
                    cartData.giftingData?.let {
                        cartPageSections.add(cartData.giftingData)
                    }
                }
                // The gold card is added only when the mapper's gold state carries card data.
                CartSections.GOLD.value -> {

                    cartDataMapper.getGoldStateData()?.let { goldStateData ->
                        goldStateData.stateData?.cardData?.let {
                            cartPageSections.add(cartDataMapper.getGoldCardData(goldStateData))
                            cartPageSections.add(cartDataMapper.getSeparator())
                        }
                    }
                }
                // Legacy promo row: "applied" and "error" get their own row types, while "apply",
                // "login" and any other non-empty state all become CartApplyPromoData; a null or
                // empty state adds no legacy row. The offer snippet block below is independent and
                // can add rows as well.
                CartSections.PROMO.value -> {
                    if (cartData.promoCodeLegacyData != null && !TextUtils.isEmpty(
                            cartData.promoCodeLegacyData!!.state
                        )
                    ) {
                        if ("apply" == cartData.promoCodeLegacyData!!.state) {
                            cartPageSections.add(
                                CartApplyPromoData(
                                    cartData.promoCodeLegacyData!!.title,
                                    cartData.promoCodeLegacyData!!.applyPopupObj,
                                    cartData.promoCodeLegacyData!!.state,
                                    cartData.promoCodeLegacyData!!.clickAction
                                )
                            )
                        }
                        else if ("applied" == cartData.promoCodeLegacyData!!.state) {

                            cartPageSections.add(
                                CartPromoAppliedData(
                                    cartData.promoCodeLegacyData!!.title,
                                    cartData.promoCodeLegacyData!!.subtitle,
                                    cartData.promoCodeLegacyData!!.rightButton,
                                    cartData.promoCodeLegacyData!!.rightTitle,
                                    cartData.promoCodeLegacyData!!.removePopupObj,
                                    cartData.promoCodeLegacyData!!.state

                                )
                            )
                        }
                        else if ("error" == cartData.promoCodeLegacyData!!.state) {

                            cartPageSections.add(
                                CartPromoErrorData(
                                    cartData.promoCodeLegacyData!!.title,
                                    cartData.promoCodeLegacyData!!.subtitle,
                                    cartData.promoCodeLegacyData!!.bottomButton,
                                    cartData.promoCodeLegacyData!!.state
                                )
                            )
                        }
                        else if ("login" == cartData.promoCodeLegacyData!!.state) {
                            cartPageSections.add(
                                CartApplyPromoData(
                                    cartData.promoCodeLegacyData!!.title,
                                    cartData.promoCodeLegacyData!!.applyPopupObj,
                                    cartData.promoCodeLegacyData!!.state,
                                    cartData.promoCodeLegacyData!!.clickAction
                                )
                            )
                        } else {
                            cartPageSections.add(
                                CartApplyPromoData(
                                    cartData.promoCodeLegacyData!!.title,
                                    cartData.promoCodeLegacyData!!.applyPopupObj,
                                    cartData.promoCodeLegacyData!!.state,
                                    cartData.promoCodeLegacyData!!.clickAction
                                )
                            )
                        }
                    }
                    // Offer snippets: an optional header, then each item tinted with the block's
                    // background colour and followed by a side padding row.
                    if (cartData.promoCodeOfferSnippetData != null) {
                        val data = cartData.promoCodeOfferSnippetData
                        val header = data!!.header
                        if (header != null) {
                            cartPageSections.add(PromoHeaderDataWrapper(header, data.bgColor))
                        }
                        if (data.items != null) {
                            for (item in data.items) {
                                // Items must be non-null, and setBgColor changes the item object
                                // itself.
                                item!!.setBgColor(data.bgColor)
                                cartPageSections.add(item)
                                cartPageSections.add(CartSeparatorSidePaddingData())
                            }
                        }
                    }
                }
                // On-time-or-free and priority delivery share CartOnTimeOrFreeData and differ only
                // in the snippet type passed last; shouldAnimateCheckbox defaults to true when
                // null.
                CartSections.ON_TIME_OR_FREE.value -> {

                    if (cartData.onTimeOrFree != null) {
                        cartPageSections.add(
                            CartOnTimeOrFreeData(
                                cartData.onTimeOrFree!!.title,
                                cartData.onTimeOrFree!!.subtitle,
                                cartData.onTimeOrFree!!.rightLabel,
                                cartData.onTimeOrFree!!.image,
                                cartData.onTimeOrFree!!.button,
                                cartData.onTimeOrFree!!.checkBoxSelected,
                                cartData.onTimeOrFree!!.cost,
                                cartData.onTimeOrFree!!.itemName,
                                cartData.onTimeOrFree!!.type,
                                cartData.onTimeOrFree!!.bgColor,
                                cartData.onTimeOrFree!!.topTag,
                                cartData.onTimeOrFree!!.bottomContainer,
                                true,
                                cartData.onTimeOrFree!!.applyPopupObj,
                                false,
                                cartData.onTimeOrFree!!
                                    .shouldAnimateCheckbox ?: true,
                                DELIVERY_FEATURE_SNIPPET_TYPE.OTOF
                            )
                        )
                        cartPageSections.add(cartDataMapper.getSeparator())
                    }
                }
                // Priority delivery section, built like the one above but with the priority
                // delivery snippet type.
                CartSections.PRIOITY_DELIVERY.value -> {

                    if (cartData.priorityDelivey != null) {
                        cartPageSections.add(
                            CartOnTimeOrFreeData(
                                cartData.priorityDelivey!!.title,
                                cartData.priorityDelivey!!.subtitle,
                                cartData.priorityDelivey!!.rightLabel,
                                cartData.priorityDelivey!!.image,
                                cartData.priorityDelivey!!.button,
                                cartData.priorityDelivey!!.checkBoxSelected,
                                cartData.priorityDelivey!!.cost,
                                cartData.priorityDelivey!!.itemName,
                                cartData.priorityDelivey!!.type,
                                cartData.priorityDelivey!!.bgColor,
                                cartData.priorityDelivey!!.topTag,
                                cartData.priorityDelivey!!.bottomContainer,
                                true,
                                cartData.priorityDelivey!!.applyPopupObj,
                                false,
                                cartData.priorityDelivey!!
                                    .shouldAnimateCheckbox ?: true,
                                DELIVERY_FEATURE_SNIPPET_TYPE.PRIORIY_DELIVERY
                            )
                        )
                        cartPageSections.add(cartDataMapper.getSeparator())
                    }
                }
                else -> {
                    // Any other section key is matched against positional snippets by id, and
                    // every match is curated and added, so two snippets with the same id both
                    // appear.
                    cartData.cartPositionalSnippets?.forEach { item ->
                        if (item?.id == section) {
                            cartPageSections.addAll(SnippetCurator.curateSnippets(listOf(item)))
                        }
                    }
                }
            }
        }

        var tourData: TourData? = null

        // Chooses at most one tour, in this order: priority delivery, on-time-or-free, delivery
        // instruction, user info. The first two need a null or zero code, a checkbox type, the
        // tour not disabled and their Prefs flag unset. With code null, both features of checkbox
        // type and no flags set, only the priority delivery tour is chosen.
        if((cartData.code == null || cartData.code!!.toInt() == 0) &&
            cartData.priorityDelivey != null &&
            !cartData.priorityDelivey!!.shouldDisableTour &&
            cartData.priorityDelivey?.type == "checkbox" &&
            !Prefs.getBoolean("priority_delivery_tour_shown", false)) {
            tourData = TourData()
            tourData.setId(TourType.PRIORITY_DELIVERY_TOUR)
            val title = ResourceUtils.getString(R.string.priority_delivery_tour_title)
            tourData.setTitle(TextData(title))
            val subTitle = ResourceUtils.getString(R.string.priority_delivery_tour_subtitle)
            tourData.setSubtitle1(TextData(subTitle))
        } else if ((cartData.code == null || cartData.code!!.toInt() == 0) && cartData.onTimeOrFree != null && !
            cartData.onTimeOrFree!!.shouldDisableTour && cartData.onTimeOrFree?.type == "checkbox" &&
            !Prefs.getBoolean("otof_intro_tour_shown", false)) {
            tourData = TourData()
            tourData.setId(TourType.OTOF_TOUR)
            val title = ResourceUtils.getString(R.string.otof_tour_title)
            tourData.setTitle(TextData(title))
            val subTitle = ResourceUtils.getString(R.string.otof_tour_subtitle)
            tourData.setSubtitle1(TextData(subTitle))
        } else if (cartData.deliveryInstruction?.tourData != null && !Prefs.getBoolean(
                "delivery_instruction_intro_tour_shown", false)) {
            // Delivery instruction and user info tours come ready-made from the server data and
            // need only their Prefs flag unset.
            tourData = cartData.deliveryInstruction?.tourData
        } else if (cartData.cartUserInfoData?.tourData != null && !Prefs.getBoolean(
                "ofse_intro_tour_shown",false) && cartData.cartUserInfoData != null) {
            tourData = cartData.cartUserInfoData?.tourData
        }
        // The pair is destructured straight into UpdateCartData along with the source cart data.
        Pair(tourData, cartPageSections).let { (tour, cartPageData) ->
            UpdateCartData(tour, cartPageData, cartData)
        }
    }

    /**
     * True while the latest resource has no data, including a null resource; it does not look at
     * errors.
     */
    val isLoadingLiveData = MediatorLiveData<Boolean>().also {
        it.addSource(cartRepo.cartResourceLD) { resource -> it.value = resource?.data == null }
    }

    /**
     * True whenever the latest resource carries an error, independently of isLoadingLiveData.
     */
    val isErrorLiveData = MediatorLiveData<Boolean>().also {
        it.addSource(cartRepo.cartResourceLD) { resource -> it.value = resource?.error != null }
    }

    /**
     * Relays the repo's alert events through an EventObserver, storing the unwrapped AlertData.
     */
    val alertLiveData = MediatorLiveData<AlertData?>().also {
        it.addSource(cartRepo.alertDialogEvent, ObserverWrapper<AlertData> { alertData -> it.value = alertData })
    }

    /**
     * On every gold state change except UNLOCK_IN_PROGRESS, rebuilds the selected items list
     * (updateSelectedItems sets this same mediator), the gold card and the gold element, then
     * calls refresh, which reloads the cart. The source fires only once the mediator has an active
     * observer, by which time this property is already assigned when updateSelectedItems writes to
     * it.
     */
    val dialogListData = MediatorLiveData<Event<List<UniversalRvData>>?>().also {
        it.addSource(cartRepo.goldState) { data->
            if(data?.first != GoldState.UNLOCK_IN_PROGRESS) {
                updateSelectedItems()
                goldCardData.value=  cartDataMapper.getGoldStateData()?.let {
                    cartDataMapper.getGoldCardData(it)
                }
                updateGoldElement()
                refresh()
            }
        }
    }

    /**
     * Relays the repo's rv data as a LiveData object; observers receive a LiveData, not a list.
     */
    val dialogListLiveData = MediatorLiveData<LiveData<List<UniversalRvData>>?>().also {
        it.addSource(cartRepo.rvDataLD) { data -> it.value = data }
    }

    val isCartNotEmpty: LiveData<Boolean> = cartRepo.cartResourceLD.map {
        true
    }

    val isButtonEnabledLiveData: LiveData<Boolean> = cartRepo.cartResourceLD.map {
        false
    }

    /**
     * Emits true on each resource emission, whatever the resource holds.
     */
    val isCartFetched: LiveData<Boolean> = cartRepo.cartResourceLD.map {
        true
    }

    /**
     * Order failure codes 3 and 4: restaurant id, server message and the init data's pickup
     * delivery mode.
     */
    val tripleData: MutableLiveData<Event<Triple<Int, String, String>>> = MutableLiveData<Event<Triple<Int, String, String>>>()

    /**
     * Wraps each repo dialog data in Event; unlike dialogData it does not go through an
     * EventObserver.
     */
    val cartDialogData: LiveData<Event<CartDialogData>> = cartRepo.dialogDataEvent.map { dialogData ->
        Event(dialogData)
    }

    val dialogEvent = MediatorLiveData<Event<String>?>()

    /**
     * Main dialog channel, fed by the repo's dialog events and by posts from the order failure
     * codes, showPopup, showPopup2, showErrorDialog and handleAction.
     */
    val dialogData = MediatorLiveData<Event<CartDialogData>?>().also {
        it.addSource(cartRepo.cartDialogEvent, ObserverWrapper<CartDialogData> { dialog ->
            it.value = Event(dialog)
        })
    }

    /**
     * Starts at 1 when the latest resource has data and 0 otherwise, then adds each count change.
     * A resource with data gives 1 and a change of 2 then gives 3; changes arriving before any
     * value are ignored because the current value is null.
     */
    val countLiveData = MediatorLiveData<Int?>().also {
        it.addSource(cartRepo.cartResourceLD) { resource ->
            it.value = if (resource?.data != null) 1 else 0
        }
        it.addSource(cartRepo.countChangeLD) { change ->
            it.value?.let { currentCount ->
                it.value = currentCount + change
            }
        }
    }

    /**
     * Maps the repo's non-available triple (first, code, message). Code 8 gives a dialog with only
     * an OK button, code 3 gives continue and add-other-items buttons, and any other code or a
     * null triple gives Event(null). onOosDialogButtonClick acts on the same 8 and 3.
     */
    val nonAvailableData: LiveData<Event<CartNonAvailableDialogData?>> = cartRepo.nonAvailableItemsLD.map { data ->
        val dialogData = data?.let {
            when (it.second) {
                8 -> {
                    CartNonAvailableDialogData(
                        cartRepo.resId,
                        "",
                        it.third,
                        "",
                        ResourceUtils.getString(R.string.ok),
                        "",
                        it.second,
                        it.first
                    )
                }
                3 -> {
                    CartNonAvailableDialogData(
                        cartRepo.resId,
                        "",
                        it.third,
                        "",
                        ResourceUtils.getString(R.string.ordersdk_continue_to_place_order),
                        ResourceUtils.getString(R.string.ordersdk_add_other_items),
                        it.second,
                        it.first
                    )
                }
                else -> null
            }
        }
        Event(dialogData)
    }

    /**
     * Setting this to null triggers a retry; the RETRY branch and removeItem on an emptied cart do
     * so.
     */
    val retryEvent = cartRepo.retryEvent

    /**
     * Success responses from makeOrderObserver, posted after the selected items are cleared.
     */
    val makeOrderResult = MutableLiveData<Event<MakeOnlineOrderResponse>?>()

    // endregion

    val makeOrderObserver = Observer<NetworkResource<MakeOnlineOrderResponse>> { resource ->
        var orderId = ""
        // Status ordinal 0 carries the placed order, 1 carries the failure payload
        when (resource.status.ordinal) {
            // Success: resource.data must be non-null here, or the assertion throws inside the
            // observer.
            0 -> {
                val response = resource.data!!
                val tab = response.tab
                // All attribution and order events are skipped when the tab id is null or empty;
                // the payment tracking and OrderPlaced event further down still run.
                if (!TextUtils.isEmpty(tab?.id)) {
                    val dishes = cartRepo.cartItemsProvider.utility.dishes
                    // The promo flag is true only when the legacy promo state is "applied";
                    // currency falls back to an empty string.
                    val properties = hashMapOf(
                        "af_currency" to (cartRepo.currencyCode ?: ""),
                        "af_revenue" to cartRepo.totalCost,
                        "af_order_id" to response.tab?.id,
                        "value" to cartRepo.totalCost,
                        "currency" to (cartRepo.currencyCode ?: ""),
                        "O2PromoApplied" to (cartRepo.cartDataLD.value?.promoCodeLegacyData?.state == "applied"),
                        "PaymentMode" to cartRepo.paymentDataProvider.selectedPaymentType,
                        "OrderID" to response.tab?.id
                    )
                    // One builder is reused and only eventName changes between builds, so O2Sale,
                    // O2OrderPlaced and GroceryPurchase carry the same properties and flags.
                    val eventBuilder = AnalyticsEvent.builder()
                    eventBuilder.properties = properties
                    eventBuilder.trackOnAttribution = true
                    eventBuilder.trackOnAnalytics = true
                    // O2Sale is tracked only for responses flagged isO2Sale, and before
                    // O2OrderPlaced.
                    if (response.isO2Sale) {
                        eventBuilder.eventName = "O2Sale"
                        OrderAnalytics.trackOrderEvent(
                            eventBuilder.build(),
                            cartRepo.restaurant,
                            dishes?.map { it.toTrackingItem() }
                        )
                    }
                    eventBuilder.eventName = "O2OrderPlaced"
                    OrderAnalytics.trackOrderEvent(
                        eventBuilder.build(),
                        cartRepo.restaurant,
                        dishes?.map { it.toTrackingItem() }
                    )
                    // A separate purchase event with its own properties, tracked only for
                    // attribution; the price falls back to 0.0 without a restaurant.
                    val purchaseProperties = hashMapOf(
                        "af_content_id" to cartRepo.resId.toString(),
                        "af_content_type" to "product",
                        "af_revenue" to cartRepo.totalCost,
                        "fb_content_name" to cartRepo.restaurant?.name,
                        "af_currency" to (cartRepo.currencyCode ?: ""),
                        "af_price" to (cartRepo.restaurant?.cft ?: 0.0)
                    )
                    val purchaseBuilder = AnalyticsEvent.builder()
                    purchaseBuilder.properties = purchaseProperties
                    purchaseBuilder.eventName = "af_purchase"
                    purchaseBuilder.trackOnAttribution = true
                    EventTracker.track(purchaseBuilder.build())
                    // Outlet stores also get GroceryPurchase, built from the same builder as
                    // O2OrderPlaced.
                    if (cartRepo.restaurant?.storeType == "outlet") {
                        eventBuilder.eventName = "GroceryPurchase"
                        OrderAnalytics.trackOrderEvent(
                            eventBuilder.build(),
                            cartRepo.restaurant,
                            dishes?.map { it.toTrackingItem() }
                        )
                    }
                }
                // Any exception while gathering the payment values is logged, so it does not stop
                // the success handling below.
                try {
                    TrackerHelper.trackOrderPayment(
                        cartRepo.checkoutId,
                        cartRepo.paymentDataProvider.selectedPaymentInstrument?.displayText,
                        cartRepo.getGrandTotal().toString(),
                        "",
                        cartRepo.getPayableAmount().toString(),
                        cartRepo.totalBillItem?.display_cost,
                        "",
                        cartRepo.cartVoucherDataProvider.voucherCode
                    )
                } catch (e: Exception) {
                    ZCrashLogger.logException(e)
                }
                val hasLocation = LocationStore.hasLocation()
                response.tab?.id?.let { orderId = it }
                // Single serve wins over pickup, and anything else counts as delivery.
                val flowType = if (cartRepo.isFlowSingleServe()) "quick_meals"
                else if (cartRepo.isPickupFlow()) "takeaway" else "delivery"
                // Coordinates as "lat,lng", such as "12.97,77.59"; without a stored location this
                // is "0,0" and the city and place ids go out as "0".
                val latLng = if (hasLocation) {
                    LocationStore.getLocationData().coordinates.latitude.toString() + "," +
                            LocationStore.getLocationData().coordinates.longitude.toString()
                } else {
                    "0,0"
                }
                AnalyticsHelper.trackCartEvent(
                    "OrderPlaced",
                    orderId,
                    cartRepo.resId.toString(),
                    flowType,
                    cartRepo.paymentDataProvider.selectedPaymentType,
                    cartRepo.paymentDataProvider.selectedPaymentInstrument?.displayText,
                    ApiClient.getClientInfo(),
                    if (cartRepo.isFlowSingleServe()) "1" else "0",
                    latLng,
                    if (hasLocation) LocationStore.getLocationData().getCityId().toString() else "0",
                    if (hasLocation) LocationStore.getLocationData().getPlaceId().toString() else "0",
                    grandTotal = cartRepo.getGrandTotal().toString(),
                    payableAmount = cartRepo.getPayableAmount().toString(),
                    isTrackingEligible = isTrackingEligible(cartRepo)
                )
                // Pro users get one of two events, chosen by whether the repo holds pro offer
                // data.
                if (OrderSDK.getInstance().isProUser()) {
                    TrackerHelper.trackEvent(
                        if (cartRepo.proOfferData != null) "ProMemberOrderPlacedPro"
                        else "ProMemberOrderPlacedNonPro"
                    )
                }
                // Selected items are cleared before the result is posted, so observers of
                // makeOrderResult see an empty selection in the repo.
                cartRepo.selectedItems.clear()
                makeOrderResult.postValue(Event(response))
                // Stored menu drop-off data is cleared after a placed order.
                Prefs.putString("menu_drop_off_data", null)
                Prefs.putBoolean("false", false)
            }
            // Failure: handled by the runtime type of resource.error; OrderCustomErrorCodes and
            // other types do nothing.
            1 -> {
                when (val error = resource.error) {
                    is CartPaymentFailureData -> {
                        // The location here comes from the selected user address, each part
                        // defaulting to 0.0, not from LocationStore as in the success path.
                        AnalyticsHelper.trackCartEvent(
                            "O2PaymentFailedPage",
                            cartRepo.resId.toString(),
                            cartRepo.paymentDataProvider.selectedPaymentName,
                            cartRepo.checkoutId,
                            error.message
                                ?: "",
                            (cartRepo.selectedLocation.userAddress?.latitude ?: 0.0).toString() +
                                "," + (cartRepo.selectedLocation.userAddress?.longitude
                                ?: 0.0).toString(),
                            isTrackingEligible = isTrackingEligible(cartRepo))
                        paymentFailure.postValue(Event(Pair(true, error)))
                    }
                    is MakeOnlineOrderResponse -> {
                        // Each server code maps to one reaction; codes not listed post nothing,
                        // but the Prefs clean-up below still runs.
                        val order = error
                        try {
                            when (order.code) {
                                // Code 2 also records the returned tab as the last order tab when
                                // one is present.
                                2 -> {
                                    errorPairLiveData.postValue(Event(Pair(cartRepo.resId, order.message)))
                                    order.tab?.let {
                                        val sdkInstance = OrderSDK.getInstance()
                                        OrderUtils.updateLastOrderTab(sdkInstance.userTriggeredItemPositions, it.id)
                                    }
                                }
                                3, 4 -> {
                                    tripleData.postValue(Event(Triple(cartRepo.resId,
                                        order.message,
                                        cartRepo.initModel.cartInitData.deliveryModePickup)))
                                }
                                // Code 5 asks for confirmation; its positive action
                                // MAKE_FORCED_ORDER makes handleNextAction fetch the cart in the
                                // MAKE_ORDER state.
                                5->{
                                    dialogData.postValue(Event(CartDialogData(
                                        ResourceUtils.getString(R.string.quick_reorder_alert_title),
                                        order.message,
                                        "",
                                        ResourceUtils.getString(R.string.ok),
                                        ResourceUtils.getString(R.string.cancel),
                                        false, NextActionType.MAKE_FORCED_ORDER)))
                                }
                                // showErrorDialog replaces an empty message with the generic
                                // order-failed text.
                                6 -> {
                                    showErrorDialog(order.message)
                                }
                                7, 9 -> {
                                    showErrorDialog(order.message)
                                }

                                10 -> dialogData.postValue(Event(
                                    CartDialogData(
                                        "",
                                        order.message,
                                        "",
                                        ResourceUtils.getString(R.string.ok),
                                        "",
                                        false,
                                        NextActionType.CLOSE_CART
                                    )
                                ))

                                11 -> dialogData.postValue(Event(
                                    CartDialogData(
                                        "",
                                        order.message,
                                        "",
                                        ResourceUtils.getString(R.string.ok),
                                        ResourceUtils.getString(R.string.cancel),
                                        false,
                                        NextActionType.ADD_PHONE
                                    )
                                ))

                                // A server popup wins; without one, a non-empty message becomes an
                                // OK dialog whose action is REVERT_GOLD_UNLOCK; with neither
                                // nothing is shown.
                                14 -> {
                                    val messageText = order.message
                                    val popup = order.popup
                                    if (popup != null) {
                                        dialogData.postValue(Event(createCartDialogData(popup)))
                                    }
                                    else if(!TextUtils.isEmpty(messageText)) {
                                        dialogData.postValue(Event(createOkDialogData(
                                            messageText.toNonNullString(),
                                            NextActionType.REVERT_GOLD_UNLOCK )))
                                    }
                                }

                                // Code 15's OK action recalculates the cart.
                                15 -> dialogData.postValue(Event(
                                    CartDialogData(
                                        "",
                                        order.message,
                                        "",
                                        ResourceUtils.getString(R.string.ok),
                                        "",
                                        false,
                                        NextActionType.CALCULATE_CART
                                    )
                                ))

                                // Code 16 builds the dialog from the popup, with the negative
                                // button's deeplink; a null popup makes the assertion throw, which
                                // the catch below logs, and no dialog is posted.
                                16->{
                                    dialogData.postValue(Event(CartDialogData(
                                        order.popup?.title,
                                        order.popup?.message,
                                        order.popup?.image,
                                        order.popup?.postivedialogActionItem?.text,
                                        order.popup?.negativedialogActionItem?.text,
                                        order.popup!!.cancellable,
                                        NextActionType.MAKE_FORCED_ORDER,
                                        NextActionType.NONE,
                                        order.popup?.negativedialogActionItem?.deeplink)))
                                }
                            }

                            // The stored make-call timestamp is removed after a successful status
                            // for every code except 5.
                            if (order.code != 5 && order.status != null
                                && order.isStatusSuccessful
                                && Prefs.contains("initiated_order_make_call_timestamp")
                            ) {
                                Prefs.remove("initiated_order_make_call_timestamp")
                            }
                        } catch (e: Exception) {
                            // Exceptions from any code branch are logged and dropped.
                            ZCrashLogger.logException(e)
                        }
                    }
                    is OrderCustomErrorCodes -> {
                    }
                }
            }
        }
    }

    /**
     * Limits the CartUpdateLocationButtonImpression event to once per view model.
     */
    var isUpdateLocationImpressionSent = false

    var hasRemovedItem = false

    /**
     * Must be assigned before launchChangePaymentMethod runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsTracker: PaymentsKitHelper

    /**
     * Runs once per view model at construction; the observers registered here use observeForever
     * or mediator sources.
     */
    init {

        // Every make-order result reaches makeOrderObserver, whether or not a fragment is
        // observing.
        cartRepo.makeOrderLD.observeForever(makeOrderObserver)

        // Forwards the repo's activity requests with postValue, alongside the ones
        // launchChangePaymentMethod posts.
        activityResultData.addSource(cartRepo.startActivityForResultLD, object : Observer<Pair<Intent, Int>?> {
            override fun onChanged(result: Pair<Intent, Int>?) {
                activityResultData.postValue(result)
            }
        })

        // The source callback only calls handleAction; values reach actionItem through
        // handleAction's else branch.
        actionItem.addSource(cartRepo.actionItemLD, Observer {
            handleAction(it)
        })

        // Each emission of calculateCartLD triggers a full calculateCart on the repo.
        cartRepo.calculateCartLD.observeForever {
            cartRepo.calculateCart()
        }

        // On a switch to foreground the cached cart is reused while younger than the cache TTL.
        // With a 60000 ms TTL and the last fetch 50000 ms ago, the cached data is only logged as a
        // page load (CONCURRENT while a calculation job is active, else NOT_EXPIRED) and the click
        // timestamp reset to 0 so that load is logged once; at 60000 ms or more, or with no cache
        // config (TTL 0), the cart is recalculated as EXPIRED. Recommendations refresh either way.
        cartRepo.cartModeLD.observeForever {
            if (isForegroundMode()) {
                cartRepo.cartVisited = true
                val elapsedTime = System.currentTimeMillis() - cartRepo.lastFetchTimestamp
                val isExpired = elapsedTime >= (cartRepo.cartCacheConfig?.ttl ?: 0L)
                if (isExpired) {
                    cartRepo.calculateCart(callType = CartPageLoadCallType.EXPIRED)
                } else {
                    val value = cartRepo.cartDataLD.value
                    if (value != null && cartRepo.viewCartClickTimestamp != 0L) {
                        cartRepo.logCartPageLoad(value, cartRepo.viewCartClickTimestamp,
                        if(cartRepo.calculateCartJob?.isActive==true)
                            CartPageLoadCallType.CONCURRENT
                        else
                            CartPageLoadCallType.NOT_EXPIRED
                        )
                        cartRepo.timestampTracker.setViewCartClickTimestamp(0L)
                    }
                }
                refreshRecommendations()
            } else {
                // Leaving foreground clears the payment failure view and fires the empty, clear
                // and close events.
                paymentFailure.postValue(Event(Pair(false, null)))
                emptyCartEvent.value = null
                cartClearEvent.value = null
                closeEvent.value = null
            }
        }
    }

    /**
     * Shows the salt discount line only when GoldDiscountHelper.shouldShowSaltDiscount allows it
     * for the selected items, gold minimum and gold state. The server text's "@@" is replaced by
     * the formatted salt discount: "Save @@ more" with a discount of 50 becomes "Save ",
     * MenuCartHelper's formatting of 50, then " more". A blank result leaves goldDetailsData null
     * and sets hideSaltDiscount; without gold state data the whole element is null.
     */
    fun updateGoldElement() {
        val goldStateData = cartDataMapper.getGoldStateData()
        val saltDiscountTextData = cartRepo.cartDataLiveData.value?.goldData?.saltDiscountTextData
        val goldMessageText =
            if (GoldDiscountHelper.shouldShowSaltDiscount(
                    cartRepo.selectedItems,
                    cartRepo.goldMinOrderValue,
                    cartRepo.isGoldApplied,
                    cartRepo.isSaltDiscountHigherThanGold
                )
            ) {
                um.trackedSource(
                    um.trackedSource(saltDiscountTextData?.text).replace(
                        "@@",
                        MenuCartHelper.formatPrice(
                            cartRepo.saltDiscount,
                            cartRepo.currency,
                            cartRepo.currencySuffix
                        )
                    )
                )
            } else {
                ""
            }

        val goldDetailsData = if (goldMessageText.isBlank()) {
            null
        } else {
            ZTextData.create(
                23,
                saltDiscountTextData,
                goldMessageText,
                textColorRes = android.R.attr.textColorPrimary,
                maxLines = 2
            )
        }

        goldElementLiveData.value =
                if (goldStateData != null) {
                    GoldElementData(
                        goldStateData,
                        goldDetailsData,
                        hideSaltDiscount = goldMessageText.isBlank()
                    )
                } else {
                    null
                }
    }

    /**
     * Rebuilds the recommendation request from the current selection: any running recommendations
     * job is cancelled, and a new one is created only when some line has a positive quantity.
     */
    fun refreshRecommendations() {

        // Skip the refresh when a recommended item is already in the cart
        cartRepo.recommendationsProvider.recommendedData?.let { recommendedData ->

            val itemsRecommended =
                mutableListOf<CartSuperAddOnData>().apply {
                    recommendedData.railData?.items?.let { addAll(it) }
                    recommendedData.orderItemsData?.items?.let { addAll(it) }
                }

            if (itemsRecommended.any {
                    cartRepo.selectedItems.containsKey(
                        it.itemId
                    )
                }
            )
                return

        }

        cartRepo.recommendationsJob?.cancel()

        val itemsForRequest = mutableListOf<CartItemForRequest>()

        // Filters come from Prefs, copied into a new set and then listed.
        val selectedFilters = HashSet(Prefs.getStringSet("selected_filters", HashSet<String>())).map { it }

        cartRepo.selectedItems.forEach { (key, value) ->

            value.forEach {

                if (it.quantity > 0) {
                    // The quantity sent is the size of the line's group in selectedItems, not the
                    // line's own quantity: a key holding three lines sends "3" for each of them.
                    val quantityString = value.size.toString()
                    val itemId = it.item_id
                    val parentCategoryId = it.parentCatgoryId
                    val primarySlug = it.primarySlug
                    val itemPrice = it.unit_cost.toString()
                    val secondarySlugs = it.secondarySlugs
                    val currentSource = it.currentSource
                    val initialSource = it.initialSource

                    itemsForRequest.add(
                        CartItemForRequest(
                            quantityString, itemId, parentCategoryId,
                            primarySlug, itemPrice, secondarySlugs, currentSource, initialSource
                        )
                    )
                }
            }
        }

        // A new job is created only when some line qualifies; start then runs on whatever job
        // recommendationsJob holds.
        if (itemsForRequest.isNotEmpty()) {
            val request =
                cartRepo.fetchRecommendationsRequest(itemsForRequest, selectedFilters)
            cartRepo.recommendationsJob = cartRepo.createJob(cartRepo.coroutineScope, request)
        }

        cartRepo.recommendationsJob?.start()

    }

    /**
     * Action items from the snippet listener go through performAction with id 6.
     */
    override fun handleActionItem(actionItemData: ActionItemData?, clickSource: BasePageData?) {
        actionItemData?.let { performAction(it, 6) }
    }

    /**
     * Casts to CartRepoImpl, so passing any other CartRepo throws ClassCastException; the other
     * helpers here that take a repo cast the same way.
     */
    fun isPickupMode(repo: CartRepo): Boolean = (repo as CartRepoImpl).isPickupFlow()

    /**
     * Builds the payment method request from the repo's payments data, asks analyticsTracker for
     * the picker intent and posts it with the given request code (900 to add or change a method,
     * 901 for a new card or cash on delivery) to activityResultData, then tracks the tap.
     */
    fun launchChangePaymentMethod(tracking: Int) {
        val paymentData = cartRepo.paymentDataProvider.paymentsData
        val activity = analyticsTracker.context
        val activityCompat = activity.let {
            PaymentMethodRequest(
                    paymentData?.amount?.toString(),
                    paymentData?.cityId?.toString(),
                    paymentData?.phone, paymentData?.subscriptionSupport,
                    paymentData?.userData, paymentData?.additionalParams,
                    cartRepo.paymentServiceType, paymentData?.email, paymentData?.onlinePaymentFlag?.toString(),
            )
        }

        val intent = analyticsTracker.getPaymentMethodIntent(activity, activityCompat)

        activityResultData.postValue(Pair(intent, tracking))

        CartTracker.trackEvent(
            "O2CartChangePaymentMethodTapped",
            orderId = cartRepo.resId.toString(),
            deliveryType = cartRepo.paymentServiceType,
            paymentType = cartRepo.paymentDataProvider.selectedPaymentType,
            selectedPaymentMethod = cartRepo.paymentDataProvider.selectedPaymentName,
            // Only a wallet instrument reports its display text
            walletType = cartRepo.paymentDataProvider.selectedPaymentInstrument
                ?.takeIf { it.paymentMethodType == "wallet" }?.displayText ?: "0",
            kycStatus = if (cartRepo.user?.isPhoneVerified == true) "1" else "0",
            alternateNumberAdded = if (cartRepo.selectedLocation.userAddress?.isRestaurantDelivers
                    == true
            ) "1" else "0",
            pickupMode = isPickupMode(cartRepo)
        )
    }

    /**
     * Phone verification arguments for the fragment. The ISD code is the user's phoneCountryCode
     * parsed as Int when non-empty, which throws NumberFormatException for non-digits, else the
     * restaurant's code or 0; the country id is the user's when above 0, else the restaurant's.
     */
    fun createPhoneVerificationBundle(interactor: CartRepo): Bundle {
        val bundle = Bundle().apply {
            putBoolean("PhoneVerificationFragment", true)
        }
        val impl = interactor as CartRepoImpl
        bundle.apply {
            putInt("res_id", impl.resId)
            putBoolean("display_phone_no", true)
            putString("source", "order_cart_page")
            if (!TextUtils.isEmpty(impl.user?.phoneCountryCode)) {
                putInt("country_isd_code",
                    (impl.user?.phoneCountryCode ?: "").toInt())
            } else {
                putInt("country_isd_code",
                    (impl.restaurant?.countryISDCode ?: 0))
            }
            putBoolean("is_phone_verified",
                (impl.user?.isPhoneVerified ?: false))
            putString("phone", impl.user?.phone)
            putString("delivery_alias", impl.userName)
            if ((impl.user?.phoneCountryId ?: 0) > 0) {
                putInt("country_id",
                    (impl.user?.phoneCountryId ?: 0))
            } else {
                putInt("country_id",
                    (impl.restaurant?.countryID ?: 0))
            }
            putBoolean("ivr_verification_flag",
                (impl.ivrVerificationFlag))
        }
        return bundle
    }

    /**
     * JSON array of menu name, item name and id for the selected lines, leaving out the given item
     * and lines at quantity 0. With A at quantity 2, B at 0 and C at 1, passing C's id gives a
     * one-element array for A.
     */
    fun getItemTrackDataJson(startOrderItemId: String?): String? {

        val listToTrack = CartItemsUtils.getOrderItems(cartRepo.selectedItems).filter { it.item_id != startOrderItemId && it.quantity > 0 }.map { orderItem ->
            OrderItemTrackData(
                orderItem.parentMenuName,
                orderItem.item_name,
                orderItem.item_id
            )
        }

        return GsonProvider.gson.toJson(listToTrack)

    }

    /**
     * Positional config for the location search screen; the forced entity name is used only when
     * the current location has address id 0, otherwise it is null.
     */
    fun createLocationSearchConfig(
        repo: CartRepo,
        source: LocationSearchSource
    ): LocationSearchActivityStarterConfig {
        return LocationSearchActivityStarterConfig(

            SearchType.INVALID,
            true,
            false,
            true,
            true,
            null,
            (repo as CartRepoImpl).resId,
            ResourceUtils.getString(R.string.location_search_city_hint),
            "",
            source,
            ResourceUtils.getString(R.string.select_address),
            false,
            false,
            false,
            true,
            ResultType.EXTERNAL,
            true,
            null, null,
            entityName = if ((LocationStore.getCurrentLocation()?.addressId == 0)) LocationStore.getCurrentLocation()?.entityName else null
        )
    }

    /**
     * Falls back to the default instructions title and to the repo's restaurant id when the
     * wrapper lacks them.
     */
    fun createInstructionsBundle(builderInstructionsWrapper: InstructionsDataWrapper): Bundle {
        return Bundle().apply {
            with(builderInstructionsWrapper) {
                putString("title", title ?: ResourceUtils.getString(R.string.title_add_instructions))
                putString("editTextSubtitle", bottomText?.text)
                putBoolean("isCashOrder", isCodDataSource)
                putString("source", dataSource?.value)
                putInt("res_id", resId ?: cartRepo.resId)
            }
        }
    }

    /**
     * Returns null without a verification type; post back params default to an empty string.
     */
    fun createKycBundle(action: OpenKycFlowActionData): Bundle? {
        return with(action) {
            if (kycVerificationType != null) {
                Bundle().apply {
                    putString("kyc_type", kycVerificationType)
                    putString("post_back_params", postBodyParams ?: "")
                }
            } else {
                null
            }
        }
    }

    /**
     * with(...) { this } returns the new dialog data unchanged: the message, an OK button, no
     * cancel text, not cancellable, and the given confirm action.
     */
    fun createOkDialogData(message: String?, confirm: NextActionType): CartDialogData {
        return with(CartDialogData(
            "",
            message,
            "",
            ResourceUtils.getString(R.string.ok),
            "",
            false,
            confirm)) {
            this
        }
    }

    /**
     * Maps an alert action into dialog data; each button's type string becomes a NextActionType
     * through parseNextActionType, so unknown types act as NONE.
     */
    fun createCartDialogData(data: AlertActionData): CartDialogData {
        val positiveActionData = data.postivedialogActionItem
        val negativeActionData = data.negativedialogActionItem

        return with(
            CartDialogData(
                data.title, data.message,
                data.image, um.trackedSource(positiveActionData?.text),
                um.trackedSource(negativeActionData?.text), data.cancellable,
                parseNextActionType(positiveActionData?.type), parseNextActionType(negativeActionData?.type),
                leftClickActionItemData = positiveActionData?.clickActionItemData,
                rightClickActionItemData = negativeActionData?.clickActionItemData)) {
            this
        }
    }

    /**
     * Records whether the user is a gold user along with the action.
     */
    override fun postGoldAction(actionData: GoldActionData) {
        goldActionLiveData.value = Event(
            GoldActionWithTrackingData(
                cartRepo.resId,
                OrderSDK.getInstance().isGoldUser(),
                actionData
            )
        )
    }

    /**
     * Gold snackbar type used as a source id: 9 when the gold state has snackbar data, else 2.
     */
    fun getGoldSnackBarType(): Int {
        return if (cartDataMapper.getGoldStateData()?.stateData?.snackBarData != null) 9 else 2

    }

    /**
     * Exact, case-sensitive lookup; null or unknown strings give NONE. OPEN_MENU maps to
     * CLOSE_CART.
     */
    fun parseNextActionType(str: String?): NextActionType {
        val nextActionMap = mapOf(
            "OPEN_MENU" to NextActionType.CLOSE_CART,
            "CHANGE_PAYMENT_METHOD" to NextActionType.CHANGE_PAYMENT_AFTER_INSTRUCTION_ADDED,
            "CONTINUE_WITH_COD_FOR_INSTRUCTION" to NextActionType.CONTINUE_WITH_COD_FOR_INSTRUCTION,
            "REMOVE_INSTRUCTION_DATA" to NextActionType.REMOVE_INSTRUCTION_DATA,
            "CHANGE_PAYMENT" to NextActionType.CHANGE_PAYMENT,
            "remove_gift" to NextActionType.REMOVE_GIFT,
            "REMOVE_CONTACT" to NextActionType.REMOVE_CONTACT,
            "UNLOCK_GOLD" to NextActionType.UNLOCK_GOLD,
            "REVERT_GOLD_UNLOCK" to NextActionType.REVERT_GOLD_UNLOCK,
            "REMOVE_GOLD_MEMBERSHIP" to NextActionType.REMOVE_GOLD_MEMBERSHIP,
            "change_payment_method_ofse" to NextActionType.CHANGE_PAYMENT_FOR_OFSE
        )
        return nextActionMap[str] ?: NextActionType.NONE
    }

    override fun onCartEmptyClick() {
        handleNextAction(NextActionType.CLOSE_CART)
    }

    /**
     * Null when no calculation result or no instructions config is cached; the text itself comes
     * from the repo.
     */
    fun getSpecialInstructionsBundle(): Bundle? =
        cartRepo.calculateCartLiveData.value?.data?.specialInstructions?.run {
            Bundle().apply {
                putString("title", popupTitle)
                putString("editTextHint", placeholderText)
                putString("editTextSubtitle", helpText)
                putString("specialInstructions", cartRepo.specialInstruction)
                putInt("maxTextLength", maxTextLength)
            }
        }

    fun getSelectedUserAddress(cartModel: CartModelInterface): UserAddress? {
        val selectedLocation = cartModel.selectedLocation
        return selectedLocation.userAddress
    }

    /**
     * Ignores actions whose data is not a DeliveryInstructionAction. The flag passed on is true
     * only for the remove_cart_cod_customization action type, which lets
     * updateDeliveryInstructions clear the gifting params.
     */
    fun onRemoveCodCustomization(data: ActionItemData) {
        val actionData = data.actionData
        if (actionData !is DeliveryInstructionAction) {
            return
        }
        updateDeliveryInstructions(actionData.deliveryInstructionPostBackParams,
            "remove_cart_cod_customization" == data.actionType)
    }

    /**
     * Posts the action for the fragment with the login state and, when the repo has pro offer
     * data, the offer amount for the selected items formatted in the cart's currency; otherwise
     * that amount is null.
     */
    fun performAction(actionItemData: ActionItemData, actionID: Int) {
        goldActionLiveData.value = Event(GoldActionWithTrackingData(
            cartRepo.resId,
            OrderSDK.getInstance().isLoggedIn(),
            GoldActionData(actionItemData, actionID,
                cartRepo.proOfferData?.run {
                    MenuCartHelper.formatPrice(
                        OfferCalculator.calculateOfferAmount(cartRepo.selectedItems, this),
                        cartRepo.currency ?: "", false
                    )
                }
            )
        ))
    }

    /**
     * Button ids match nonAvailableData's codes: 8 resolves with no containers and true, 3 with
     * the given containers and the inverse of editMode. Other ids are only tracked.
     */
    fun onOosDialogButtonClick(
        actionId: Int,
        buttonActionId: Int,
        containers: List<NonAvailableOrderItem.Container>?,
        editMode: Boolean,
        buttonText: String
    ) {
        when (buttonActionId) {
            8 -> cartRepo.handleOutOfStockItems(null, true)
            3 -> cartRepo.handleOutOfStockItems(containers, !editMode)
        }

        val eventName = "CartOOSDialogClick"
        val dishesIdList = containers?.map { container ->
            container.item.id
        }
        OrderTracker.sendEvent(
            eventName, actionId.toString(), buttonActionId.toString(), editMode.toString(),
            buttonText, dishesIdList?.toString())
    }

    /**
     * Clears any payment failure view, then checks the instrument's promo method type. If an
     * allowed map exists and lacks it, the instrument is refused: the dialog shows the error
     * mapped to the current instrument, or nothing when the current one is absent too. With
     * allowed {card, upi}, current card and new wallet, card's error is shown. A disallowed entry
     * for the new type then shows its own error. Only an instrument passing both checks is set and
     * the cart recalculated.
     */
    fun validatePaymentInstrument(paymentInstrument: PaymentInstrument) {
        paymentFailure.postValue(Event(Pair(false, null)))

        val allowedPaymentMethod = cartRepo.paymentDataProvider.paymentsData?.paymentsErrorMap?.allowedPaymentMethod
        if (allowedPaymentMethod != null && !allowedPaymentMethod.containsKey(paymentInstrument.paymentMethodTypeForPromo)) {
            // The new method is not allowed: the error shown is the one mapped to the current instrument, if any
            if (cartRepo.paymentDataProvider.paymentsData?.paymentsErrorMap?.allowedPaymentMethod?.containsKey(
                    cartRepo.paymentDataProvider.paymentInstrument?.paymentMethodTypeForPromo) == true
            ) {
                val errorData = cartRepo.paymentDataProvider.paymentsData?.paymentsErrorMap?.allowedPaymentMethod
                    ?.get(cartRepo.paymentDataProvider.paymentInstrument?.paymentMethodTypeForPromo)
                nonApplicablePaymentData.postValue(CartPaymentMethodNotApplicableDialogData(errorData!!.title,
                    errorData.message, errorData.continueTitle, errorData.closeTitle, paymentInstrument))
            }
            return
        }

        if (cartRepo.paymentDataProvider.paymentsData?.paymentsErrorMap?.disallowedPaymentMethod?.containsKey(
                paymentInstrument.paymentMethodTypeForPromo) == true
        ) {
            val errorData = cartRepo.paymentDataProvider.paymentsData?.paymentsErrorMap?.disallowedPaymentMethod
                ?.get(paymentInstrument.paymentMethodTypeForPromo)
            nonApplicablePaymentData.postValue(CartPaymentMethodNotApplicableDialogData(errorData!!.title,
                errorData.message, errorData.continueTitle, errorData.closeTitle, paymentInstrument))
            return
        }

        cartRepo.paymentDataProvider.setPaymentInstrument(paymentInstrument)
        cartRepo.recalculateCart()
    }

    // Marks the cart as loading, re-applies the cached OT OF and priority delivery values
    // and refreshes the cart
    fun restoreCacheAndRefresh() {
        cartRepo.calculateCartLiveData.postValue(Resource.loading(null))

        // Cached values are re-applied only when their item name is non-empty; missing amounts
        // default to 0.0 and applied flags to false.
        cartRepo.otOfCacheData?.let {
            if (!TextUtils.isEmpty(it.itemName)) {
                cartRepo.applyOtOfCacheData(it.otOfAmount ?: 0.0, it.itemName!!, it.isOtOfApplied ?: false)
            }
        }

        cartRepo.priorityDeliveryCacheData?.let {
            if (!TextUtils.isEmpty(it.itemName)) {
                cartRepo.applyPriorityDeliveryCacheData(it.priortyDeliveryAmount ?: 0.0, it.itemName!!, it.isPDApplied ?: false)
            }
        }

        // In foreground the cart is recalculated and then reloaded through refresh; in background
        // only refresh runs.
        if (isForegroundMode()) {
            this.refreshForegroundCart()
        }
        this.refresh()
    }

    fun isForegroundMode(): Boolean =
        cartRepo.cartMode == CartMode.FOREGROUND

    override fun openGoldPlanBottomSheet(initModel: GoldPlanBottomSheetFragment.InitModel) {
        goldPlanEvent.value = Event(initModel)
    }

    /**
     * Verified means a non-empty user name and a phone marked verified.
     */
    fun isUserVerified(cartModel: CartModelInterface): Boolean {
        val cartRepoImpl = cartModel as CartRepoImpl
        return !TextUtils.isEmpty(cartRepoImpl.userName) && cartRepoImpl.user?.isPhoneVerified == true
    }

    fun isRestaurantDelivers(cartModel: CartModelInterface): Boolean =
        (cartModel as CartRepoImpl).selectedLocation.userAddress?.isRestaurantDelivers ?: false

    /**
     * A saved address is one with an id above 0.
     */
    fun hasSavedAddress(cartModel: CartModelInterface): Boolean =
        ((cartModel as CartRepoImpl).selectedLocation.userAddress?.id ?: 0) > 0

    /**
     * Toggle rows from the bill. Donations recalculate only when updateDonationItem reports true.
     * The credits toggle passes the inverse of newState to the repo and tracks the tap only while
     * credit is available. Other types return without effect.
     */
    fun onCartOptionToggled(title: String, type: String, newState: Boolean) {
        when (type) {
            "donations" -> if (cartRepo.cartDataProvider.updateDonationItem(newState)) {
                cartRepo.recalculateCart()
            }
            "zomato_credits" -> {
                cartRepo.updateZomatoCreditsState(!newState)

                cartRepo.run {
                    if (cartDataProvider.utility.isZomatoCreditAvailable) {
                        val inputCreditAmount = cartDataProvider.utility.zomatoCreditDisplayCost
                        OrderTracker.sendEvent(
                            "O2CartZCreditsTapped",
                            resId.toString(),
                            if (newState) "1" else "0",
                            if (zomatoCreditDataProvider.isSwitchTurnedOn) "1" else "0",
                            inputCreditAmount,
                            isPickupFlow = isPickupFlow()
                        )
                    }
                }
            }
            else -> return
        }
    }

    fun showPopup(popupObject: PopupObject) {
        val data = CartDialogData(
            popupObject.title,
            popupObject.msg,
            "",
            popupObject.btnLabel,
            popupObject.cancelBtnLabel,
            false,
            NextActionType.CHANGE_PAYMENT
        )
        dialogData.postValue(Event(data))
    }

    /**
     * Gifting params are cleared only for a gifting state while the gifting source is set. The new
     * postback params are stored, the cart marked loading and then recalculated with true.
     */
    fun updateDeliveryInstructions(customization: String?, isGiftingState: Boolean) {
        if (isGiftingState && LocationSearchSource.GIFTING.source != null) {
            GiftingHelper.giftingParams = null
        }

        cartRepo.deliveryInstructionsHolder.setDeliveryInstructionData(customization)
        cartRepo.calculateCartLiveData.postValue(Resource.loading(null))
        cartRepo.recalculateCart(true)
    }

    /**
     * The forced entity name is set only when the config's location has address id 0; otherwise it
     * is null.
     */
    fun openLocationSearch() {
        val config = LocationSearchActivityStarterConfig(cartRepo.resId, LocationSearchSource.ORDER_CART)
        val entityName = config.mapConfig?.zomatoLocation?.run {
            if (addressId == 0) {
                config.mapConfig?.zomatoLocation?.entityName
            } else {
                null
            }
        }
        config.forceEntityName = entityName
        locationSearchConfig.postValue(Event(config))
    }

    /**
     * Runs one step for the checkout button or a dialog, then, when button data is given, tracks
     * the tap with a label for its action type. Steps that need the fragment post a
     * CartNextActionData or a location config; the rest call the repo directly. Types without a
     * branch do nothing but are still tracked.
     */
    fun performNextAction(nextActionType: NextActionType, cartData: NewCartButton.CartButtonData?) {
        val helper = CheckoutTracker.instance
        val instructionsTracker = InstructionsTracker.instance
        when (nextActionType) {
            NextActionType.PROCEED_TO_CHECKOUT -> this.nextAction.postValue(CartNextActionData(nextActionType, null))
            // Posted as OPEN_NEW_USER_FLOW, carrying the phone verification bundle.
            NextActionType.ADD_PHONE_ADDRESS_ONLY -> this.nextAction.postValue(CartNextActionData(NextActionType.OPEN_NEW_USER_FLOW,
                    createPhoneVerificationBundle(cartRepo)))
            NextActionType.ADD_PHONE -> openPhoneNumberFlow()
            NextActionType.ADD_ADDRESS -> openLocationSearch()
            NextActionType.CHANGE_PHONE -> openPhoneChange()
            // Uses the predicted address on the server's checkout button; with no cart data, click
            // action or predicted address data nothing happens. It uses setValue, so it must run
            // on the main thread.
            NextActionType.UPDATE_ADDRESS -> cartRepo.cartDataLiveData.value?.apply {
                checkoutButtonData?.rightButtonData?.clickAction?.let {
                    (it.actionData as? PredictedAddressClickActionData)?.let {
                        // Missing id and coordinates become 0 and 0.0.
                        val address = UserAddress(it.addressId ?: 0,
                                it.lat?.toDouble() ?: 0.0,
                                it.lng?.toDouble() ?: 0.0, 1)
                        val config = LocationSearchActivityStarterConfig(address,
                                cartRepo.resId,
                                LocationSearchSource.ORDER_CART, isPredictedAddressFlow = true)
                        locationSearchConfig.value = Event(config)
                    }
                }
            }
            NextActionType.CHANGE_ADDRESS_CHECKOUT -> {
                val config = createLocationSearchConfig(cartRepo, LocationSearchSource.ORDER_CART_CHECKOUT)
                locationSearchConfig.postValue(Event(config))
            }
            NextActionType.CHANGE_ADDRESS -> {
                val config = createLocationSearchConfig(cartRepo, LocationSearchSource.ORDER_CART)
                locationSearchConfig.postValue(Event(config))
            }
            // Needs a selected user address; the search opens at coordinates from
            // LocationPromptManager.
            NextActionType.ADD_PIN_ON_ADDRESS -> getSelectedUserAddress(cartRepo)?.apply {
                val config = LocationSearchActivityStarterConfig(this, cartRepo.resId,
                        LocationSearchSource.ORDER_CART, null)
                config.mapConfig?.zomatoLocation?.run {
                    entityLatitude = LocationPromptManager.getLatitude()
                    entityLongitude = LocationPromptManager.getLongitude()
                }
                locationSearchConfig.postValue(Event(config))
            }
            // Request code 900 for adding or changing a method, 901 for a new card.
            NextActionType.ADD_PAYMENT_METHOD, NextActionType.CHANGE_PAYMENT_METHOD -> launchChangePaymentMethod(900)
            NextActionType.ADD_NEW_CARD -> launchChangePaymentMethod(901)
            // Clears the gifting params when the gifting source is set, then calls
            // um.recalculateCart with the same arguments as the other recalculating branches.
            NextActionType.GIFTING_ORDER_CHERRY_CLICKED -> {
                if (null != LocationSearchSource.GIFTING.source) GiftingParamsHolder.giftingParams = null
                um.recalculateCart(cartRepo, false, null, null, null, 15, null)
            }
            // Tracks the change-method choice, then opens the payment picker with code 901.
            NextActionType.COD -> {
                instructionsTracker.trackAction(null, cartRepo.resId.toString(), InstructionsDataSource.CART.value, "ChangeMethod")
                launchChangePaymentMethod(901)
            }
            // Opens the instructions sheet marked as a cash-on-delivery source.
            NextActionType.ADD_INSTRUCTION_COD_WARNING -> {
                val instructionsDataSource = InstructionsDataSource.CART
                instructionsTracker.trackAction(null, cartRepo.resId.toString(), instructionsDataSource.value, "ContinueWithCOD")
                val data = InstructionsDataWrapper(
                    title = ResourceUtils.getString(R.string.title_add_instructions),
                    type = InstructionBottomSheetType.DELIVERY_INSTRUCTION_BOTTOM_SHEET,
                    toolBarBgColor = null,
                    isCodDataSource = true,
                    dataSource = instructionsDataSource,
                    resId = cartRepo.resId)

                this.nextAction.postValue(CartNextActionData(NextActionType.ADD_INSTRUCTION, createInstructionsBundle(data)))
            }
            // Shows the confirmation dialog only when placing is enabled and a calculation result
            // is cached. CancelDialogConfig is shared static state: its data, source and callback
            // are overwritten here before the object is posted, so a later PLACE_ORDER replaces
            // what an earlier one set.
            NextActionType.PLACE_ORDER -> {
                if ((cartRepo.paymentDataProvider.placeOrderEnabled)) {
                    cartRepo.calculateCartLiveData.value?.data?.apply {
                        // cancelOrderTime is converted with toInt for the dialog's timer.
                        val cancelOrderTimer = cancelOrderTime.toInt()
                        val cartData = cartRepo.cartDataLiveData.value
                        CancelDialogConfig.cancelDialogData = CancelDialogData(
                                cancelOrderTimer,
                                ResourceUtils.getString(R.string.place_order),
                                cartData?.address,
                                paymentName = cartRepo.paymentDataProvider.selectedPaymentInstrument?.displayText,
                                paymentInstrument = cartRepo.paymentDataProvider.selectedPaymentInstrument,
                                promoCodeData = PromoCodeData().apply {
                                    title = TextData(cartRepo.cartVoucherDataProvider?.voucher?.title)
                                    subtitle = TextData(cartRepo.cartVoucherDataProvider?.voucher?.subTitle)
                                    code = um.trackedSource(cartRepo.cartVoucherDataProvider.code)
                                    // The promo state is taken from the first offer item that has
                                    // a state.
                                    state = cartRepo.calculateCartLiveData?.value?.data?.offerData?.items?.firstOrNull { it?.state != null }?.state
                                },
                                showPromoTitle = "showpromo",
                                isGold = cartRepo.isGoldApplied,
                                supportText = cartData?.goldData?.goldUiConfig?.cancelDialogGoldText?.text)
                        CancelDialogConfig.source = "cart"
                        CancelDialogConfig.cancelCallback = object : CancelCallback {
                            override fun onCancel() {
                                trackConfirmationCancelled("cart")
                            }
                        }
                        cartActionData.value = Event(CancelDialogConfig)
                        trackConfirmationImpression("cart")
                    }
                }
            }
            // Reloads through um.fetchCart and tracks a cart view.
            NextActionType.REFRESH_CART -> {
                um.fetchCart(cartRepo, false, OrderStates.PAYMENT_ELIGIBILITY, 1, null)
                trackCartViewed()
            }
            NextActionType.GOLD_PAYMENT_UNAVAILABLE -> {
                um.recalculateCart(cartRepo, false, null, null, null, 15, null)
            }
            // The same reload as REFRESH_CART, plus the payment-failure retry event with the
            // selected address as "lat,lng" (0.0 for missing parts).
            NextActionType.FETCH_FRESH_CART -> {
                um.fetchCart(cartRepo, false, OrderStates.PAYMENT_ELIGIBILITY, 1, null)
                val resId = cartRepo.resId
                val pId = cartRepo.paymentDataProvider.selectedPaymentName
                val menuId = cartRepo.menuId
                val location = "${cartRepo.selectedLocation.userAddress?.latitude ?: 0.0},${cartRepo.selectedLocation.userAddress?.longitude ?: 0.0}"
                helper.trackEvent("O2PaymentFailedPageRetryTapped",
                        resId.toString(),
                        pId,
                        menuId,
                        "",
                        location,
                        isPickupOrder = isPickupMode(cartRepo))
                trackCartViewed()
            }
            NextActionType.REFRESH_CART_CFP -> cartRepo.refreshOrderDataAfterCFPPayment()
            NextActionType.REFRESH_CART_AND_SWITCH_TO_DELIVERY_MODE -> cartRepo.fetchCart(true, OrderStates.MAKE_ORDER)
            NextActionType.RETRY -> retryEvent.value = null
            NextActionType.OPEN_GOLD_PLAN -> openGoldPlan()
            // Runs the gold action, then opens promos.
            NextActionType.OPEN_WALLET -> {
                openGoldPlan()
                openPromos()
            }
            NextActionType.JOIN_GOLD -> performGoldAction(7, getGoldSnackBarType())
            NextActionType.REMOVE_GOLD -> updateGoldPlan(null)
            NextActionType.REMOVE_WALLET_STORE_CREDIT -> {
                cartRepo.walletStoreCredit = null
                um.recalculateCart(cartRepo, false, null, null, null, 15, null)
            }
            NextActionType.REMOVE_SELECTED_GOLD_PLAN -> cartRepo.removeSelectedGoldPlan()
            // Clears the stored delivery instruction and reloads the cart.
            NextActionType.ADD_INSTRCUTION_WARNING -> {
                instructionsTracker.trackAction(null, cartRepo.resId.toString(), InstructionsDataSource.CART.value, "ContinueWithCOD")
                cartRepo.cartInstructions.setDeliveryInstructionData(null)
                refresh()
            }
            // Uses the KYC action on the server's checkout button, when that is what it holds.
            NextActionType.OPEN_KYC_ON_CHECKOUT -> {
                val actionData = cartRepo.cartDataLiveData.value?.checkoutButtonData?.rightButtonData
                        ?.clickAction?.actionData
                (actionData as? OpenKycFlowActionData)?.let {
                    this.nextAction.postValue(CartNextActionData(NextActionType.KYC_VERIFICATION_FLOW, createKycBundle(it)))
                }
            }
            else -> {}
        }

        // Tracking label per button action; types without a label are sent as um.trackedSource of
        // the enum name.
        cartData?.let { data ->
            val action = when (data.nextActionType) {
                NextActionType.ADD_PHONE_ADDRESS_ONLY -> "add-phone-and-address"
                NextActionType.ADD_PHONE -> "add-phone"
                NextActionType.ADD_ADDRESS -> "add-address"
                NextActionType.CHANGE_PHONE -> "change-phone"
                NextActionType.UPDATE_ADDRESS -> "update-address"
                NextActionType.CHANGE_ADDRESS_CHECKOUT -> "select-address"
                NextActionType.CHANGE_ADDRESS -> "change-address"
                NextActionType.ADD_PIN_ON_ADDRESS -> "add-pin-on-address"
                NextActionType.ADD_PAYMENT_METHOD -> "add-payment-method"
                NextActionType.ADD_NEW_CARD -> "link-payment-method"
                NextActionType.CHANGE_PAYMENT_METHOD -> "change-payment-method"
                NextActionType.PROCEED_TO_CHECKOUT -> "place-order"
                else -> um.trackedSource(data.nextActionType.name)
            }
            // Update-address taps also send their own click event.
            if (data.nextActionType == NextActionType.UPDATE_ADDRESS) {
                val clickAnalyticsModel = AnalyticsEventFactory.createBuilder().apply {
                    appendableStringId = "CartUpdateLocationButtonClicked"
                    addParam(12, 1.toString())
                    addParam(13, LocationStore.instance.getTrackingId())
                }
                Analytics.send(clickAnalyticsModel.build(), "")
            }
            val cartTotal = cartRepo.billDataProvider.utility.billSummaryJson
            helper.trackEvent("O2CartCheckoutButtonTapped",
                    cartRepo.resId.toString(),
                    action,
                    cartRepo.menuId,
                    cartRepo.paymentDataProvider.selectedPaymentName,
                    cartTotal,
                    isPickupOrder = isPickupMode(cartRepo))
        }
    }

    /**
     * Tracks the tap first when tracking data is present, then acts like handleActionItem.
     */
    override fun handleActionItemClick(data: ActionItemData?, trackingData: BasePageData?) {
        trackingData?.run {
            TrackingDispatcher.instance.track(trackingData, "tap")
        }
        data?.let { performAction(it, 6) }
    }

    /**
     * Pickup mode opens walking directions when the pickup address has a direction. Delivery mode
     * opens the simple location search only when cart data exists and says the user has no
     * addresses, and the full config otherwise, including when cart data is null.
     */
    fun openPickupOrLocation() {
        if (isPickupMode(cartRepo)) {
            cartRepo.pickupAddress?.let {
                val pickupDirection = it.pickupDirection
                if (pickupDirection != null) {
                    val uri = LocationUtils.createWalkingDirectionsUri(
                        pickupDirection.location.latitude,
                        pickupDirection.location.longitude
                    )
                    mapUri.postValue(Event(uri))
                }
            }
        } else {
            if (cartRepo.cartDataLiveData.value.let { it != null && !it.userHasAddresses }) {
                openLocationSearch()
            } else {
                locationSearchConfig.postValue(
                    Event(
                        createLocationSearchConfig(
                            cartRepo,
                            LocationSearchSource.ORDER_CART
                        )
                    )
                )
            }
        }
    }

    /**
     * Bundle for changing the contact; the contact id defaults to an empty string.
     */
    fun openPhoneChange() {
        val bundle = Bundle()
        bundle.putString("contact_id", cartRepo.contactId ?: "")
        bundle.putString("source", OrderForSomeOneActivity.Source.O2_CART.toString())
        bundle.putString("postback_params", cartRepo.cartPostBackParams)
        bundle.putInt("res_id", cartRepo.resId)
        nextAction.postValue(CartNextActionData(NextActionType.CHANGE_PHONE, bundle))
    }

    override fun onRefreshRequested() {
        refresh()
    }

    /**
     * Posts ADD_PHONE when the user is verified, has a saved deliverable address, is in pickup
     * mode, or has any addresses; otherwise OPEN_NEW_USER_FLOW. Every branch carries the same
     * bundle, and the tap is tracked in all cases.
     */
    fun openPhoneNumberFlow() {
        when {
            isUserVerified(cartRepo) || (hasSavedAddress(cartRepo)
                    && isRestaurantDelivers(cartRepo)) || isPickupMode(cartRepo) ->
                nextAction.postValue(
                    CartNextActionData(
                        NextActionType.ADD_PHONE,
                        createPhoneVerificationBundle(cartRepo)
                    )
                )
            cartRepo.cartDataLiveData.value.let { it != null && it.userHasAddresses } ->
                nextAction.postValue(
                    CartNextActionData(
                        NextActionType.ADD_PHONE,
                        createPhoneVerificationBundle(cartRepo)
                    )
                )
            else ->
                nextAction.postValue(
                    CartNextActionData(
                        NextActionType.OPEN_NEW_USER_FLOW,
                        createPhoneVerificationBundle(cartRepo)
                    )
                )
        }
        OrderTracker.trackEvent(
            "O2CartPhoneNoChangeTapped", cartRepo.resId.toString(),
            if (cartRepo.user?.isPhoneVerified == true) "1" else "0",
            isPickupMode = isPickupMode(cartRepo)
        )
    }

    /**
     * Promo screen model in a bundle; the order total is sent as text, or empty without an order
     * item.
     */
    fun openPromos() {
        val model = PromoActivityIntentModel(
            cartRepo.resId,
            cartRepo.paymentDataProvider.paymentInstrument?.paymentMethodId,
            if (isPickupMode(cartRepo)) "pickup" else "delivery",
            cartRepo.cartPostBackParams,
            cartRepo.paymentDataProvider.selectedPaymentType,
            cartRepo.getOrderItem()?.let { it.total_cost.toString() } ?: "",
            cartRepo.paymentDataProvider.paymentInstrument?.paymentMethodTypeForPromo
        )
        val bundle = Bundle()
        bundle.putSerializable("PROMO_INIT_MODEL_INTENT_KEY", model)
        nextAction.postValue(CartNextActionData(NextActionType.OPEN_PROMOS, bundle))
    }

    /**
     * actionType becomes the tracking source, while originalSource is passed to updateGoldState
     * with state 0.
     */
    fun performGoldAction(actionType: Int, originalSource: Int) {
        performGoldActionWithTracking({ cartRepo.cartUpdateHandler.updateGoldState(0, originalSource) }, actionType)
    }

    /**
     * Removes the line, tracks it, and when the cart becomes empty clears the special instruction
     * and triggers a retry. Super add-ons also queue their tracking event for the next cart data.
     */
    fun removeItem(orderItem: OrderItem, position: Int?) {
        hasRemovedItem = true
        cartRepo.removeItem(orderItem)
        if (orderItem.isSuperAddOn) {
            trackSuperAddonItem(orderItem, position, false)
        }
        val placeName = getSelectedUserAddress(cartRepo)?.place?.placeName
        val event = CleverTapEvent("O2_Cart_Page_Item_Removed")
        event.addProperty("Description_Displayed", orderItem.desc)
        event.addProperty("Item_Name", orderItem.item_name)
        event.addProperty("Item_ID", orderItem.item_id)
        event.addProperty("Image_Displayed", TextUtils.isEmpty(orderItem.imageUrl).not().toString())
        event.addProperty("Price", orderItem.price_display_text)
        event.addProperty("Veg", orderItem.isVeg.toString())
        event.addProperty("Place_Name", placeName)
        AnalyticsTracker.track(event)
        MenuCartConfig.trackItemAction(
            2,
            cartRepo.resId,
            cartRepo.restaurant?.name,
            orderItem,
            cartRepo.initModel.trackingData,
            "cart",
            cartRepo.initModel.orderType,
            cartRepo.restaurant?.cft
        )
        if (cartRepo.isCartEmpty) {
            cartRepo.cartUpdateHandler.setSpecialInstruction(null)
            retryEvent.value = null
        }
    }

    fun onAppliedState(state: String) {
        cartRepo.removePromo()
        OrderTracker.trackEvent(
            "O2CartPromoRemoved", cartRepo.resId.toString(),
            um.cartValue(cartRepo).toString(), state,
            isPickupMode = isPickupMode(cartRepo)
        )
    }

    /**
     * Routes by the runtime type of the action data; null data does nothing and unknown types are
     * posted to actionItem for the fragment.
     */
    fun handleAction(data: ActionItemData?) {
        data?.actionData?.let {
            when (it) {
                is DeeplinkActionData -> deeplinkAction.value = Event(it)
                is OpenPromoPageData -> openPromos()
                is GoldPlanPageActionData -> performAction(data, 7)
                is AlertActionData -> {
                    val dialog = createCartDialogData(it)
                    dialogData.postValue(Event(dialog))
                }
                is DeliveryInstructionAction -> nextAction.postValue(
                    CartNextActionData(
                        NextActionType.ADD_INSTRUCTION,
                        Bundle().apply {
                            putString("address_id", it.addressId ?: "")
                            putString("tab_id", it.tabId ?: "")
                            putString("source", it.source?.value)
                            putString("delivery_postback_params", it.deliveryInstructionPostBackParams ?: "")
                        }
                    )
                )
                is InstructionsDataWrapper -> nextAction.postValue(
                    CartNextActionData(NextActionType.ADD_INSTRUCTION, createInstructionsBundle(it))
                )
                is OpenKycFlowActionData -> {
                    nextAction.postValue(CartNextActionData(
                        NextActionType.KYC_VERIFICATION_FLOW, createKycBundle(it)))
                }
                is RefreshPagesData -> {
                    restoreCacheAndRefresh()
                }
                is TooltipActionData -> {
                    tooltipAction.postValue(data.actionData as? TooltipActionData)
                }
                is ProOrderBuyProResult -> cartRepo.cartUpdateHandler.updateGoldPlan(GoldPlanResult(
                    it.planId ?: 0,
                    it.planCost?.toDouble() ?: 0.0
                ))
                else -> actionItem.postValue(data)
            }
        }
    }

    fun openGoldPlan() {
        performGoldAction(7, getGoldSnackBarType())
    }

    override fun onGoldPlanRemoved() {
        updateGoldPlan(null)
    }

    /**
     * Uses the repo's location data when it has any. Otherwise builds a header whose title comes
     * from the user address, else from the location entity, else is empty, with the place part
     * between " **" markers for TextFormatter.parseMarkdown. Unserviceable places get the
     * not-delivering title, the red cross icon and a red subtitle; serviceable ones get the green
     * location icon and an empty subtitle.
     */
    fun updateLocationHeader(repo: CartRepo) {
        val cartLocationData = repo.getCartLocationData()
        if (cartLocationData != null) {
            locationData.postValue(cartLocationData)
            cartHeaderLiveData.postValue(null)
        } else {
            val selectedLocation = repo.selectedLocation
            val isServiceable = selectedLocation.zomatoLocation?.place?.isO2Serviceablity == true
            val userAddress = selectedLocation.userAddress
            val zomatoLocation = selectedLocation.zomatoLocation
            val locationText = if (userAddress != null) {
                // With alias Home, address text 12 Main St and place Indiranagar, a serviceable
                // address gives the delivering-at text followed by " **Home - 12 Main St,
                // Indiranagar **".
                val string = StringBuilder(
                    if (!isServiceable) ResourceUtils.getString(R.string.not_delivering_at) else ResourceUtils.getString(R.string.delivery_at)
                ).append(" **")
                // An empty or missing place name falls back to the delivery subzone name.
                val placeName = userAddress.place?.placeName?.takeIf { it.isNotEmpty() } ?: userAddress.deliverySubzoneName
                // The full form needs both alias and address text. With an alias alone this gives
                // "Home (Indiranagar)". Otherwise only the place name is passed through um.trackedSource.
                string.append(if (userAddress.alias?.isNotEmpty() == true && userAddress.addressText?.isNotEmpty() == true) {
                    "${userAddress.alias} - ${userAddress.addressText}, $placeName"
                } else if (userAddress.alias?.isNotEmpty() == true) {
                    "${userAddress.alias} ($placeName)"
                } else um.trackedSource(placeName)).append(" **").toString()
            } else if (zomatoLocation != null) {
                val string = StringBuilder(
                    if (!isServiceable) ResourceUtils.getString(R.string.not_delivering_at) else ResourceUtils.getString(R.string.delivery_at)
                ).append(" **")
                // The prefix is "alias - " only for a non-empty alias.
                val prefix = if (!TextUtils.isEmpty(zomatoLocation.entityNameAlias)) "${zomatoLocation.entityNameAlias} - " else ""
                // Without a saved text, place name or entity name the alias prefix is dropped as well
                val entityText = if (!TextUtils.isEmpty(zomatoLocation.savedLocationText)) {
                    // This branch is chosen by a non-empty savedLocationText but appends
                    // savedLocationEntity.
                    prefix + zomatoLocation.savedLocationEntity
                } else if (!TextUtils.isEmpty(zomatoLocation.place?.placeName)) {
                    prefix + zomatoLocation.place?.placeName!!
                } else if (!TextUtils.isEmpty(zomatoLocation.entityName)) {
                    prefix + zomatoLocation.entityName
                } else ""
                string.append(entityText).append(" **").toString()
            } else ""
            val title = ZTextData.create(
                13,
                fallbackText = TextFormatter.parseMarkdown(locationText),
                textColorRes = R.color.sushi_grey_900
            )
            val subtitle = ZTextData.create(
                11,
                text = if (!isServiceable) ResourceUtils.getString(R.string.this_restaurant_does_not_deliver_here) else "",
                textColorRes = if (!isServiceable) R.color.sushi_red_600 else R.color.sushi_grey_600
            )
            val iconCode = if (!isServiceable) ResourceUtils.getString(R.string.icon_font_cross_circle_fill) else ResourceUtils.getString(
                R.string.icon_font_location_fill)
            val icon = ZIconData.create(
                icon = iconCode,
                defaultColorRes = if (!isServiceable) R.color.sushi_red_700 else R.color.sushi_green_500
            )
            // Only the colour int is kept from the pair.
            val backgroundColor = Pair(ResourceUtils.getColor(R.color.sushi_white), R.color.sushi_white).first
            val buttonData = ButtonData()
            buttonData.prefixIcon = IconData("e92d", size = ResourceUtils.getDimension(R.dimen.sushi_textsize_600).toInt())
            buttonData.color = ColorData("grey", "900")
            val headerData = CartHeaderData(title, subtitle, null, icon, buttonData, bgColor = backgroundColor)
            // Posting the header clears locationData, the reverse of the branch above.
            cartHeaderLiveData.postValue(headerData)
            locationData.postValue(null)
        }
    }

    /**
     * Decides the bottom button. When the server's checkout button has no left title, local checks
     * run in order and the first failing one sets the title and action: new user, phone, missing
     * address, undeliverable address, pin, no payment, unusable payment, and finally place order
     * with the minimum-order checks. Otherwise the server's button is used. The result is posted
     * to cartButtonData.
     */
    fun buildCheckoutButtonData() {
        var nextActionType = NextActionType.NONE
        // When this ends up false the selected payment instrument is not attached to the button
        // (see the end of this method).
        var shouldHideRightText = true
        var isEnabled = true
        var infoDialogTitle = ""
        var messageBgColorData: ZColorData? = null
        var title = ""
        var snackBarMovCheckoutData: NewCartButton.CartButtonData.SnackBarMovCheckoutData? = null
        var totalLabel = ""
        var totalAmount: String? = ""
        val rightBtnLeftTitle = cartRepo.cartDataLiveData.value?.checkoutButtonData?.rightButtonData?.leftTitle?.text
        if (rightBtnLeftTitle.isNullOrBlank()) {
            // First check: not verified, no saved deliverable address, not pickup, and no
            // addresses at all.
            if (!isUserVerified(cartRepo) && !(hasSavedAddress(cartRepo) && isRestaurantDelivers(cartRepo))
                && !isPickupMode(cartRepo) && !(cartRepo.cartDataLiveData.value?.userHasAddresses ?: false)) {
                title = ResourceUtils.getString(R.string.order_add_personal_details)
                nextActionType = NextActionType.OPEN_NEW_USER_FLOW
                shouldHideRightText = false
            } else if (!isUserVerified(cartRepo)) {
                // The title depends on whether a user name is already known.
                title = if (!cartRepo.userName.isNullOrEmpty()) ResourceUtils.getString(R.string.enter_phone_number_at_next_step)
                else ResourceUtils.getString(R.string.enter_your_name_at_next_step)
                nextActionType = NextActionType.ADD_PHONE
                shouldHideRightText = false
            } else if (getSelectedUserAddress(cartRepo) == null && !cartRepo.isPreAddress && !isPickupMode(cartRepo)) {
                // No selected address outside pickup and pre-address flows: select one when the
                // user has addresses, else add one.
                if (cartRepo.cartDataLiveData.value?.userHasAddresses == true) {
                    title = ResourceUtils.getString(R.string.select_address_at_next_step)
                    nextActionType = NextActionType.SELECT_ADDRESS
                } else {
                    title = ResourceUtils.getString(R.string.add_address_at_next_step)
                    nextActionType = NextActionType.ADD_ADDRESS
                }
            } else if (!((hasSavedAddress(cartRepo) && isRestaurantDelivers(cartRepo) || cartRepo.isPreAddress) || isPickupMode(cartRepo))) {
                // An address is set but is not a saved one the restaurant delivers to, and neither
                // pre-address nor pickup applies.
                title = ResourceUtils.getString(R.string.change_delivery_address_to_proceed)
                nextActionType = NextActionType.CHANGE_ADDRESS
                shouldHideRightText = false
            } else if (cartRepo.isPinRequired && (cartRepo.selectedLocation.userAddress?.isPinRequired
                    ?: false) && !isPickupMode(cartRepo)) {
                // A pin is needed when both the repo and the selected address require it, outside
                // pickup.
                title = ResourceUtils.getString(R.string.order_add_pin)
                nextActionType = NextActionType.ADD_PIN
                shouldHideRightText = false
            } else if (cartRepo.paymentDataProvider.selectedInstrument == null) {
                title = ResourceUtils.getString(R.string.payment_add_payment)
                nextActionType = NextActionType.ADD_PAYMENT
            } else if (cartRepo.paymentDataProvider.selectedInstrument?.status.equals("0")) {
                // An instrument with status "0" must be changed; its description becomes the
                // message.
                title = ResourceUtils.getString(R.string.change_payment_method)
                nextActionType = NextActionType.CHANGE_PAYMENT
                infoDialogTitle = cartRepo.paymentDataProvider.selectedInstrument?.description ?: ""
            } else {
                // Place order: the cart value is the subtotal after the MOV's included charges
                // when it lists them, else what getSubtotalWithoutBxgyGoldAndFreeDishForSalt
                // returns.
                title = ResourceUtils.getString(R.string.place_order)
                val cartData = cartRepo
                val dynamicMinimumOrderValue = cartData.dynamicMinimumOrderValue
                val movInclusionList = dynamicMinimumOrderValue?.includedCharges
                val cartValue: Double
                if (movInclusionList != null)
                    cartValue = cartData.getSubtotalAfterMovInclusions(movInclusionList)
                else
                    cartValue = cartData.getSubtotalWithoutBxgyGoldAndFreeDishForSalt()
                var minOrderValue = 0.0
                // Snackbar for a cart below the minimum order value, else for a cart over its limits
                val checkoutButtonData = if (cartValue != 0.0) {
                    // With MOV data, a negative cart value shows the "initial" snackbar state and
                    // a value below the minimum shows the "item_added" state; anything else yields
                    // null. A zero cart value skips all of this, and a missing minimum counts as
                    // 0.0.
                    cartData.dynamicMinimumOrderValue?.let { orderValueData ->
                        minOrderValue = orderValueData.minimumOrderAmount ?: minOrderValue
                        when {
                            (cartValue <= 0.0) -> {
                                orderValueData.snackbar?.states?.firstOrNull { it.state == "initial" }?.initial?.let {
                                    NewCartButton.CartButtonData.SnackBarMovCheckoutData(
                                            ZTextData.createWithDefaults(13, it.title),
                                            ZImageData.createFromImageData(it.image, bgColorRes = R.color.color_transparent),
                                            it.color ?: orderValueData.snackbar?.color
                                    )
                                }
                            }
                            cartValue < minOrderValue -> {
                                val stateData = orderValueData.snackbar?.states?.firstOrNull { it.state == "item_added" }?.itemAdded
                                // For a minimum of 199.0 and a cart value of 150.0, 49.0 is
                                // formatted and replaces "${min_order_amount}" in the server
                                // title; an empty title gives no snackbar.
                                val amountNeeded = minOrderValue - cartValue
                                val rupeesNeeded = PriceFormatUtils.formatAmount(amountNeeded)
                                val title = (stateData?.title?.text ?: "").replace("\${min_order_amount}", rupeesNeeded)
                                val titleData = ZTextData.createWithDefaults(13, stateData?.title, title, maxLines = 2)

                                if (TextUtils.isEmpty(title))
                                    null
                                else NewCartButton.CartButtonData.SnackBarMovCheckoutData(
                                        titleData,
                                        ZImageData.createFromImageData(stateData?.image, bgColorRes = R.color.color_transparent),
                                        stateData?.color ?: orderValueData.snackbar?.color
                                )
                            }
                            else -> null
                        }
                    } ?: run {
                        // Runs when there is no MOV data and also when the MOV branch produced
                        // null, such as a cart above its minimum: a non-empty limits message then
                        // becomes a white-on-black snackbar.
                        if (!cartData.checkLimitsAndGetErrorMessage().isNullOrEmpty()) {
                            NewCartButton.CartButtonData.SnackBarMovCheckoutData(
                                    ZTextData.createWithDefaults(
                                            13,
                                            text = cartData.checkLimitsAndGetErrorMessage(),
                                            textColorResId = R.color.sushi_white),
                                    null,
                                    ColorData("black", "500")
                            )
                        } else
                            null
                    }
                } else null

                // Any snackbar disables the button unless the MOV data accepts orders below the
                // minimum, and clears the message; without one the instrument's description is the
                // message.
                if (checkoutButtonData != null) {
                    infoDialogTitle = ""
                    isEnabled = cartRepo.dynamicMinimumOrderValue?.acceptBelowMinOrder ?: false
                } else {
                    infoDialogTitle = cartRepo.paymentDataProvider.selectedInstrument?.description ?: ""
                }

                // Whether to show a cancel-and-place step comes from the payment provider;
                // handleNextAction runs PLACE_ORDER for both types.
                nextActionType =
                        if (cartRepo.paymentDataProvider.showCancelAndPlaceOrder) NextActionType.SHOW_CANCEL_AND_PLACE_ORDER
                        else NextActionType.PLACE_ORDER

                // The total amount and label are filled only on the place-order path.
                totalAmount = cartRepo.totalAmount
                totalLabel = "TOTAL"

                snackBarMovCheckoutData = checkoutButtonData

            }

        } else {
            // Server path: title and message come from the server button through um.trackedSource.
            val checkoutButtonData = cartRepo.cartDataLiveData.value?.checkoutButtonData
            title = um.trackedSource(checkoutButtonData?.rightButtonData?.leftTitle?.text)
            infoDialogTitle = um.trackedSource(checkoutButtonData?.messageContainer?.title?.text)
            val clickAction = checkoutButtonData?.rightButtonData?.clickAction
            val actionData = clickAction?.actionData
            // Action data types map to UPDATE_ADDRESS, KYC_VERIFICATION_FLOW or OPEN_LOGIN, and
            // any other type leaves NONE; without action data only the select-payment action type
            // is recognised.
            if (actionData != null) {
                when (actionData) {
                    is PredictedAddressClickActionData ->
                        nextActionType = NextActionType.UPDATE_ADDRESS

                    is OpenKycFlowActionData ->
                        nextActionType = NextActionType.KYC_VERIFICATION_FLOW

                    is AuthActionData ->
                        nextActionType = NextActionType.OPEN_LOGIN
                }
            } else if (clickAction != null) {
                when (clickAction.actionType) {

                    "next_page_data_select_payment_method" -> nextActionType = NextActionType.CHANGE_PAYMENT

                }
            }
            messageBgColorData = checkoutButtonData?.messageContainer?.bgColor?.let {
                ZColorData.createFromColorData(it, colorRes = R.color.menu_button_message_bg)
            }
            // A null shouldHideLeftView counts as true, making this false: true or null gives
            // false and no payment data is attached, false gives true and it is.
            shouldHideRightText = !(checkoutButtonData?.shouldHideLeftView ?: shouldHideRightText)
            // The impression goes out on the first server-path build only.
            if (!isUpdateLocationImpressionSent) {
                Tracker.track(OrderTrackingUtils.newEventBuilder().apply {
                    eventName = "CartUpdateLocationButtonImpression"
                    setVar(13, SessionParams.current())
                }.build(), "")
                isUpdateLocationImpressionSent = true
            }

            // Enabled unless the server marks the button disabled.
            isEnabled = cartRepo.cartDataLiveData.value?.checkoutButtonData?.rightButtonData?.isDisabled != true
        }

        val checkoutButtonData = NewCartButton.CartButtonData.CartButtonCheckoutData(title, totalAmount, totalLabel, isEnabled)

        val buttonData = NewCartButton.CartButtonData(checkoutButtonData, nextActionType).apply {
            this.messageText = infoDialogTitle
            this.messageBgColor = messageBgColorData
            this.snackBarMovCheckoutData = snackBarMovCheckoutData
        }

        // The selected instrument is wrapped as payment data only when shouldHideRightText is
        // true; otherwise the field is null.
        buttonData.cartButtonPaymentData = cartRepo.paymentDataProvider.selectedInstrument?.let {
            if (shouldHideRightText) it else null
        }?.let {
            CartButtonPaymentData(it)
        }

        // In foreground every build sends a message impression with the action, amount, payment
        // and message.
        if (isForegroundMode()) {
            val resId = cartRepo.resId.toString()
            val nextActionType = buttonData.nextActionType.toString()
            val amount = cartRepo.totalAmount
            val paymentName = cartRepo.paymentDataProvider.selectedPaymentName
            val serviceType = cartRepo.serviceType
            val message = buttonData.messageText

            Tracker.track(TrackingEvent.builder().apply {
                eventName = "CartCheckoutMessageImpression"
                var1 = resId
                var2 = nextActionType
                var3 = amount
                var4 = paymentName
                var5 = serviceType
                var6 = message
            }.build(), "")
        }

        cartButtonData.postValue(buttonData)
    }

    /**
     * Non-cancellable dialog with an OK button; an empty message becomes the generic order-failed
     * text.
     */
    fun showErrorDialog(errorMessage: String) {
        val title: String = ""
        val message: String = if (errorMessage.isEmpty())
            ResourceUtils.getString(R.string.order_place_failed)
        else errorMessage
        val positiveButtonTitle: String = ResourceUtils.getString(R.string.ok)
        val isCancelable: Boolean = false

        dialogData.postValue(
            Event(
                CartDialogData(
                    title,
                    message,
                    "",
                    positiveButtonTitle,
                    "",
                    isCancelable
                )
            )
        )
    }

    /**
     * Clears the tracking state, cancels the repo's jobs, stops its poller and cancels its scope's
     * coroutine context.
     */
    public override fun onCleared() {
        super.onCleared()
        pendingIds.clear()
        pendingActions.clear()
        cartRepo.scopeJob?.cancel()
        cartRepo.fabJob?.cancel()
        cartRepo.poller?.explicitStop()
        cartRepo.scope?.coroutineContext?.cancel()
    }

    override fun onImageTextType15V2ActionClick(type: V2ImageTextSnippetDataType15?) {
        type?.clickAction?.let { handleAction(it) }
    }

    /**
     * Tracks the button tap, then acts on the snippet state: applied removes the promo; apply,
     * login and error go to handleStateClick; disabled runs the snippet's click action; any other
     * state closes the cart for an open_menu_page action (ignoring case) or performs the button
     * action with id 7.
     */
    override fun onImageTextType15V2RightActionClick(type: V2ImageTextSnippetDataType15?) {
        type?.button?.let {
            TrackingDispatcher.dispatchTrackingData(it, "tap")
        }
        when {
            type?.state == "applied" -> onAppliedState(type.state!!)
            type?.state == "apply" || type?.state == "login" || type?.state == "error" -> handleStateClick(
                type.state!!
            )

            type?.state == "disabled" -> {
                type.clickAction?.let { handleAction(it) }
            }

            else -> {
                if (type?.button?.clickAction?.actionType != null && type.button?.clickAction?.actionType
                    .equals("open_menu_page", true)
                )
                    onCloseCartRequested()
                else
                    type?.button?.clickAction?.let { action ->
                        performAction(action, 7)
                    }
            }
        }
    }

    /**
     * Popup type REVERT_GOLD_UNLOCK (any case) maps to revert-and-show-promo and UNLOCK_GOLD to
     * unlock; otherwise a non-empty button label means change payment, else NONE. The cancel label
     * is shown only alongside a non-empty button label.
     */
    fun showPopup2(popupObject: PopupObject) {
        val type = when {
            popupObject.type != null && popupObject.type.equals(
                "REVERT_GOLD_UNLOCK",
                true
            ) -> NextActionType.REVERT_GOLD_UNLOCK_AND_SHOW_PROMO
            popupObject.type != null && popupObject.type.equals(
                "UNLOCK_GOLD",
                true
            ) -> NextActionType.UNLOCK_GOLD
            popupObject.btnLabel != null && popupObject.btnLabel.isNotEmpty() -> {
                NextActionType.CHANGE_PAYMENT
            }
            else -> NextActionType.NONE
        }
        val text = if (popupObject.btnLabel != null && popupObject.btnLabel.isNotEmpty()) {
            popupObject.cancelBtnLabel
        } else ""
        val data = CartDialogData(
            popupObject.title,
            popupObject.msg,
            "",
            popupObject.btnLabel,
            text,
            false,
            type
        )
        dialogData.postValue(Event(data))
    }

    /**
     * Reads the gold state before and right after action(), so only what action() sets
     * synchronously counts as the new state; both states plus an added and a removed callback go
     * to GoldCartTrackingHelper.trackGoldStateChange.
     */
    fun performGoldActionWithTracking(action: () -> Unit, source: Int) {
        val currentGoldState = cartRepo.goldState.value?.first
        action()
        GoldCartTrackingHelper.trackGoldStateChange(
            currentGoldState,
            cartRepo.goldState.value?.first,
            {
                GoldCartTracker.trackGoldAdded(
                    cartRepo.resId,
                    cartRepo.goldPlanResult?.planId ?: 0,
                    source,
                    OrderSDK.getInstance().isGoldCurrencyEnabled(),
                    cartRepo.goldDiscount
                )
            },
            {
                GoldCartTracker.trackGoldRemoved(
                    cartRepo.resId,
                    cartRepo.goldPlanResult?.planId ?: 0,
                    source
                )
            }
        )
    }

    /**
     * Resets the session store, sets the payments SDK's service type from the repo, re-applies the
     * current tip amount, then loads the cart.
     */
    fun refresh() {
        CartSessionStore.reset()
        PaymentsSDK.getInstance().serviceType = cartRepo.serviceType
        cartRepo.runnrTipAmount?.let {
            cartRepo.updateRunnrTip(it.toDouble())
        }
        cartRepo.loadCart()
    }

    /**
     * The voucher code falls back to the promo code or its empty value.
     */
    fun trackConfirmationImpression(source: String?) {
        TrackerHelper.trackCartAction(
            "CartConfirmationViewImpression",
            cartRepo.resId.toString(),
            cartRepo.getSelectedTabId().toString(),
            cartRepo.paymentDataProvider.selectedPaymentName,
            cartRepo.cartVoucherDataProvider.appliedVoucher?.getVoucherCode()
                ?: cartRepo.cartVoucherDataProvider.promoCode.orEmptyValue(),
            cartRepo.serviceType,
            cartRepo.isGoldApplied.toString(),
            source
        )
    }

    fun handleButtonData(btnData: ButtonData?) {
        btnData?.let { AnalyticsTracker.trackBottomSheetCtaClick(it) }
    }

    fun trackPaymentFailureDismissed() {
        CartTracker.trackCartEvent(
            "CartPaymentFailureViewDismissed",
            cartRepo.resId.toString(),
            cartRepo.menuTabId,
            cartRepo.paymentDataProvider.selectedPaymentName,
            cartRepo.cartVoucherDataProvider.appliedVoucher?.getVoucherCode()
                ?: cartRepo.cartVoucherDataProvider?.promoCode.orEmptyValue(),
            cartRepo.serviceType,
            cartRepo.isGoldApplied.toString()
        )
    }

    /**
     * Any exception while reading the repo values is logged and the event dropped.
     */
    fun trackCartViewed() {

        try {
            val menuTabId = cartRepo.superAddonTotalCost.toString()
            val parentCategory = cartRepo.parentCategory.toString()
            val cft = cartRepo.minOrderValue.toString()
            val discount = ""
            val eta = cartRepo.getSubtotal().toString()
            val locationType = getSelectedUserAddress(cartRepo)?.place?.placeType
            val promoCode = cartRepo.cartVoucherDataProvider.promoCode
            val orderRedirectionSource = cartRepo.initModel.redirectionSource
            val restaurantName = cartRepo.restaurant?.name
            val resId = cartRepo.resId.toString()
            val restaurantOpen = cartRepo.restaurant?.canOrder()?.toString()
            val rating = cartRepo.restaurant?.userRating?.aggregateRating
            val preDiscountSubtotal = cartRepo.getPreDiscountSubtotal().toString()

            val subtotal = cartRepo.currentOrderItem?.total_cost?.toString()

            val logged_in = OrderUtils.hasValidSession().toString()
            val cuisines = cartRepo.restaurant?.cuisines
            val priceRange = cartRepo.restaurant?.costDisplay
            val delTime = cartRepo.restaurant?.averageDeliveryTimeDisplay
            val openNowFilterApplied = "true"
            val freeDeliveryRestaurantSelected = TextUtils.isEmpty(
                cartRepo.restaurant?.exclusiveZomatoText
            ).toString()
            val isFlowSingleServe = cartRepo.isFlowSingleServe()

            TrackerHelper.trackCartPageViewed(
                menuTabId,
                parentCategory,
                cft,
                discount,
                eta,
                locationType,
                promoCode,
                "0",
                orderRedirectionSource,
                restaurantName,
                resId,
                restaurantOpen,
                rating,
                preDiscountSubtotal,
                subtotal,
                logged_in,
                "",
                cuisines,
                priceRange,
                delTime,
                openNowFilterApplied,
                freeDeliveryRestaurantSelected,
                isFlowSingleServe
            )
        } catch (e: Exception) {
            com.zomato.commons.logging.ZCrashLogger.logException(e)
        }
    }

    /**
     * Calls inside this class all pass null, which removes the plan.
     */
    override fun updateGoldPlan(result: GoldPlanResult?) {
        cartRepo.goldHandler.updateGoldPlan(result)
    }

    /**
     * Queued only for super add-ons while the super add-on total is non-zero; the position is sent
     * 1-based, or "0" when unknown.
     */
    fun trackSuperAddonItem(
        item: OrderItem,
        position: Int?,
        isItemAdded: Boolean
    ) {
        if (item.isSuperAddOn() && cartRepo.superAddonTotalCost != 0.0) {
            // Queued rather than sent right away.
            pendingActions.add {
                CartTracker.trackDialogData(
                    CartDialogTrackingData(
                        eventName = "O2CartSuperaddonDishTapped",
                        resId = cartRepo.resId.toString(),
                        superAddonId = item.item_id,
                        superAddonName = item.parentMenuName,
                        superAddonCost = item.unit_cost.toString(),
                        superAddonQuantity = item.quantity.toString(),
                        totalCost = cartRepo.currentOrderItem?.total_cost.toString(),
                        superAddonTotalCost = cartRepo.superAddonTotalCost.toString(),
                        dishes = getItemTrackDataJson(item.item_id),
                        isVeg = item.isVeg().toString(),
                        dietTags = item.tagSlugs?.toString(),
                        superaddonSource = item.superAddOnSource,
                        position = position?.plus(1)?.toString() ?: "0",
                        widgetStatus = isItemAdded.toString(),
                        isPickupMode = isPickupMode(cartRepo)
                    )
                )
            }
        }
    }

    /**
     * The same source goes to updateGoldState and to the tracking.
     */
    override fun onGoldActionButtonClicked(source: Int) {
        performGoldActionWithTracking(action = {
            cartRepo.goldHandler.updateGoldState(0, source)
        }, source = source)
    }

    /**
     * isCartEmpty is read before addItem, so the item action id is 3 for the first item of a cart
     * not yet initiated and 1 otherwise (removeItem uses 2). A super add-on added at quantity 1 is
     * flagged as added from the cart.
     */
    fun addItemToCart(item: OrderItem, position: Int?, isItemAdded: Boolean) {
        hasRemovedItem = true
        val isCartEmpty = !cartRepo.isCartInitiated
        cartRepo.addItem(item)
        if (item.isSuperAddOn() && item.quantity == 1) {
            item.setSuperAddonAddedFromCart(true)
        }
        if (isItemAdded) {
            item.currentSource = alternateSource
        } else {
            item.currentSource = cartTag
        }
        if (item.isSuperAddOn()) {
            trackSuperAddonItem(item, position, true)
        }
        TrackerHelper.createCleverTapEvent("O2_Cart_Page_Item_Added").run {

            setData("Item_Name", item.item_name)
            setData("Image_Displayed", !TextUtils.isEmpty(item.imageUrl))
            setData("Pre_Discount_Subtotal", cartRepo.getPreDiscountSubtotal().toString())
            setData("Place_Name", getSelectedUserAddress(cartRepo)?.place?.placeName)
            setData("Price", item.price_display_text)
            setData("Source", cartRepo.initModel.redirectionSource)
            setData("Subtotal", cartRepo.getSubtotal().toString())
            setData("Veg", item.isVeg())
            setData("Promo_Code_Applied", cartRepo.cartVoucherDataProvider.promoCode)
            setData("Count_Of_Unique_Items_Added", cartRepo.selectedItems.size)
            setData(
                "Current_Payment_Method_Name",
                cartRepo.paymentDataProvider.selectedPaymentName
            )
            setData("Current_Payment_Method_Balance", .0)
            setData(
                "Count_Of_Items_Added",
                MenuCartHelper.getAllItems(cartRepo.selectedItems).size
            )
            CleverTapTracker.track(this)
        }
        MenuCartConfig.trackItemAction(
            if (isCartEmpty) 3 else 1,
            cartRepo.resId,
            cartRepo.restaurant?.name,
            item,
            cartRepo.initModel.menuTabId,
            "cart",
            cartRepo.initModel.orderType,
            cartRepo.restaurant?.cft,
            cartRepo.proOfferData != null
        )
    }

    /**
     * Stores the text on the order request and echoes it; restored text is not tracked.
     */
    fun updateSpecialInstructions(text: String, isFromRestoration: Boolean) {
        cartRepo.orderRequest.specialInstruction = text
        specialInstructionsLiveData.postValue(Event(text))
        if (!isFromRestoration) {
            MenuCartTracker.trackCartEvent(
                    "O2CartCookingInstructionsAdded",
                    cartRepo.resId.toString(),
                    um.cartItemCount(cartRepo, null, 1, null).toString(),
                    text,
                    isO2Item = isO2Cart(cartRepo)
            )
        }
    }

    /**
     * Uses setValue on dialogListData, so it must run on the main thread.
     */
    fun updateSelectedItems() {
        val arrayList = ArrayList<UniversalRvData>()
        cartDataMapper.addSelectedItems(cartRepo.selectedItems, arrayList)
        dialogListData.value = Event(arrayList)
    }

    /**
     * The login state opens login and every other state opens promos; both are tracked.
     */
    fun handleStateClick(state: String) {
        if (state == "login") {
            nextAction.postValue(
                    CartNextActionData(NextActionType.OPEN_LOGIN, null)
            )
        } else {
            openPromos()
        }
        MenuCartTracker.trackCartEvent(
                "O2CartPromoTapped",
                cartRepo.resId.toString(),
                um.cartValue(cartRepo, null, 1, null).toString(),
                state,
                isO2Item = isO2Cart(cartRepo)
        )

        val resId = um.cartValue(cartRepo, null, 1, null).toString()
        val promoCode = cartRepo.attemptedPromoCode.toString()
        val minOrderValue = cartRepo.minOrderValue.toString()
        val event = CleverTapEvent("Apply_Promo_Code_Tapped")
        event.addProperty("Res_ID", resId)
        event.addProperty("Restaurant_Name", cartRepo.restaurant?.name)
        event.addProperty("Promo_Code_Attempted", promoCode)
        event.addProperty("mov", minOrderValue)
        CleverTapTracker.track(event)
    }

    /**
     * Picks groups whose first line has a FreebieOffer, then updates every line in those groups,
     * with or without an offer, and emits one row per line. setValue delivers each row
     * immediately, so none is merged away.
     */
    fun setFreebieItemsStepperDisabled(isStepperDisabled: Boolean) {
        // Groups whose first item carries a freebie offer
        val freebieItems =
                cartRepo.selectedItems.values
                        .filter {
                            it.getOrNull(0)?.offerData != null &&
                                    it.getOrNull(0)?.offerData is FreebieOffer
                        }
        if (freebieItems.isNotEmpty()) {
            for (activeItem in ArrayList(freebieItems)) {
                for( orderItem in activeItem){
                    val freebieOffer = orderItem.offerData as? FreebieOffer
                    val cartItemData = cartDataMapper.toCartOrderItemData(orderItem, cartRepo)
                    orderItem.stepperDisabled = isStepperDisabled
                    cartItemData.disableStepper = isStepperDisabled
                    cartItemsLiveData.value = Event(cartItemData)
                }
            }
        }
    }

    override fun onInteraction() {}

    /**
     * Sent only for super add-ons while superAddOnValue is non-zero, and at most once per var2
     * value; a blank var2 skips it. Position 0 is sent as "1".
     */
    fun trackSuperAddOnImpression(item: OrderItem, position: Int?, totalItems: Int?) {
        if (item.isSuperAddOn && cartRepo.superAddOnValue != 0.0) {

            val subOrderId = cartRepo.resId.toString()
            val itemSpecificVariantId = item.item_id
            val itemId = item.parentMenuName
            val price = item.unit_cost.toString()
            val quantity = item.quantity.toString()
            val totalAmount = cartRepo.getTotalItem()?.total_cost.toString()
            val ratingValue = cartRepo.superAddOnValue.toString()
            val itemType = getItemType(item.item_id)
            val vegOrNonVeg = item.isVeg.toString()
            val tags = item.tagSlugs?.toString()
            val superAddOnSource = item.superAddOnSource

            val itemPosition = position?.let {
                (it + 1).toString()
            } ?: "0"

            val data = CartDialogTrackingData(
                    "O2CartSuperaddonImpression",
                    subOrderId,
                    itemSpecificVariantId,
                    itemId,
                    price,
                    quantity,
                    totalAmount,
                    ratingValue,
                    itemType,
                    vegOrNonVeg,
                    tags,
                    superAddOnSource,
                    itemPosition,
                    totalItems?.toString(),
                    isO2Item = isO2Cart(cartRepo)
            )
            // Each impression is sent only once per var2 value
            val var2 = data.var2
            if (var2.isNullOrBlank() || pendingIds.contains(var2)) {
                return
            }
            MenuCartTracker.trackEvent(data)
            pendingIds.add(var2)
        }
    }

    /**
     * Known error actions run their step and return; anything else, null included, runs the gold
     * action with errorId as the source.
     */
    override fun onErrorCardAction(errorId: Int, errorAction: String?) {
        if (errorAction != null) {
            when (errorAction) {
                "REMOVE_GOLD_MEMBERSHIP" -> {
                    updateGoldPlan(null)
                    return
                }
                "REVERT_GOLD_UNLOCK" -> {
                    revertGoldUnlock()
                    return
                }
                "CHANGE_PAYMENT" -> {
                    handleNextAction(
                            NextActionType.CHANGE_PAYMENT
                    )
                    return
                }
                "UNLOCK_GOLD" -> {
                    performCartAction(
                            7,
                            getGoldUnlockPosition()
                    )
                    return
                }
            }
        }
        performCartAction(
                7,
                errorId
        )
    }

    /**
     * The cart's steps that its button, dialogs and rows hand over by type: closing the cart, pricing
     * it again, placing the order (forced, after its confirmation), the gold unlock's steps, and every
     * other type as the next action (performNextAction).
     */
    fun handleNextAction(type: NextActionType, data: NewCartButton.CartButtonData? = null) {
        // Types not listed go to performNextAction unchanged.
        when (type) {
            NextActionType.CLOSE_CART -> onCloseCartRequested()
            NextActionType.CALCULATE_CART -> cartRepo.calculateCart()
            NextActionType.MAKE_FORCED_ORDER -> cartRepo.fetchCart(false, OrderStates.MAKE_ORDER)
            NextActionType.UNLOCK_GOLD -> performCartAction(7, getGoldUnlockPosition())
            NextActionType.REVERT_GOLD_UNLOCK -> revertGoldUnlock()
            NextActionType.REMOVE_GOLD_MEMBERSHIP -> updateGoldPlan(null)
            // The button's steps by the names the next action knows them under.
            NextActionType.OPEN_NEW_USER_FLOW -> openPhoneNumberFlow()
            NextActionType.SELECT_ADDRESS -> openPickupOrLocation()
            NextActionType.ADD_PIN -> performNextAction(NextActionType.ADD_PIN_ON_ADDRESS, data)
            NextActionType.ADD_PAYMENT -> performNextAction(NextActionType.ADD_PAYMENT_METHOD, data)
            NextActionType.CHANGE_PAYMENT -> performNextAction(NextActionType.CHANGE_PAYMENT_METHOD, data)
            NextActionType.SHOW_CANCEL_AND_PLACE_ORDER -> performNextAction(NextActionType.PLACE_ORDER, data)
            else -> performNextAction(type, data)
        }
    }

    /** Closes the cart: the page hears the close event (and the menu shows again). */
    fun onCloseCartRequested() {
        closeEvent.value = null
    }

    /** A gold action of the cart (7: the gold unlock) from the given source. */
    fun performCartAction(actionType: Int, source: Int) = performGoldAction(actionType, source)

    /** Where the gold unlock is asked from on the cart (its snackbar's type). */
    fun getGoldUnlockPosition(): Int = getGoldSnackBarType()

    /** Takes back the gold unlock (the shared cart's gold state 1: unlock offered again). */
    fun revertGoldUnlock() = performGoldActionWithTracking({ cartRepo.goldHandler.updateGoldState(1, 0) }, 7)

    /** A line's dish type as the trackers send it (the dish's type on the menu). */
    fun getItemType(itemId: String?): String? = cartRepo.selectedItems[itemId]?.firstOrNull()?.tagSlugs?.firstOrNull()

    /** Whether the cart is an online order's (not a dine-in or pickup cart). */
    fun isO2Cart(repo: CartRepo): Boolean = !(repo as CartRepoImpl).isPickupFlow()

    /** Prices the cart again while it is in front (the page is shown). */
    fun refreshForegroundCart() = cartRepo.calculateCart()

    /** The order's confirmation cancelled, from the given source. */
    fun trackConfirmationCancelled(source: String?) = Companion.trackConfirmationCancelled(this, source)

    /**
     * Every create call returns a new view model from the stored arguments, whatever class is
     * asked for; the unchecked cast holds only when that class is this one or a supertype.
     */
    class CartViewModelFactory(
        val cartMode: CartMode,
        val paymentSDKClient: PaymentProcessor,
        val sharedModel: CartSharedModel
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val cartViewModel = CartFragmentViewModel(cartMode, paymentSDKClient,sharedModel)
            return cartViewModel as T
        }
    }

}
