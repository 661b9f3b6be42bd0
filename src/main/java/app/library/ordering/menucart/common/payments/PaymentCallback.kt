package app.library.ordering.menucart.common.payments

import com.library.zomato.ordering.data.CartPaymentFailureData
import com.library.zomato.ordering.data.MakeOnlineOrderResponse
import com.library.zomato.ordering.menucart.repo.CartRepoImpl
import com.library.zomato.ordering.menucart.repo.NetworkResource
import com.zomato.commons.network.Resource
import paykit.core.client.callback.MakePaymentCallback
import paykit.core.client.callback.PaymentCompletion
import payments.zomato.commons.paymentkitutils.PaymentCompleteStatus

/**
 * Hears a placed order's payment: paid, the order stands (the cart's order result); failed, the
 * cart shows the payment's failure; pending with a page to open, the cart opens it and hears its
 * result.
 */
class PaymentCallback(private val repo: CartRepoImpl, private val response: MakeOnlineOrderResponse) : MakePaymentCallback {
    override fun onComplete(paymentCompletion: PaymentCompletion) {
        when (paymentCompletion.status) {
            PaymentCompleteStatus.success -> repo.makeOrderLD.postValue(NetworkResource(Resource.Status.SUCCESS, response, null))
            PaymentCompleteStatus.pending -> paymentCompletion.intent?.let { repo.startActivityForResultLD.postValue(Pair(it, REQUEST_PAYMENT)) }
            else -> repo.makeOrderLD.postValue(NetworkResource(Resource.Status.ERROR, null, CartPaymentFailureData(message = paymentCompletion.message)))
        }
    }

    companion object {
        const val REQUEST_PAYMENT = 902
    }
}
