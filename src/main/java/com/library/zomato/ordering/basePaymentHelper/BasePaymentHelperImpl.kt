/*
 * Drives a cart page's payment through the payment kit's client. initPaymentSdk creates the client
 * once and fetches the default method; openPaymentFlow and onActivityResult let the user pick
 * another. makePayment places the order and then starts the kit's payment. On a kit success,
 * requestPaymentStatus is asked once before success or failure is reported. The steps share the
 * flags isLoading, isPlacingOrder and cancelled, plus the stored orderId and client.
 * updateCartButton is called after they change. Subclasses supply the scope, network calls, page
 * callbacks and activity launching. makePayment does nothing without a scope, and pay needs
 * initPaymentSdk to have created the client.
 */
package com.library.zomato.ordering.basePaymentHelper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.payment.models.status.PaymentStatusResponse
import app.payments.checkout.PaymentSdkClient
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.snippets.GenericCartButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import order.payment.OrderResponse
import paykit.core.client.callback.MakePaymentCallback
import paykit.core.client.callback.PaymentCallback
import paykit.core.client.callback.PaymentCompletion
import paykit.core.client.model.PaymentMethodInfo
import payments.zomato.clientbridge.TokenFetcher
import payments.zomato.commons.paymentkitutils.PaymentCompleteStatus
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.DefaultPaymentMethodRequest
import payments.zomato.paymentkit.paymentszomato.model.PaymentMethodRequest
import payments.zomato.paymentkit.paymentszomato.model.PostOrderPaymentRequest
import payments.zomato.paymentkit.paymentszomato.model.PreOrderPaymentRequest
import restaurant.payment.contract.PaymentInteractor
import restaurant.payment.contract.PaymentStatusData
import java.lang.ref.WeakReference
import kotlin.coroutines.resume

/**
 * A cart page's payment through the payment kit's client: the user's default method (or the one
 * picked on the kit's options page), the cart button's state, and the order: placed by the page,
 * paid through the kit, then its status polled until the backend says it is paid.
 */
abstract class BasePaymentHelperImpl(private val contextRef: WeakReference<Context>) : PaymentInteractor {

    /**
     * Kept from initPaymentSdk so openPaymentFlow can send the same priceText.
     */
    var genericSdkData: GenericPaymentSdkData? = null
    var selectedPaymentInstrument: PaymentInstrument? = null
    /**
     * Becomes true once the default-method request has answered, whether with a method or an
     * error.
     */
    var isInitialized = false
    var hasError = false
    var isLoading = false
    var isPlacingOrder = false
    /**
     * Follows the last value given to updateNextActionType or updateButtonData.
     */
    var nextActionType = NextActionType.NONE
    var currentButtonData = GenericCartButton.ButtonData()
    /** Sent with a failed payment's step: the failed order's id. */
    var failureMetaData: Map<String, String>? = null
    /**
     * Created by the first initPaymentSdk and reused afterwards. openPaymentFlow and
     * onActivityResult return early, and pay reports an error, while it is null.
     */
    private var client: PaymentSdkClient? = null
    /**
     * Set only after the backend accepts an order. It is used for the status request and the
     * failure data, and getOrderId returns an empty string while it is null.
     */
    private var orderId: String? = null
    /**
     * Cleared by each makePayment and set by onPaymentCancelled.
     */
    private var cancelled = false

    abstract val paymentPageType: String
    abstract val serviceType: String
    abstract fun getCoroutineScope(): CoroutineScope?
    abstract fun setCoroutineScope(scope: CoroutineScope)
    /**
     * makePayment catches anything this throws and treats it as a null response.
     */
    abstract suspend fun placeOrder(params: HashMap<String, String>): OrderResponse?
    abstract suspend fun requestPaymentStatus(orderId: String?): Resource<PaymentStatusResponse>?
    abstract fun refreshCart()
    abstract fun onCheckoutClicked()
    abstract fun proceedToPayment()
    abstract fun onPaymentFailure(failureData: PaymentFailureData)
    abstract fun onPaymentSdkError(message: String?)
    abstract fun onPaymentSuccess(data: PaymentStatusData?)
    abstract fun updateCartButton()
    abstract fun postCartButtonData(buttonTemplateData: GenericCartButton.ButtonData)
    abstract fun onViewStart()
    abstract fun onViewStop()
    abstract fun showProgress()
    abstract fun onPaymentCancel()
    abstract fun startIntentForResult(intent: Intent, requestCode: Int)
    abstract fun handleMakeOrderSuccess(placeOrderResponse: OrderResponse)

    fun updateNextActionType(type: NextActionType) {
        nextActionType = type
    }

    fun updateButtonData(data: GenericCartButton.ButtonData) {
        currentButtonData = data
        nextActionType = data.nextActionType
    }

