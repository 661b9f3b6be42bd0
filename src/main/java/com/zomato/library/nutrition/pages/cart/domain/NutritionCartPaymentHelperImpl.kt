/*
 * Connects a nutrition cart's payment steps to its screen. It extends BasePaymentHelperImpl for
 * the shared payment-SDK work and hands events to the cart view model through channels, plus a
 * LiveData for the checkout button. start stores the payment SDK data and the order parameters,
 * then either only redraws the button for a user without a valid session or initializes the
 * payment SDK. updateCartButton picks one button state and records its next action, and
 * onCheckoutClicked later routes a tap by that action to a channel, the login screen, the payment
 * picker or makePayment. Every channel send is launched in the scope given through
 * setCoroutineScope, so while no scope is set those sends are skipped.
 */
package com.zomato.library.nutrition.pages.cart.domain

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.library.zomato.ordering.basePaymentHelper.BasePaymentHelperImpl
import com.library.zomato.ordering.basePaymentHelper.PaymentFailureData
import com.library.zomato.ordering.basePaymentHelper.PaymentProcessStepData
import com.library.zomato.ordering.loginless.UserLoggedInAction
import com.library.zomato.ordering.menucart.CartButtonConfirmationData
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.zomato.commons.network.Resource
import com.zomato.library.nutrition.R
import com.zomato.library.nutrition.commons.cartManager.NutritionCartManager
import com.zomato.library.nutrition.pages.cart.data.NutritionPaymentSdkData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.snippets.GenericCartButton

import order.payment.OrderResponse
import restaurant.payment.contract.PaymentStatusData
import app.payment.models.status.PaymentStatusResponse
import app.base.lib.cart.data.sheet.BottomSheetData2
import app.ordering.library.core.menucart.payload.CartPayload
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import app.ordering.share.OrderUtils
import nutrition.cart.data.PlaceOrderActionResponse
import app.nutrition.cart.domain.CartFetcher
import app.nutrition.cart.domain.CartPaymentParams
import app.nutrition.cart.domain.CartViewModelContract
import app.nutrition.cart.domain.PollResultListener
import app.nutrition.cart.domain.CartPoller
import app.ui.common.utils.ColorUtils
import lib.common.utils.helpers.ResourceUtils

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope

/**
 * The scope and the two arguments of start stay null until setCoroutineScope and start run. The
 * button logic and the order request fall back to defaults until then.
 */
