package com.library.zomato.ordering.menucart.viewmodels

import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.common.ui.kit.organisms.snippets.cart.listeners.CartListener
import app.common.ui.kit.organisms.snippets.interaction.listeners.InteractionListener
import lib.common.utils.helpers.ResourceUtils
import commons.livedata.Event
import app.consumer.core.analytics.Tracker
import app.consumer.core.analytics.events.TrackingEvent
import app.consumer.core.order.menu.detail.view.MenuDetailViewContract
import app.consumer.core.order.menu.helpers.PriceFormatUtils
import app.consumer.core.order.session.SessionParams
import app.consumer.core.order.tracking.OrderTrackingUtils
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.kyc.OpenKycFlowActionData
import com.library.zomato.ordering.location.useraddress.PredictedAddressClickActionData
import com.library.zomato.ordering.menucart.NewCartButton
import com.library.zomato.ordering.menucart.repo.CartRepoImpl
import com.library.zomato.ordering.menucart.repo.UpdateCartData
import com.library.zomato.ordering.menucart.rv.data.cart.CartDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.action.AuthActionData
import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import f.j.b.f.h.a.um
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.cancel

class CartFragmentViewModel(val mRepo: CartRepoImpl) : ViewModel(), MenuDetailViewContract, InteractionListener, CartListener {

    val pendingIds = HashSet<String>()
    val pendingActions = HashSet<() -> Unit>()
    val cartButtonData = MutableLiveData<NewCartButton.CartButtonData>()

    val updateCartLiveData: LiveData<UpdateCartData>
    val alertData: MediatorLiveData<AlertData>
    val rvItemsLiveData: MediatorLiveData<Event<List<UniversalRvData>>>
    val dialogData: MediatorLiveData<Event<CartDialogData>>
    var isUpdateLocationImpressionSent: Boolean = false

