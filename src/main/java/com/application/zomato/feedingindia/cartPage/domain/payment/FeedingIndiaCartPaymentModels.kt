/*
 * Gson models of the two payment answers, exposed to the payment contract through getters: the
 * order answer as PaymentFailureInfo and the status answer as PaymentStatusData. The wrapper only
 * holds the status answer and is not part of the contract itself.
 */
package com.application.zomato.feedingindia.cartPage.domain.payment

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.data.CartPaymentFailureData
import com.zomato.ui.lib.data.action.ActionItemData
import restaurant.payment.contract.PaymentFailureInfo
import restaurant.payment.contract.PaymentStatusData
import java.io.Serializable

/** make_order's answer: the donation order and its payment hash ("success"), else why not. */
class FeedingIndiaCartPlaceOrderResponse(
    @SerializedName("status") private val status: String? = null,
    @SerializedName("message") private val message: String? = null,
    @SerializedName("order_id") private val orderId: String? = null,
    @SerializedName("payments_hash") private val paymentsHash: String? = null,
    @SerializedName("amount") val amount: Double? = null
) : PaymentFailureInfo, Serializable {
    override fun getOrderID(): String? = orderId
    /**
     * The view model goes on to pay only when this equals "success".
     */
    override fun getStatus(): String? = status
    /**
     * Handed to the presenter as "payments_hash" together with the order id.
     */
    override fun getPaymentHash(): String? = paymentsHash
    override fun getMessage(): String? = message
    /**
     * This answer carries no failure data, so this is always null.
     */
    override fun getPaymentFailureData(): CartPaymentFailureData? = null
}

/** get_order_status's answer around the order's payment status. */
class FeedingIndiaCartPaymentStatusResponseWrapper(
    @SerializedName("status") val status: String? = null,
    @SerializedName("response") val response: FeedingIndiaCartPaymentStatusResponse? = null
) : Serializable

/** The order's payment status: "success" and "failed" are final; else asked again after poll_delay, at most retry_count times. */
class FeedingIndiaCartPaymentStatusResponse(
    @SerializedName("order_id") private val orderId: String? = null,
    @SerializedName("status") private val status: String? = null,
    @SerializedName("retry_count") private val retryCount: Int? = null,
    @SerializedName("poll_delay") private val delay: Int? = null,
    @SerializedName("message") private val message: String? = null,
    @SerializedName("failure_data") private val failureData: CartPaymentFailureData? = null,
    @SerializedName("success_action") private val successAction: ActionItemData? = null
) : PaymentStatusData, Serializable {
    /**
     * Each getter returns its field as parsed, null when the server left it out; no defaults are
     * added here.
     */
    override fun getOrderID(): String? = orderId
    override fun getStatus(): String? = status
    override fun getRetryCount(): Int? = retryCount
    /**
     * Passed through unchanged from poll_delay; no unit conversion happens here.
     */
    override fun getDelay(): Int? = delay
    override fun getMessage(): String? = message
    override fun getPaymentFailureData(): CartPaymentFailureData? = failureData
    override fun getSuccessAction(): ActionItemData? = successAction
}