class NutritionCartPaymentHelperImpl(
    private val contextRef: WeakReference<Context>,
    private val fetcher: CartFetcher
) : BasePaymentHelperImpl(contextRef), CartViewModelContract {
    /**
     * Set only by start. Before that, serviceType and the status request use "DOTE", and
     * order_value is an empty string.
     */
    private var paymentSdkData: NutritionPaymentSdkData? = null

    private val cartButtonData = MutableLiveData<GenericCartButton.CartButtonData>()
    /**
     * Each channel here has the default capacity, so it is a rendezvous channel. A send suspends
     * until the view model receives it, which is why every send below runs inside scope?.launch
     * rather than blocking the caller.
     */
    private val refreshCartFlow = Channel<Unit>()
    private val placeOrderFlow = Channel<Unit>()
    private val confirmationFlow = Channel<CartButtonConfirmationData?>()
    private val retryCheckoutFlow = Channel<Unit>()

    private val paymentStepFlow = Channel<PaymentProcessStepData>()

    private val sdkErrorFlow = Channel<Unit>()
    private val orderSuccessFlow = Channel<Unit>()
    private val actionFlow = Channel<ActionItemData>()
    private val intentResultFlow = Channel<Pair<Intent, Int>>()

    private var scope: CoroutineScope? = null

    private var orderData: CartPaymentParams? = null

    /**
     * An SDK error reaches the view model as a signal on retryFlow, because retryFlow returns
     * sdkErrorFlow.
     */
    override fun retryFlow(): Channel<Unit> = sdkErrorFlow
    override fun orderSuccessFlow(): Channel<Unit> = orderSuccessFlow
    override fun actionFlow(): Channel<ActionItemData> = actionFlow
    override fun cartButtonData(): LiveData<GenericCartButton.CartButtonData> = cartButtonData
    override fun refreshCartFlow(): Channel<Unit> = refreshCartFlow
    override fun placeOrderFlow(): Channel<Unit> = placeOrderFlow
    override fun retryCheckoutFlow(): Channel<Unit> = retryCheckoutFlow
    override fun confirmationFlow(): Channel<CartButtonConfirmationData?> = confirmationFlow
    override fun paymentStepFlow(): Channel<PaymentProcessStepData> = paymentStepFlow

    override fun getCoroutineScope(): CoroutineScope? = scope

    override fun setCoroutineScope(scope: CoroutineScope) {
        this.scope = scope
    }

    /**
     * Built from genericSdkData's user details each time it is read. A missing country id becomes
     * 0, and an ISD code that does not parse as an Int becomes 0 ("91" gives 91, "abc" gives 0). A
     * missing phone number becomes "", and the user name is passed as is, even when null.
     */
    override val args: Bundle?
        get() = createPaymentBundle(
            paymentPageType,
            genericSdkData?.userDetails?.countryID ?: 0,
            genericSdkData?.userDetails?.countryISDCode?.toIntOrNull() ?: 0,
            genericSdkData?.userDetails?.phoneNumber ?: "",
            genericSdkData?.userDetails?.userName
        )

    /**
     * This is an empty string while no payment instrument is selected.
     */
    override val paymentId: String
        get() = selectedPaymentInstrument?.paymentMethodType ?: ""

    override val selectedPaymentName: String
        get() = selectedPaymentInstrument?.displayText ?: ""

    override val paymentPageType: String
        get() = "nutrition_cart"

    override val serviceType: String
        get() = paymentSdkData?.serviceType ?: "DOTE"

    /**
     * Builds the order request in layers: the caller's params, then the cart as JSON, then the
     * stored order parameters, then order_value. A later putAll replaces any earlier key of the
     * same name, so order_value always has the final say.
     */
    override suspend fun placeOrder(params: HashMap<String, String>): OrderResponse? {
        val map = HashMap<String, Any?>()
        map.putAll(params)
        map["cart"] = NutritionCartManager.toJson()
        orderData?.let {
            val paymentRequestParams = HashMap<String, Any?>()
            paymentRequestParams.putAll(it.buildParams())
            // With tipOverride true and a totalTip of 20, the flag is 1. A zero tip, or a
            // tipOverride that is false or null, gives 0. The flag is only added when start has
            // supplied orderData.
            val isThisOrderRelevant = it.tipOverride == true && it.totalTip > BigDecimal.ZERO
            paymentRequestParams["save_tip_for_next_order"] = if (isThisOrderRelevant) 1 else 0
            map.putAll(paymentRequestParams)
        }
        map["order_value"] = paymentSdkData?.orderValue ?: ""
        return fetcher.submitOrder(map)
    }

    /**
     * Turns the poller's callback into a suspension. The coroutine waits until PollResultListener
     * resumes it with the status resource. A null orderId is sent as an empty string.
     */
    override suspend fun requestPaymentStatus(orderId: String?): Resource<PaymentStatusResponse>? =
        suspendCancellableCoroutine { continuation ->
            val requestParams = HashMap<String, Any>()
            requestParams["service_type"] = paymentSdkData?.serviceType ?: "DOTE"
            requestParams["order_id"] = orderId ?: ""

            // the listener resumes the continuation once the poller reports a status
            val poller = CartPoller(fetcher, requestParams)

            poller.explicitStart(listener = PollResultListener(continuation))

            // Cancelling the waiting coroutine stops the poller, so polling does not go on for a
            // caller that is no longer waiting.
            continuation.invokeOnCancellation { poller.explicitStop() }
        }

    override fun paymentResultFlow(): Channel<Pair<Intent, Int>> = intentResultFlow

    override fun refreshCart() {
        scope?.launch { refreshCartFlow.send(Unit) }
    }

    /**
     * nextActionType is set by updateCartButton through updateNextActionType, or by showProgress.
     * A tap therefore does whatever the last drawn button promised.
     */
    override fun onCheckoutClicked() {
        // branches follow the pending next action
        when (nextActionType) {
            // The login screen opens only while the context is still reachable. If the weak
            // reference has been cleared, the tap does nothing.
            NextActionType.OPEN_LOGIN -> contextRef.get()?.let {
                OrderUtils.startLoginForAction(
                    it,
                    UserLoggedInAction.CUSTOM
                )
            }
            NextActionType.CLOSE_CART -> scope?.launch { orderSuccessFlow.send(Unit) }
            NextActionType.RETRY -> scope?.launch { retryCheckoutFlow.send(Unit) }
            NextActionType.MAKE_FORCED_ORDER,
            NextActionType.SHOW_CANCEL_AND_PLACE_ORDER -> scope?.launch { placeOrderFlow.send(Unit) }
            NextActionType.ADD_PAYMENT_METHOD,
            NextActionType.CHANGE_PAYMENT_METHOD -> openPaymentFlow()
            // All four actions send the same Unit signal. The receiver cannot tell them apart from
            // the signal alone and reads getUserInfoBundle for the details.
            NextActionType.OPEN_NEW_USER_FLOW,
            NextActionType.ADD_PHONE,
            NextActionType.ADD_ADDRESS,
            NextActionType.SELECT_ADDRESS -> scope?.launch { userInfoRequestChannel.send(Unit) }
            // The payload is null when genericSdkData or its button data is missing.
            NextActionType.PROCEED_TO_CHECKOUT -> scope?.launch { confirmationFlow.send(genericSdkData?.cartButtonsData?.confirmationData) }
            // The processing step is queued before makePayment starts, so the screen can show
            // progress while the payment runs.
            NextActionType.PLACE_ORDER -> {
                sendPaymentProcessingStep()
                makePayment()
            }
            else -> {
            }
        }
    }

    /**
     * This runs the same steps as the PLACE_ORDER branch, but without checking nextActionType.
     */
    override fun proceedToPayment() {
        sendPaymentProcessingStep()
        makePayment()
    }

    /**
     * The base class's failureMetaData is sent along with the failure data.
     */
    override fun onPaymentFailure(failureData: PaymentFailureData) {
        scope?.launch {
            paymentStepFlow.send(
                PaymentProcessStepData.PaymentFailure(
                    failureData,
                    failureMetaData
                )
            )
        }
    }

    /**
     * The message is dropped, and the receiver gets only a Unit signal.
     */
    override fun onPaymentSdkError(message: String?) {
        scope?.launch { sdkErrorFlow.send(Unit) }
    }

    override fun onPaymentSuccess(data: PaymentStatusData?) {
        scope?.launch {
            paymentStepFlow.send(PaymentProcessStepData.PaymentSuccess(data))
        }
    }

    /**
     * Both arguments are stored before the session check, so a later updateCartButton or
     * placeOrder sees them either way. Without a valid session this returns true without touching
     * the SDK. Otherwise it returns the result of initPaymentSdk.
     */
    override suspend fun start(
        paymentSdkData: NutritionPaymentSdkData,
        orderData: CartPaymentParams
    ): Boolean {
        this.paymentSdkData = paymentSdkData
        this.orderData = orderData
        if (!OrderUtils.hasValidSession()) {
            updateCartButton()
            return true
        } else {
            return initPaymentSdk(paymentSdkData)
        }
    }

    /**
     * The when takes the first true case, so its order is the order of precedence. For example, a
     * logged-in, initialized user who is not loading, has a verified phone and a saved address,
     * but has no selected instrument, gets the add-payment-method button. A logged-out user gets
     * the login button even before initialization.
     */
    override fun updateCartButton() {
        val isLoginRequired = !ColorUtils.isUserLoggedIn()
        // This is also true when genericSdkData or its user details are null, because null is
        // never equal to 1.
        val isPhoneVerificationRequired =
            genericSdkData?.userDetails?.isPhoneVerified != 1 ||
                    genericSdkData?.userDetails?.phoneNumber?.isBlank() == true

        // This is false whenever orderData is null, however the user's details look.
        val isAnyDetailMissing = orderData != null && (orderData?.paymentUser?.phoneNumber.isNullOrBlank() ||
                orderData?.paymentUser?.isPhoneVerified != 1 || orderData?.paymentUser?.userName.isNullOrBlank())

        val isAddressMissing = orderData?.hasSavedCard != true
        // The check is `== false`, so a null orderData counts as not missing.
        val isAnyActiveAddressMissing = orderData?.hasSavedAddress() == false

        val isPaymentInstrumentMissing = selectedPaymentInstrument == null
        // An instrument whose status is the string "0" gets the inactive-method button rather than
        // the place-order button.
        val isPaymentPreprocessing = selectedPaymentInstrument?.status == "0"
        val buttonTemplateData = when {
            isLoginRequired -> GenericCartButton.ButtonData().apply {
                paymentMethodData = null
                isEnabled = true
                ctaData = GenericCartButton.CtaData(null, null, ResourceUtils.getString(R.string.login_on_next_step))
                isFullWidth = true
                updateNextActionType(NextActionType.OPEN_LOGIN)
            }
            !isInitialized -> getDisabledButtonData()
            hasError -> getErrorButtonData()
            isLoading -> getDisabledButtonData()
            isPlacingOrder -> getPlacingOrderButtonData()
            // The new-user flow is chosen only when personal details and an active address are
            // both missing. If only one is missing, the checks further down decide.
            isAnyDetailMissing && isAnyActiveAddressMissing -> GenericCartButton.ButtonData().apply {
                paymentMethodData = null
                isEnabled = true
                ctaData = GenericCartButton.CtaData(null, null, ResourceUtils.getString(R.string.order_add_personal_details))
                isFullWidth = true
                updateNextActionType(NextActionType.OPEN_NEW_USER_FLOW)
            }
            isPhoneVerificationRequired -> getVerifyPhoneButtonData()
            isAddressMissing -> GenericCartButton.ButtonData().apply {
                paymentMethodData = null
                isEnabled = true
                ctaData = GenericCartButton.CtaData(null, null, ResourceUtils.getString(R.string.add_address_at_next_step))
                isFullWidth = true
                updateNextActionType(NextActionType.ADD_ADDRESS)
            }
            isAnyActiveAddressMissing -> GenericCartButton.ButtonData().apply {
                paymentMethodData = null
                isEnabled = true
                ctaData = GenericCartButton.CtaData(null, null, ResourceUtils.getString(R.string.select_address_at_next_step))
                isFullWidth = true
                updateNextActionType(NextActionType.SELECT_ADDRESS)
            }
            isPaymentInstrumentMissing -> getAddPaymentMethodButtonData()
            isPaymentPreprocessing -> getInactivePaymentMethodButtonData()
            else -> getPlaceOrderButtonData()
        }
        // The value posted is the base class's currentButtonData after this update, not the local
        // value. postValue allows calls from any thread, but several posts before the main thread
        // runs deliver only the last one.
        updateButtonData(buttonTemplateData)
        postCartButtonData(currentButtonData)
    }

    override fun postCartButtonData(buttonTemplateData: GenericCartButton.ButtonData) {
        cartButtonData.postValue(buttonTemplateData)
    }

    override fun onViewStart() {
        // no-op
    }

    override fun onViewStop() {
        // no-op
    }

    /**
     * A PlaceOrderActionResponse that carries an action item is forwarded to actionFlow. The
     * placing flag is then cleared and the button redrawn so it can be tapped again. Any other
     * failure goes to the base handling.
     */
    override fun handleMakeOrderFailure(placeOrderResponse: OrderResponse, message: String) {
        (placeOrderResponse as? PlaceOrderActionResponse)?.actionItemData?.let {
            scope?.launch { actionFlow.send(it) }
            isPlacingOrder = false
            updateCartButton()
        } ?: super.handleMakeOrderFailure(placeOrderResponse, message)
    }

    /**
     * This forces PLACE_ORDER and then runs checkout, so it always ends in the processing step
     * followed by makePayment.
     */
    override fun showProgress() {
        updateNextActionType(NextActionType.PLACE_ORDER)
        onCheckoutClicked()
    }

    override fun handleMakeOrderSuccess(placeOrderResponse: OrderResponse) {
        scope?.launch {
            paymentStepFlow.send(PaymentProcessStepData.PlaceOrderSuccess(placeOrderResponse))
        }
    }

    /**
     * The processing text comes from paymentSdkData and is null until start has run.
     */
    fun sendPaymentProcessingStep() {
        scope?.launch {
            paymentStepFlow.send(
                PaymentProcessStepData.Processing(
                    ZTextData.create(
                        25,
                        textData = paymentSdkData?.processingPaymentText
                    )
                )
            )
        }
    }

    override fun onPaymentCancel() {
        scope?.launch {
            paymentStepFlow.send(PaymentProcessStepData.Cancel)
        }
    }

    /**
     * The intent and request code are handed to the receiver of paymentResultFlow instead of being
     * started here.
     */
    override fun startIntentForResult(intent: Intent, requestCode: Int) {
        scope?.launch {
            intentResultFlow.send(Pair(intent, requestCode))
        }
    }

    // What the cart sheet's view model asks of the helper besides: its other event channels, the
    // button's taps, the user-info page's arguments and the refresh's loading state.
    private val payloadEventFlow = Channel<CartPayload>()
    private val cartConfirmationFlow = Channel<BottomSheetData2>()
    private val resultFlow = Channel<Pair<Bundle, Int>>()
    private val locationSearchFlow = Channel<LocationSearchActivityStarterConfig>()
    private val closeFlow = Channel<Unit>()

    override fun payloadEventFlow(): Channel<CartPayload> = payloadEventFlow
    override fun cartConfirmationFlow(): Channel<BottomSheetData2> = cartConfirmationFlow
    override fun resultFlow(): Channel<Pair<Bundle, Int>> = resultFlow
    override fun locationSearchFlow(): Channel<LocationSearchActivityStarterConfig> = locationSearchFlow
    override fun closeFlow(): Channel<Unit> = closeFlow
    /**
     * These methods reuse channels: checkoutFlow shares retryCheckoutFlow, and dismissFlow shares
     * closeFlow. Each value goes to only one receiver, so collectors on both names split the
     * events between them.
     */
    override fun checkoutFlow(): Channel<Unit> = retryCheckoutFlow
    override fun dismissFlow(): Channel<Unit> = closeFlow
    override fun setScope(scope: CoroutineScope) = setCoroutineScope(scope)
    override fun showTip() = refreshCart()
    override fun onPlaceOrderClick() = onCheckoutClicked()
    override fun onPaymentMethodClick() = openPaymentFlow()
    /**
     * Falls back to an empty Bundle if args is null.
     */
    override fun getUserInfoBundle(): Bundle = args ?: Bundle()
    override fun getPaymentMethodType(): String = paymentId

    private val clearCartSignals = Channel<Unit>()
    private val cartVisibilityChannel = Channel<Unit>()
    private val emptyStateChannel = Channel<Unit>()
    private val overlayRefreshChannel = Channel<Unit>()
    /**
     * onCheckoutClicked uses this channel even though it is declared further down. Properties are
     * set up in declaration order while the object is built, so it exists before any method can
     * run.
     */
    private val userInfoRequestChannel = Channel<Unit>()

    override fun clearCartSignals(): Channel<Unit> = clearCartSignals
    override fun getCartVisibilityChannel(): Channel<Unit> = cartVisibilityChannel
    override fun getEmptyStateChannel(): Channel<Unit> = emptyStateChannel
    override fun getOverlayRefreshChannel(): Channel<Unit> = overlayRefreshChannel
    override fun getUserInfoRequestChannel(): Channel<Unit> = userInfoRequestChannel

    /** The confirmation sheet closed without placing the order: the button is the user's again. */
    override fun onBottomSheetDismissed() {
        // The flag is cleared before the redraw so the when falls past the placing-order case.
        isPlacingOrder = false
        updateCartButton()
    }

    override fun onCartRefresh() {
        // While isLoading is set, the button is disabled unless login, initialization or an error
        // takes precedence in updateCartButton.
        isLoading = true
        updateCartButton()
    }

    companion object {
        const val initialValue = 0
    }
}
