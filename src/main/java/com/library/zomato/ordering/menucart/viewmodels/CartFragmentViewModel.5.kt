package com.library.zomato.ordering.menucart.viewmodels

import android.content.Intent
import androidx.lifecycle.LiveData
import lib.order.core.analytics.Analytics
import app.main.base.ordering.cart.CancelDialogConfig
import app.main.base.ordering.cart.callbacks.CancelCallback
import lib.order.client.core.menucart.shared.CartSharedModel
import app.main.base.ordering.instructions.tracking.InstructionsTracker
import app.main.base.ordering.location.LocationPromptManager
import app.main.base.ordering.location.LocationStore
import app.main.base.ordering.menu.detail.MenuDetailViewContract
import app.main.base.ordering.tracking.CheckoutTracker
import app.main.base.ordering.utils.AnalyticsEventFactory
import app.ordering.share.GiftingParamsHolder
import app.ordering.share.TrackingDispatcher
import commons.livedata.Event
import app.commons.utils.events.SingleLiveEvent
import lib.common.utils.helpers.ResourceUtils
import app.shared.payments.sdk.PaymentProcessor
import app.shared.ui.kit.components.snippets.actions.listeners.ActionItemHandler
import app.shared.ui.kit.components.snippets.cart.listeners.CartClickHandler
import lib.uikit.data.BasePageData
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystalrevolution.data.InstructionBottomSheetType
import com.library.zomato.ordering.crystalrevolution.data.InstructionsDataSource
import com.library.zomato.ordering.crystalrevolution.data.InstructionsDataWrapper
import com.library.zomato.ordering.data.CartPaymentFailureData
import com.library.zomato.ordering.data.CustomCartPopupData
import com.library.zomato.ordering.data.GenericPopupData
import com.library.zomato.ordering.data.PromoCodeData
import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.data.kyc.OpenKycFlowActionData
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.location.useraddress.PredictedAddressClickActionData
import com.library.zomato.ordering.menucart.NewCartButton
import com.library.zomato.ordering.menucart.gold.data.GoldCardRVData
import com.library.zomato.ordering.menucart.gold.data.GoldElementData
import com.library.zomato.ordering.menucart.repo.CartMode
import com.library.zomato.ordering.menucart.repo.CartRepoImpl
import com.library.zomato.ordering.menucart.repo.OrderStates
import com.library.zomato.ordering.menucart.repo.UpdateCartData
import com.library.zomato.ordering.menucart.rv.data.cart.CancelDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartBillItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartNextActionData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOrderItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartSpecialInstructionsData
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.text.TextData
import f.j.b.f.h.a.um
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.util.ArrayList
import java.util.HashSet
import kotlin.Pair
import kotlin.Triple

