package com.library.zomato.ordering.basePaymentHelper

import com.library.zomato.ordering.data.CartPaymentFailureData
import restaurant.payment.contract.PaymentFailureInfo
import java.io.Serializable

/**
 * A payment that failed, as the payment helpers report it: the order, the payment's status, hash
 * and message, and the failure sheet's data. Sent in a bundle, so it stays Serializable.
 */
data class PaymentFailureData(
    private val orderId: String? = null,
    private val status: String? = null,
    private val paymentHash: String? = null,
    private val message: String? = null,
    private val failureData: CartPaymentFailureData? = null
) : PaymentFailureInfo, Serializable {
    override fun getOrderID(): String? = orderId
    override fun getStatus(): String? = status
    override fun getPaymentHash(): String? = paymentHash
    override fun getMessage(): String? = message
    override fun getPaymentFailureData(): CartPaymentFailureData? = failureData
}
