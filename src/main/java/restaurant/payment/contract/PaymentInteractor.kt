package restaurant.payment.contract

import android.content.Intent
import com.library.zomato.ordering.basePaymentHelper.GenericPaymentSdkData

/**
 * Contract for the payment screen. processPayment suspends while the payment runs and accepts null
 * data. The on* callbacks report cancel, success or failure, and dismissPaymentScreen closes the
 * screen. Activity results come in through onPaymentResult.
 */
interface PaymentInteractor {
    /**
     * Returns the order id for this order.
     */
    fun getOrderId(): String

    /**
     * Processes the payment with the given data.
     *
     * @param paymentData the payment data that can be used to fire the payment.
     */
    suspend fun processPayment(paymentData: GenericPaymentSdkData?): Boolean

    /**
     * Gives current payment status.
     */
    fun isPaymentInProgress(): Boolean

    /**
     * Gives current payment status.
     */
    fun isPaymentCancelled(): Boolean

    /**
     * Callback to denote once the payment is cancelled by the user.
     */
    fun onPaymentCancelled()

    /**
     * Callback to denote once payment is completed successfully
     */
    fun onPaymentSuccess()

    /**
     * Callback to denote once payment is failed.
     */
    fun onPaymentFailure()

    /**
     * Closes this payment screen.
     */
    fun dismissPaymentScreen()

    /**
     * Hook to handle activity result.
     */
    fun onPaymentResult(requestCode: Int, resultCode: Int, data: Intent?)

}
