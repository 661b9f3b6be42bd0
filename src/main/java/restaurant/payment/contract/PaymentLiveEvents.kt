package restaurant.payment.contract

import android.content.Intent
import com.library.zomato.ordering.basePaymentHelper.PaymentFailureData
import app.commons.utils.events.SingleLiveEvent

/**
 * SingleLiveEvent delivers each value once, so an observer that subscribes again does not see an
 * old success, failure or dismiss a second time. The retryEvent Triple may be null, and so may
 * each of its parts.
 */
interface PaymentLiveEvents {
    /**
     * Gives the activity results from the payment.
     */
    val activityResultEvent: SingleLiveEvent<Pair<Intent?, Int>>

    /**
     * Gives the order id of the order.
     */
    val orderIdEvent: SingleLiveEvent<String?>

    /**
     * Gives the callback when payment is successfully completed.
     */
    val paymentSuccessEvent: SingleLiveEvent<Void?>

    /**
     * Gives the callback when payment is failed.
     */
    val paymentFailureEvent: SingleLiveEvent<PaymentFailureData?>

    /**
     * Gives the callback poll for the payment status.
     */
    val paymentStatusEvent: SingleLiveEvent<PaymentStatusData?>

    /**
     * Gives the callback to dismiss the fragment.
     */
    val dismissEvent: SingleLiveEvent<Void?>

    /**
     * Gives the callback to retry the payment.
     */
    val retryEvent: SingleLiveEvent<Triple<Long?, Int?, String?>?>

}