    private fun button(text: String, type: NextActionType, enabled: Boolean = true) = GenericCartButton.ButtonData().apply {
        paymentMethodData = selectedPaymentInstrument
        isEnabled = enabled
        ctaData = GenericCartButton.CtaData(null, null, text)
        updateNextActionType(type)
    }

    /**
     * The loading and placing-order states are disabled with NextActionType.NONE. For example,
     * getErrorButtonData gives an enabled Retry button with RETRY.
     */
    fun getDisabledButtonData() = button("Loading…", NextActionType.NONE, false)
    fun getErrorButtonData() = button("Retry", NextActionType.RETRY)
    fun getPlacingOrderButtonData() = button("Placing order…", NextActionType.NONE, false)
    fun getVerifyPhoneButtonData() = button("Verify phone number", NextActionType.ADD_PHONE)
    fun getAddPaymentMethodButtonData() = button("Add payment method", NextActionType.ADD_PAYMENT_METHOD)
    fun getInactivePaymentMethodButtonData() = button("Change payment method", NextActionType.CHANGE_PAYMENT_METHOD)
    fun getPlaceOrderButtonData() = button("Place order", NextActionType.PLACE_ORDER)

    fun createPaymentBundle(pageType: String, countryId: Int, isdCode: Int, phone: String, userName: String?) = Bundle().apply {
        putString("page_type", pageType)
        putInt("country_id", countryId)
        putInt("country_isd_code", isdCode)
        putString("phone", phone)
        putString("name", userName)
    }

    /** The kit's client for this page, and the user's default method for the order's value. */
    suspend fun initPaymentSdk(data: GenericPaymentSdkData): Boolean {
        // Stored before the context check, so the price is kept even when false is returned.
        genericSdkData = data
        val context = contextRef.get() ?: return false
        // A missing country id falls back to 1. An existing client is reused, so later calls keep
        // the first call's service type and country.
        val sdk = client ?: PaymentSdkClient(context, serviceType, (data.userDetails?.countryID ?: 1).toString(), "", object : TokenFetcher {})
        client = sdk
        isLoading = true
        updateCartButton()
        // Turns the callback request into a suspension. The isActive checks stop a second resume
        // or one after cancellation, and an error resumes with null.
        val info = suspendCancellableCoroutine<PaymentMethodInfo?> { continuation ->
            sdk.requestDefaultPaymentMethod(object : PaymentCallback {
                override fun onStart() = Unit
                override fun onResult(paymentMethodInfo: PaymentMethodInfo) { if (continuation.isActive) continuation.resume(paymentMethodInfo) }
                override fun onError(message: String) { if (continuation.isActive) continuation.resume(null) }
            }, DefaultPaymentMethodRequest(amount = data.priceText))
        }
        // A failed lookup keeps the previously selected method instead of clearing it.
        selectedPaymentInstrument = info?.paymentInstrument ?: selectedPaymentInstrument
        isLoading = false
        isInitialized = true
        updateCartButton()
        return true
    }

    /** The kit's options page; the picked method comes back in onActivityResult. */
    fun openPaymentFlow() {
        val context = contextRef.get() ?: return
        val sdk = client ?: return
        // The options page gets the same price as the default lookup, and its result returns under
        // REQUEST_PAYMENT_OPTIONS.
        startIntentForResult(sdk.createPaymentOptionsIntent(context, PaymentMethodRequest(amount = genericSdkData?.priceText)), REQUEST_PAYMENT_OPTIONS)
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val sdk = client ?: return
        // Null data from a payment step during an order counts as the user backing out: the flag
        // clears and the cancel callbacks run. Null data for the options page is ignored.
        if (data == null) {
            if (requestCode == REQUEST_PAYMENT_STEP && isPlacingOrder) {
                isPlacingOrder = false
                onPaymentCancelled()
                updateCartButton()
            }
            return
        }
        when (requestCode) {
            // Only RESULT_OK changes the method; any other result keeps the current one.
            REQUEST_PAYMENT_OPTIONS -> if (resultCode == Activity.RESULT_OK) {
                selectedPaymentInstrument = sdk.getPaymentInstrument(data)
                updateCartButton()
            }
            // The step's result is finished on the scope; with no scope it is dropped.
            REQUEST_PAYMENT_STEP -> getCoroutineScope()?.launch { onPaymentComplete(sdk.getPaymentResult(data)) }
        }
    }

    /** Places the order; a placed order is paid through the kit and its status polled. */
    fun makePayment() {
        val scope = getCoroutineScope() ?: return
        // The flag is set and the button redrawn before the network call. Any earlier cancellation
        // is forgotten.
        isPlacingOrder = true
        cancelled = false
        updateCartButton()
        scope.launch {
            val response = runCatching { placeOrder(HashMap()) }.getOrNull()
            // A null response, a thrown exception or any status other than "success" fails.
            // FailedOrder supplies status "failed" and a null order id when there is no response.
            if (response == null || response.getStatus() != "success") {
                handleMakeOrderFailure(response ?: FailedOrder, response?.getMessage() ?: "Could not place the order")
                return@launch
            }
            // Stored before the success hook and payment, so the status request and failure data
            // can use it.
            orderId = response.getOrderID()
            handleMakeOrderSuccess(response)
            pay(response)
        }
    }

