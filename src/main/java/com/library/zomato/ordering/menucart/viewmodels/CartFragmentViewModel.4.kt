package com.library.zomato.ordering.menucart.viewmodels

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.order.sdk.core.gifting.GiftingHelper
import app.order.sdk.core.menucart.helpers.contracts.MenuDetailViewContract
import app.order.sdk.core.menucart.helpers.offers.OfferCalculator
import app.order.sdk.core.menucart.models.CartModelInterface
import app.menu.curator.MenuCartHelper
import app.order.sdk.core.tracking.OrderTracker
import commons.livedata.Event
import app.commons.utils.events.SingleLiveEvent
import app.ui.kit.lib.snippets.interactions.cart.listeners.CartActionListener
import app.ui.kit.lib.snippets.interactions.gold.listeners.GoldPlanListener
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.crystalrevolution.data.interactions.DeliveryInstructionAction
import com.library.zomato.ordering.data.CartPaymentFailureData
import com.library.zomato.ordering.data.NonAvailableOrderItem
import com.library.zomato.ordering.data.PopupObject
import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.menucart.gold.data.GoldActionData
import com.library.zomato.ordering.menucart.gold.data.GoldActionWithTrackingData
import com.library.zomato.ordering.menucart.gold.views.GoldPlanBottomSheetFragment
import com.library.zomato.ordering.menucart.repo.CartMode
import com.library.zomato.ordering.menucart.repo.CartRepoImpl
import com.library.zomato.ordering.menucart.repo.UpdateCartData
import com.library.zomato.ordering.menucart.rv.data.cart.CartBillItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOrderItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartPaymentMethodNotApplicableDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartSpecialInstructionsData
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.zomato.commons.network.Resource
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.action.ActionItemData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlin.Pair
import kotlin.Triple
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import java.util.ArrayList
import java.util.HashSet

open class CartFragmentViewModel : ViewModel(), MenuDetailViewContract, GoldPlanListener, CartActionListener {

    @JvmField val cartRepo: CartRepoImpl
    @JvmField val locationSearchConfig: MutableLiveData<Event<LocationSearchActivityStarterConfig>>
    @JvmField val singleCartLiveData: MutableLiveData<Event<Triple<ArrayList<CartOrderItemData>, CartSpecialInstructionsData, CartBillItemData>>>

    @JvmField val paymentFailure: MutableLiveData<Event<Pair<Boolean, CartPaymentFailureData?>>>

    // Gold
    @JvmField val goldActionLiveData: MutableLiveData<Event<GoldActionWithTrackingData>>
    @JvmField val goldPlanEvent: MutableLiveData<Event<GoldPlanBottomSheetFragment.InitModel>>

    @JvmField val nonApplicablePaymentData: SingleLiveEvent<CartPaymentMethodNotApplicableDialogData>

