package restaurant.payment.contract

import com.library.zomato.ordering.data.CartPaymentFailureData
import com.zomato.ui.lib.data.action.ActionItemData

/**
 * Every getter may return null, so callers must handle a missing value. getRetryCount and getDelay
 * feed the status polling sent through paymentStatusEvent.
 */
interface PaymentStatusData {
    /**
     * Gives the order id of the order.
     */
    fun getOrderID(): String?

    /**
     * Gives the status of the payment.
     */
    fun getStatus(): String?

    /**
     * Gives the polling count.
     */
    fun getRetryCount(): Int?

    /**
     * Gives the delay to retry.
     */
    fun getDelay(): Int?

    /**
     * Gives the message against it.
     */
    fun getMessage(): String?

    /**
     * Gives the CartPaymentFailureData object for handling failure cases.
     */
    fun getPaymentFailureData(): CartPaymentFailureData?

    /**
     * Gives the ActionItemData object for handling success actions.
     */
    fun getSuccessAction(): ActionItemData?
}
