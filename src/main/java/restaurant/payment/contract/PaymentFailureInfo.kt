package restaurant.payment.contract

import com.library.zomato.ordering.data.CartPaymentFailureData

/**
 * Like PaymentStatusData but with a payment hash and no polling or success fields. Every value may
 * be null.
 */
interface PaymentFailureInfo {
    /**
     * Gives the order id of the order.
     */
    fun getOrderID(): String?

    /**
     * Gives the status of the payment.
     */
    fun getStatus(): String?

    /**
     * Gives the payment hash against the order.
     */
    fun getPaymentHash(): String?

    /**
     * Gives the message against it.
     */
    fun getMessage(): String?

    /**
     * Gives the CartPaymentFailureData object for handling failure cases.
     */
    fun getPaymentFailureData(): CartPaymentFailureData?
}