    private fun pay(order: OrderResponse) {
        val context = contextRef.get()
        val instrument = selectedPaymentInstrument
        val sdk = client
        if (context == null || instrument == null || sdk == null) {
            onPaymentSdkError("No payment method")
            return
        }
        sdk.startPayment(context, instrument, PreOrderPaymentRequest(amount = order.getAmount()),
            PostOrderPaymentRequest(order.getOrderID(), order.getPaymentsHash()), object : MakePaymentCallback {
                override fun onComplete(paymentCompletion: PaymentCompletion) {
                    // The kit's callback moves onto the subclass scope because onPaymentComplete
                    // suspends.
                    getCoroutineScope()?.launch { onPaymentComplete(paymentCompletion) }
                }
            })
    }

    private suspend fun onPaymentComplete(completion: PaymentCompletion) {
        when (completion.status) {
            PaymentCompleteStatus.success -> {
                // Success is reported only when the status request returns SUCCESS with data. For
                // example, SUCCESS with null data still goes to fail under the kit's status name.
                val status = requestPaymentStatus(orderId)
                isPlacingOrder = false
                val paid = status?.data
                if (status?.status == Resource.Status.SUCCESS && paid != null) onPaymentSuccess(StatusData(paid))
                else fail(completion.status.name, status?.message ?: completion.message)
            }
            // A pending result with an intent starts the next step, whose result returns through
            // onActivityResult as REQUEST_PAYMENT_STEP while isPlacingOrder stays set. A pending
            // result without an intent fails.
            PaymentCompleteStatus.pending -> completion.intent?.let { startIntentForResult(it, REQUEST_PAYMENT_STEP) }
                ?: fail(completion.status.name, completion.message)
            else -> fail(completion.status.name, completion.message)
        }
        // Runs after every branch, so the button shows the cleared or kept flags.
        updateCartButton()
    }

    private fun fail(status: String, message: String?) {
        isPlacingOrder = false
        // With no stored orderId, the metadata holds an empty string.
        failureMetaData = mapOf("order_id" to (orderId ?: ""))
        onPaymentFailure(PaymentFailureData(orderId, status, null, message))
    }

    /**
     * Open so a page can handle a refused order itself. The default reports the response's own id
     * and status with the given message.
     */
    open fun handleMakeOrderFailure(placeOrderResponse: OrderResponse, message: String) {
        isPlacingOrder = false
        onPaymentFailure(PaymentFailureData(placeOrderResponse.getOrderID(), placeOrderResponse.getStatus(), null, message))
        updateCartButton()
    }

    override fun getOrderId(): String = orderId ?: ""
    /**
     * Returns false for null data without touching the client.
     */
    override suspend fun processPayment(paymentData: GenericPaymentSdkData?): Boolean = paymentData != null && initPaymentSdk(paymentData)
    override fun isPaymentInProgress(): Boolean = isPlacingOrder
    override fun isPaymentCancelled(): Boolean = cancelled
    override fun onPaymentCancelled() {
        cancelled = true
        onPaymentCancel()
    }
    override fun onPaymentSuccess() = onPaymentSuccess(null)
    override fun onPaymentFailure() = onPaymentFailure(PaymentFailureData(orderId))
    override fun dismissPaymentScreen() {}
    override fun onPaymentResult(requestCode: Int, resultCode: Int, data: Intent?) = onActivityResult(requestCode, resultCode, data)

    /** A polled status that says paid, as the payment steps read it. */
    private class StatusData(private val response: PaymentStatusResponse) : PaymentStatusData {
        override fun getOrderID() = response.orderID
        override fun getStatus() = response.status
        override fun getRetryCount() = response.retryCount
        override fun getDelay() = response.delay
        override fun getMessage() = response.message
        override fun getPaymentFailureData() = null
        override fun getSuccessAction() = null
    }

    /**
     * Used by makePayment when placeOrder returned null or threw.
     */
    private object FailedOrder : OrderResponse {
        override fun getOrderID(): String? = null
        override fun getStatus() = "failed"
        override fun getMessage(): String? = null
        override fun getPaymentsHash(): String? = null
        override fun getAmount(): String? = null
    }

    companion object {
        /**
         * onActivityResult tells the options page and a payment step apart by these codes, so the
         * hosting screen must not reuse them.
         */
        const val REQUEST_PAYMENT_OPTIONS = 1709
        const val REQUEST_PAYMENT_STEP = 1710
    }
}