    @JvmField val pendingIds: HashSet<String>
    @JvmField val updateCartLiveData: LiveData<UpdateCartData>
    @JvmField val alertLiveData: MediatorLiveData<AlertData>
    @JvmField val dialogData: MediatorLiveData<Event<CartDialogData>>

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
        // Lookup is exact and case-sensitive, so null or an unlisted string yields NONE.
        return nextActionMap[str] ?: NextActionType.NONE
    }

    /**
     * Tapping the empty cart closes the cart.
     */
    override fun onCartEmptyClick() {
        handleNextAction(NextActionType.CLOSE_CART)
    }

    /**
     * Null when there is no calculated cart data or it has no special instructions. The prefilled
     * text comes from the repo, not from the popup data.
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

    fun onRemoveCodCustomization(data: ActionItemData) {
        val actionData = data.actionData
        if (actionData !is DeliveryInstructionAction) {
            // Action data of any other type leaves the instructions as they are.
            return
        }
        // Only the action type "remove_cart_cod_customization" is passed as gifting state, which
        // can clear the gifting params.
        updateDeliveryInstructions(actionData.deliveryInstructionPostBackParams,
            "remove_cart_cod_customization" == data.actionType)
    }

    fun performAction(actionItemData: ActionItemData, actionID: Int) {
        // The formatted offer amount is null without pro offer data. A null currency formats with
        // "".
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

    fun onOosDialogButtonClick(
        actionId: Int,
        buttonActionId: Int,
        containers: List<NonAvailableOrderItem.Container>?,
        editMode: Boolean,
        buttonText: String
    ) {
        // Only button ids 8 and 3 change the cart. Any other id is still tracked below but leaves
        // the items alone.
        when (buttonActionId) {
            8 -> cartRepo.handleOutOfStockItems(null, true)
            3 -> cartRepo.handleOutOfStockItems(containers, !editMode)
        }

        val eventName = "CartOOSDialogClick"
        // Null when no containers were given, so the tracked id list is sent as null.
        val dishesIdList = containers?.map { container ->
            container.item.id
        }
        OrderTracker.sendEvent(
            eventName, actionId.toString(), buttonActionId.toString(), editMode.toString(),
            buttonText, dishesIdList?.toString())
    }

    fun validatePaymentInstrument(paymentInstrument: PaymentInstrument) {
        // Clears any earlier failure state before validating, even if this call ends up rejecting
        // the instrument.
        paymentFailure.postValue(Event(Pair(false, null)))

        val allowedPaymentMethod = cartRepo.paymentDataProvider.paymentsData?.paymentsErrorMap?.allowedPaymentMethod
        // Rejected when an allowed map exists and lacks the new method. The dialog is posted only
        // if the current instrument has an entry, otherwise it returns silently. In both cases the
        // selected instrument stays unchanged.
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

        // Reached only when no allowed map exists or it contains the new method. A disallowed
        // entry then blocks the change and shows that entry's texts.
        if (cartRepo.paymentDataProvider.paymentsData?.paymentsErrorMap?.disallowedPaymentMethod?.containsKey(
                paymentInstrument.paymentMethodTypeForPromo) == true
        ) {
            val errorData = cartRepo.paymentDataProvider.paymentsData?.paymentsErrorMap?.disallowedPaymentMethod
                ?.get(paymentInstrument.paymentMethodTypeForPromo)
            nonApplicablePaymentData.postValue(CartPaymentMethodNotApplicableDialogData(errorData!!.title,
                errorData.message, errorData.continueTitle, errorData.closeTitle, paymentInstrument))
            return
        }

        // The instrument is stored before recalculation so the recalculated cart uses it.
        cartRepo.paymentDataProvider.setPaymentInstrument(paymentInstrument)
        cartRepo.recalculateCart()
    }

    // Marks the cart as loading, re-applies the cached OT OF and priority delivery values
    // and refreshes the cart
    fun restoreCacheAndRefresh() {
        // Loading is posted first so observers show progress while cached values are re-applied.
        cartRepo.calculateCartLiveData.postValue(Resource.loading(null))

        cartRepo.otOfCacheData?.let {
            // Cache entries without an item name are skipped. A null amount counts as 0.0 and a
            // null applied flag as false.
            if (!TextUtils.isEmpty(it.itemName)) {
                cartRepo.applyOtOfCacheData(it.otOfAmount ?: 0.0, it.itemName!!, it.isOtOfApplied ?: false)
            }
        }

        cartRepo.priorityDeliveryCacheData?.let {
            if (!TextUtils.isEmpty(it.itemName)) {
                cartRepo.applyPriorityDeliveryCacheData(it.priortyDeliveryAmount ?: 0.0, it.itemName!!, it.isPDApplied ?: false)
            }
        }

        // In foreground mode both refreshes run, the foreground one first. refresh() always runs.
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

    fun isUserVerified(cartModel: CartModelInterface): Boolean {
        // Precondition: cartModel must be a CartRepoImpl, or the cast throws. Verification needs a
        // non-empty name and a phone verified as true, so a null user gives false.
        val cartRepoImpl = cartModel as CartRepoImpl
        return !TextUtils.isEmpty(cartRepoImpl.userName) && cartRepoImpl.user?.isPhoneVerified == true
    }

    fun isRestaurantDelivers(cartModel: CartModelInterface): Boolean =
        (cartModel as CartRepoImpl).selectedLocation.userAddress?.isRestaurantDelivers ?: false

    /**
     * A null address or an id of 0 or below means no saved address.
     */
    fun hasSavedAddress(cartModel: CartModelInterface): Boolean =
        ((cartModel as CartRepoImpl).selectedLocation.userAddress?.id ?: 0) > 0

    fun onCartOptionToggled(title: String, type: String, newState: Boolean) {
        when (type) {
            "donations" -> if (cartRepo.cartDataProvider.updateDonationItem(newState)) {
                cartRepo.recalculateCart()
            }
            "zomato_credits" -> {
                cartRepo.updateZomatoCreditsState(!newState)

                cartRepo.run {
                    // The tap is tracked only when credits are available. Both flags are sent as
                    // "1" or "0".
                    if (cartDataProvider.utility.isZomatoCreditAvailable) {
                        val inputCreditAmount = cartDataProvider.utility.zomatoCreditDisplayCost
                        OrderTracker.sendEvent(
                            "O2CartZCreditsTapped",
                            resId.toString(),
                            if (newState) "1" else "0",
                            if (zomatoCreditDataProvider.isSwitchTurnedOn) "1" else "0",
                            inputCreditAmount,
                            isPickupFlow = isPickupFlow
                        )
                    }
                }
            }
            else -> return
        }
    }

    fun showPopup(popupObject: PopupObject) {
        // Every popup from this path is given CHANGE_PAYMENT as its next action.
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

    fun updateDeliveryInstructions(customization: String?, isGiftingState: Boolean) {
        // Gifting params are cleared only for a gifting state when the gifting source is non-null.
        if (isGiftingState && LocationSearchSource.GIFTING.source != null) {
            GiftingHelper.giftingParams = null
        }

        // The new instruction is stored before the loading state and the recalculation, so the
        // recalculated cart includes it.
        cartRepo.deliveryInstructionsHolder.setDeliveryInstructionData(customization)
        cartRepo.calculateCartLiveData.postValue(Resource.loading(null))
        cartRepo.recalculateCart(true)
    }

    fun openLocationSearch() {
        val config = LocationSearchActivityStarterConfig(cartRepo.resId, LocationSearchSource.ORDER_CART)
        val entityName = config.mapConfig?.zomatoLocation?.run {
            // The entity name is forced only when addressId is 0. Any other id sets it to null,
            // and so does a null location.
            if (addressId == 0) {
                config.mapConfig?.zomatoLocation?.entityName
            } else {
                null
            }
        }
        config.forceEntityName = entityName
        locationSearchConfig.postValue(Event(config))
    }

}