    /**
     * The first matching branch decides the button, so the order is the checkout order: personal
     * details, phone or name, address, serviceable address, PIN, payment, then place order. A
     * non-blank server title skips this chain.
     */
    fun buildCheckoutButtonData() {
        var nextActionType = NextActionType.NONE
        var shouldHideRightText = true
        var isEnabled = true
        var infoDialogTitle = ""
        var messageBgColorData: ZColorData? = null
        var title = ""
        var snackBarMovCheckoutData: NewCartButton.CartButtonData.SnackBarMovCheckoutData? = null
        var totalLabel = ""
        var totalAmount: String? = ""
        val rightBtnLeftTitle = mRepo.cartDataLiveData.value?.checkoutButtonData?.rightButtonData?.leftTitle?.text
        // A blank server title counts as absent, so the local chain runs.
        if (rightBtnLeftTitle.isNullOrBlank()) {
            // New-user flow only when unverified, not pickup, with no deliverable saved address
            // and no addresses at all. Other unverified users fall through to ADD_PHONE.
            if (!isUserVerified(mRepo) && !(hasSavedAddress(mRepo) && isRestaurantDelivers(mRepo))
                && !isPickupMode(mRepo) && !(mRepo.cartDataLiveData.value?.userHasAddresses ?: false)) {
                title = ResourceUtils.getString(R.string.order_add_personal_details)
                nextActionType = NextActionType.OPEN_NEW_USER_FLOW
                shouldHideRightText = false
            } else if (!isUserVerified(mRepo)) {
                // With a known name, only the phone is asked for. Otherwise the name is asked for.
                title = if (!mRepo.userName.isNullOrEmpty()) ResourceUtils.getString(R.string.enter_phone_number_at_next_step)
                else ResourceUtils.getString(R.string.enter_your_name_at_next_step)
                nextActionType = NextActionType.ADD_PHONE
                shouldHideRightText = false
            } else if (getSelectedUserAddress(mRepo) == null && !mRepo.isPreAddress && !isPickupMode(mRepo)) {
                if (mRepo.cartDataLiveData.value?.userHasAddresses == true) {
                    title = ResourceUtils.getString(R.string.select_address_at_next_step)
                    nextActionType = NextActionType.SELECT_ADDRESS
                } else {
                    title = ResourceUtils.getString(R.string.add_address_at_next_step)
                    nextActionType = NextActionType.ADD_ADDRESS
                }
            } else if (!((hasSavedAddress(mRepo) && isRestaurantDelivers(mRepo) || mRepo.isPreAddress) || isPickupMode(mRepo))) {
                title = ResourceUtils.getString(R.string.change_delivery_address_to_proceed)
                nextActionType = NextActionType.CHANGE_ADDRESS
                shouldHideRightText = false
            } else if (mRepo.isPinRequired && (mRepo.selectedLocation.userAddress?.isPinRequired
                    ?: false) && !isPickupMode(mRepo)) {
                title = ResourceUtils.getString(R.string.order_add_pin)
                nextActionType = NextActionType.ADD_PIN
                shouldHideRightText = false
            } else if (mRepo.paymentDataProvider.selectedInstrument == null) {
                title = ResourceUtils.getString(R.string.payment_add_payment)
                nextActionType = NextActionType.ADD_PAYMENT
            } else if (mRepo.paymentDataProvider.selectedInstrument?.status.equals("0")) {
                title = ResourceUtils.getString(R.string.change_payment_method)
                nextActionType = NextActionType.CHANGE_PAYMENT
                infoDialogTitle = mRepo.paymentDataProvider.selectedInstrument?.description ?: ""
            } else {
                title = ResourceUtils.getString(R.string.place_order)
                val cartData = mRepo
                val dynamicMinimumOrderValue = cartData.dynamicMinimumOrderValue
                val movInclusionList = dynamicMinimumOrderValue?.includedCharges
                val cartValue: Double
                // With included charges listed, those charges count toward the minimum order
                // value. Otherwise a different subtotal is used.
                if (movInclusionList != null)
                    cartValue = cartData.getSubtotalAfterMovInclusions(movInclusionList)
                else
                    cartValue = cartData.getSubtotalWithoutBxgyGoldAndFreeDishForSalt()
                var minOrderValue = 0.0
                // Snackbar for a cart below the minimum order value, else for a cart over its limits
                val checkoutButtonData = if (cartValue != 0.0) {
                    cartData.dynamicMinimumOrderValue?.let { orderValueData ->
                        minOrderValue = orderValueData.minimumOrderAmount ?: minOrderValue
                        when {
                            (cartValue <= 0.0) -> {
                                orderValueData.snackbar?.states?.firstOrNull { it.state == "initial" }?.initial?.let {
                                    NewCartButton.CartButtonData.SnackBarMovCheckoutData(
                                            ZTextData.createWithDefaults(13, it.title),
                                            ZImageData.createFromImageData(it.image, placeholderColor = R.color.color_transparent),
                                            it.color ?: orderValueData.snackbar?.color
                                    )
                                }
                            }
                            cartValue < minOrderValue -> {
                                val stateData = orderValueData.snackbar?.states?.firstOrNull { it.state == "item_added" }?.itemAdded
                                // Example: minimum 199.0 and cart 150.0 give 49.0, which is
                                // formatted into the title's placeholder.
                                val amountNeeded = minOrderValue - cartValue
                                val rupeesNeeded = PriceFormatUtils.formatAmount(amountNeeded)
                                val title = (stateData?.title?.text ?: "").replace("\${min_order_amount}", rupeesNeeded)
                                val titleData = ZTextData.createWithDefaults(13, stateData?.title, title, maxLines = 2)

                                // An empty title yields no snackbar, so a missing state text
                                // leaves the button enabled.
                                if (TextUtils.isEmpty(title))
                                    null
                                else NewCartButton.CartButtonData.SnackBarMovCheckoutData(
                                        titleData,
                                        ZImageData.createFromImageData(stateData?.image, placeholderColor = R.color.color_transparent),
                                        stateData?.color ?: orderValueData.snackbar?.color
                                )
                            }
                            else -> null
                        }
                    } ?: run {
                        if (!cartData.checkLimitsAndGetErrorMessage().isNullOrEmpty()) {
                            NewCartButton.CartButtonData.SnackBarMovCheckoutData(
                                    ZTextData.createWithDefaults(
                                            13,
                                            text = cartData.checkLimitsAndGetErrorMessage(),
                                            textColorRes = R.color.sushi_white),
                                    null,
                                    ColorData("black", "500")
                            )
                        } else
                            null
                    }
                } else null

                // Any snackbar, including the limits one, disables the button unless
                // acceptBelowMinOrder is true. The message is cleared so only the snackbar speaks.
                if (checkoutButtonData != null) {
                    infoDialogTitle = ""
                    isEnabled = mRepo.dynamicMinimumOrderValue?.acceptBelowMinOrder ?: false
                } else {
                    infoDialogTitle = mRepo.paymentDataProvider.selectedInstrument?.description ?: ""
                }

                // The place-order type is kept even when the button is disabled.
                nextActionType =
                        if (mRepo.paymentDataProvider.showCancelAndPlaceOrder) NextActionType.SHOW_CANCEL_AND_PLACE_ORDER
                        else NextActionType.PLACE_ORDER

                // Only this branch shows a total. All others keep an empty amount and label.
                totalAmount = mRepo.totalAmount
                totalLabel = "TOTAL"

                snackBarMovCheckoutData = checkoutButtonData

            }

        } else {
            val checkoutButtonData = mRepo.cartDataLiveData.value?.checkoutButtonData
            title = um.Q2(checkoutButtonData?.rightButtonData?.leftTitle?.text)
            infoDialogTitle = um.Q2(checkoutButtonData?.messageContainer?.title?.text)
            val clickAction = checkoutButtonData?.rightButtonData?.clickAction
            val actionData = clickAction?.actionData
            if (actionData != null) {
                // Action data wins over action type. Unmatched data or types leave NONE.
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
                ZColorData.createFromColorData(it, defaultColorId = R.color.menu_button_message_bg)
            }
            // The server's hide-left flag is inverted. A missing flag gives false, so no payment
            // data is attached below.
            shouldHideRightText = !(checkoutButtonData?.shouldHideLeftView ?: shouldHideRightText)
            // Sent at most once per view model instance, however often the button is rebuilt.
            if (!isUpdateLocationImpressionSent) {
                Tracker.track(OrderTrackingUtils.newEventBuilder().apply {
                    eventName = "CartUpdateLocationButtonImpression"
                    setVar(13, SessionParams.current())
                }.build(), "")
                isUpdateLocationImpressionSent = true
            }

            // Enabled unless the server explicitly marks the button disabled. A null flag counts
            // as enabled.
            isEnabled = mRepo.cartDataLiveData.value?.checkoutButtonData?.rightButtonData?.isDisabled != true
        }

        val checkoutButtonData = NewCartButton.CartButtonData.CartButtonCheckoutData(title, totalAmount, totalLabel, isEnabled)

        val buttonData = NewCartButton.CartButtonData(checkoutButtonData, nextActionType).apply {
            this.messageText = infoDialogTitle
            this.messageBgColor = messageBgColorData
            this.snackBarMovCheckoutData = snackBarMovCheckoutData
        }

        // Payment data is attached only when the right text is hidden and an instrument is
        // selected. The new-user, phone, change-address and PIN branches drop it.
        buttonData.cartButtonPaymentData = mRepo.paymentDataProvider.selectedInstrument?.let {
            if (shouldHideRightText) it else null
        }?.let {
            CartButtonPaymentData(it)
        }

        // The message impression is tracked only in foreground mode, yet the button is posted
        // either way.
        if (isForegroundMode()) {
            val resId = mRepo.resId.toString()
            val nextActionType = buttonData.nextActionType.toString()
            val amount = mRepo.totalAmount
            val paymentName = mRepo.paymentDataProvider.selectedPaymentName
            val serviceType = mRepo.serviceType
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
     * An empty message falls back to the generic placement failure text. The dialog is not
     * cancelable and has only an OK button.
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
     * Clears pending work and cancels the repository's jobs and scope, so no cart work runs after
     * the view model is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        pendingIds.clear()
        pendingActions.clear()
        mRepo.scopeJob?.cancel()
        mRepo.fabJob?.cancel()
        mRepo.poller?.explicitStop()
        mRepo.scope?.coroutineContext?.cancel()
    }

}