@Suppress("LeakingThis")
open class CartFragmentViewModel(private val cartMode: CartMode, private val paymentSDKClient: PaymentProcessor,
        private val sharedModel: CartSharedModel?) : ViewModel(), MenuDetailViewContract,
        CartClickHandler, ActionItemHandler {
    val pendingIds: HashSet<String>
    val nextAction: MutableLiveData<CartNextActionData>
    val locationSearchConfig: MutableLiveData<Event<LocationSearchActivityStarterConfig>>
    val cartContentLiveData: MutableLiveData<Event<Triple<ArrayList<CartOrderItemData>,
            CartSpecialInstructionsData?, CartBillItemData>>>
    val retryEvent: SingleLiveEvent<Void>
    val cartButtonData: MutableLiveData<NewCartButton.CartButtonData?>
    val specialInstructionsLiveData: MutableLiveData<Event<String?>>
    val goldCardData: SingleLiveEvent<GoldCardRVData?>
    val customPopupEvent: SingleLiveEvent<CustomCartPopupData?>
    val genericPopupData: MutableLiveData<GenericPopupData?>
    val alertLiveData: MediatorLiveData<AlertData>
    val paymentFailure: MutableLiveData<Event<Pair<Boolean, CartPaymentFailureData>>>
    val cartActionData: MutableLiveData<Event<CancelDialogConfig>>
    val isLoadingLiveData: MediatorLiveData<Boolean>
    val goldElementLiveData: MutableLiveData<GoldElementData?>
    val deeplinkAction: MutableLiveData<Event<DeeplinkActionData>>
    val activityResultData: MediatorLiveData<Pair<Intent, Int>>
    val updateCartLiveData: LiveData<UpdateCartData?>
    val cartRepo: CartRepoImpl

    class CartViewModelFactory(private val cartMode: CartMode,
                               private val paymentSDKClient: PaymentProcessor,
                               private val sharedModel: CartSharedModel) : ViewModelProvider.NewInstanceFactory() {

        /**
         * modelClass is ignored and every request yields a CartFragmentViewModel. The unchecked
         * cast only holds when this factory is asked for that class.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CartFragmentViewModel(cartMode, paymentSDKClient, sharedModel) as T
        }
    }

    fun performNextAction(nextActionType: NextActionType, cartData: NewCartButton.CartButtonData?) {
        val helper = CheckoutTracker.instance
        val instructionsTracker = InstructionsTracker.instance
        when (nextActionType) {
            // No bundle is attached; the observer only needs the action type.
            NextActionType.PROCEED_TO_CHECKOUT -> this.nextAction.postValue(CartNextActionData(nextActionType, null))
            // This is republished as OPEN_NEW_USER_FLOW, so observers never receive
            // ADD_PHONE_ADDRESS_ONLY itself.
            NextActionType.ADD_PHONE_ADDRESS_ONLY -> this.nextAction.postValue(CartNextActionData(NextActionType.OPEN_NEW_USER_FLOW,
                    createPhoneVerificationBundle(cartRepo)))
            NextActionType.ADD_PHONE -> openPhoneNumberFlow()
            NextActionType.ADD_ADDRESS -> openLocationSearch()
            NextActionType.CHANGE_PHONE -> openPhoneChange()
            // This branch assigns the value directly, while the other address branches post it. It
            // emits only when the right checkout button's action is a
            // PredictedAddressClickActionData; otherwise the tap is silently dropped.
            NextActionType.UPDATE_ADDRESS -> cartRepo.cartDataLiveData.value?.apply {
                checkoutButtonData?.rightButtonData?.clickAction?.let {
                    (it.actionData as? PredictedAddressClickActionData)?.let {
                        // A missing address id becomes 0 and missing coordinates become 0.0. The
                        // address that reaches location search is therefore never null, even when
                        // the predicted data is incomplete.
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
            // Nothing is emitted when no address is selected. When the config has a map location,
            // its entity coordinates are replaced with the ones from LocationPromptManager.
            NextActionType.ADD_PIN_ON_ADDRESS -> getSelectedUserAddress(cartRepo)?.apply {
                val config = LocationSearchActivityStarterConfig(this, cartRepo.resId,
                        LocationSearchSource.ORDER_CART, null)
                config.mapConfig?.zomatoLocation?.run {
                    entityLatitude = LocationPromptManager.getLatitude()
                    entityLongitude = LocationPromptManager.getLongitude()
                }
                locationSearchConfig.postValue(Event(config))
            }
            // Both of these types share one request value. ADD_NEW_CARD and COD share the other
            // value, 901.
            NextActionType.ADD_PAYMENT_METHOD, NextActionType.CHANGE_PAYMENT_METHOD -> launchChangePaymentMethod(900)
            NextActionType.ADD_NEW_CARD -> launchChangePaymentMethod(901)
            NextActionType.GIFTING_ORDER_CHERRY_CLICKED -> {
                // The gifting params are cleared only when the GIFTING source is non-null.
                if (null != LocationSearchSource.GIFTING.source) GiftingParamsHolder.giftingParams = null
                um.O(cartRepo, false, null, null, null, 15, null)
            }
            NextActionType.COD -> {
                instructionsTracker.trackAction(null, cartRepo.resId.toString(), InstructionsDataSource.CART.value, "ChangeMethod")
                launchChangePaymentMethod(901)
            }
            // Both this branch and ADD_INSTRCUTION_WARNING log "ContinueWithCOD". This one opens
            // the instruction sheet marked as a COD source, while the other one drops the
            // instruction.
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
            NextActionType.PLACE_ORDER -> {
                // When ordering is disabled or no calculated-cart data is loaded yet, this branch
                // does nothing at all: no dialog, no cancel callback and no impression event.
                if ((cartRepo.paymentDataProvider.placeOrderEnabled)) {
                    cartRepo.calculateCartLiveData.value?.data?.apply {
                        val cancelOrderTimer = cancelOrderTime.toInt()
                        val cartData = cartRepo.cartDataLiveData.value
                        // CancelDialogConfig is a single shared object. The dialog data, source
                        // and cancel callback must all be assigned before the event below is
                        // published, because the observer reads these fields from it. Each
                        // place-order tap overwrites whatever the previous dialog left there.
                        CancelDialogConfig.cancelDialogData = CancelDialogData(
                                cancelOrderTimer,
                                ResourceUtils.getString(R.string.place_order),
                                cartData?.address,
                                paymentName = cartRepo.paymentDataProvider.selectedPaymentInstrument?.displayText,
                                paymentInstrument = cartRepo.paymentDataProvider.selectedPaymentInstrument,
                                promoCodeData = PromoCodeData().apply {
                                    title = TextData(cartRepo.cartVoucherDataProvider?.voucher?.title)
                                    subtitle = TextData(cartRepo.cartVoucherDataProvider?.voucher?.subTitle)
                                    code = um.Q2(cartRepo.cartVoucherDataProvider.code)
                                    // This takes the state of the first offer item that has one.
                                    // It stays null when there are no offers or none carries a
                                    // state.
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
            NextActionType.REFRESH_CART -> {
                um.M2(cartRepo, false, OrderStates.PAYMENT_ELIGIBILITY, 1, null)
                trackCartViewed()
            }
            NextActionType.GOLD_PAYMENT_UNAVAILABLE -> {
                um.O(cartRepo, false, null, null, null, 15, null)
            }
            // This refreshes the cart the same way as REFRESH_CART and also logs the
            // payment-failed retry tap.
            NextActionType.FETCH_FRESH_CART -> {
                um.M2(cartRepo, false, OrderStates.PAYMENT_ELIGIBILITY, 1, null)
                val resId = cartRepo.resId
                val pId = cartRepo.paymentDataProvider.selectedPaymentName
                val menuId = cartRepo.menuId
                // This is formatted as "lat,lng", for example "12.97,77.59". Each missing
                // coordinate becomes 0.0, so with no address the value is "0.0,0.0".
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
            // The value carries nothing. Observers react to the emission alone.
            NextActionType.RETRY -> retryEvent.value = null
            NextActionType.OPEN_GOLD_PLAN -> openGoldPlan()
            NextActionType.OPEN_WALLET -> {
                // The gold plan is opened before the promos screen.
                openGoldPlan()
                openPromos()
            }
            NextActionType.JOIN_GOLD -> performGoldAction(7, getGoldSnackBarType())
            NextActionType.REMOVE_GOLD -> updateGoldPlan(null)
            NextActionType.REMOVE_WALLET_STORE_CREDIT -> {
                cartRepo.walletStoreCredit = null
                um.O(cartRepo, false, null, null, null, 15, null)
            }
            NextActionType.REMOVE_SELECTED_GOLD_PLAN -> cartRepo.removeSelectedGoldPlan()
            NextActionType.ADD_INSTRCUTION_WARNING -> {
                instructionsTracker.trackAction(null, cartRepo.resId.toString(), InstructionsDataSource.CART.value, "ContinueWithCOD")
                // The delivery instruction is cleared first so that the refresh recomputes the
                // cart without it.
                cartRepo.cartInstructions.setDeliveryInstructionData(null)
                refresh()
            }
            NextActionType.OPEN_KYC_ON_CHECKOUT -> {
                val actionData = cartRepo.cartDataLiveData.value?.checkoutButtonData?.rightButtonData
                        ?.clickAction?.actionData
                (actionData as? OpenKycFlowActionData)?.let {
                    this.nextAction.postValue(CartNextActionData(NextActionType.KYC_VERIFICATION_FLOW, createKycBundle(it)))
                }
            }
            else -> {}
        }

        // This tracking block runs after every branch above, including the empty else branch. It
        // keys off cartData.nextActionType, not the nextActionType argument, so the label logged
        // can differ from the action just performed.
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
                // PROCEED_TO_CHECKOUT is logged as "place-order", while PLACE_ORDER itself falls
                // through to the default label.
                NextActionType.PROCEED_TO_CHECKOUT -> "place-order"
                else -> um.Q2(data.nextActionType.name)
            }
            // The update-location event is extra to the checkout-tapped event below and is sent
            // before it, only for UPDATE_ADDRESS.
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

    override fun handleActionItemClick(data: ActionItemData?, trackingData: BasePageData?) {
        // Tracking is skipped when trackingData is null, but the action below still runs. When
        // tracking does happen, it fires before the action.
        trackingData?.run {
            TrackingDispatcher.instance.track(trackingData, "tap")
        }
        performAction(data, 6)
    }

}
