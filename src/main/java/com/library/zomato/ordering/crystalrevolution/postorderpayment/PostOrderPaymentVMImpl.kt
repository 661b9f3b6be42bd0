package com.library.zomato.ordering.crystalrevolution.postorderpayment

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ordering.core.crystal.payment.postorder.PostOrderPaymentVM
import app.payments.checkout.PaymentSdkClient
import com.library.zomato.ordering.basePaymentHelper.PaymentFailureData
import com.library.zomato.ordering.crystal.v4.response.NextPageDataSelectPaymentMethod
import paykit.core.client.callback.MakePaymentCallback
import paykit.core.client.callback.PaymentCallback
import paykit.core.client.callback.PaymentCompletion
import paykit.core.client.model.PaymentMethodInfo
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.DefaultPaymentMethodRequest
import payments.zomato.paymentkit.paymentszomato.model.PaymentMethodRequest
import payments.zomato.paymentkit.paymentszomato.model.PostOrderPaymentRequest
import payments.zomato.paymentkit.paymentszomato.model.PreOrderPaymentRequest
import payments.zomato.commons.paymentkitutils.PaymentCompleteStatus
import java.lang.ref.WeakReference

/**
 * Pays a placed order after the fact: the user's default method first (else the payment options
 * page), while the page shows its loading state and the "placing" sheet; then the success sheet,
 * or the failure sheet whose retry lets the user pick another method. A page that the payment needs
 * next, or the options page, comes back through [handleActivityResult] (request 900).
 */
class PostOrderPaymentVMImpl(
    private val data: NextPageDataSelectPaymentMethod?,
    private val client: PaymentSdkClient,
    /** The page that payment steps open from (held weakly: the view model outlives a recreated page). */
    var page: WeakReference<Activity>
) : ViewModel(), PostOrderPaymentVM {

    private val progress = MutableLiveData<Boolean>()
    private val bottomSheet = MutableLiveData<PostOrderBottomSheetInitModel>()
    private val finish = MutableLiveData<Boolean>()
    private val error = MutableLiveData<String>()
    private val nextPage = MutableLiveData<Intent>()
    private val dismiss = MutableLiveData<Boolean>()
    private val completion = MutableLiveData<PaymentCompletion>()

    override fun progressLiveData(): LiveData<Boolean> = progress
    override fun bottomSheetLiveData(): LiveData<PostOrderBottomSheetInitModel> = bottomSheet
    override fun finishLiveData(): LiveData<Boolean> = finish
    override fun errorLiveData(): LiveData<String> = error
    override fun paymentResultLiveData(): LiveData<Intent> = nextPage
    override fun dismissLiveData(): LiveData<Boolean> = dismiss
    override fun placeOrderLiveData(): LiveData<PaymentCompletion> = completion

    private val amount get() = data?.amount?.toString()

    /** Asks for the user's default method and pays with it; without one, opens the options page. */
    override fun fetchPostOrderData() {
        progress.value = true
        client.requestDefaultPaymentMethod(object : PaymentCallback {
            override fun onStart() = Unit
            override fun onResult(paymentMethodInfo: PaymentMethodInfo) {
                val instrument = paymentMethodInfo.paymentInstrument
                if (instrument != null) pay(instrument) else openPaymentOptions()
            }
            override fun onError(message: String) {
                error.postValue(message)
                openPaymentOptions()
            }
        }, DefaultPaymentMethodRequest(amount = amount))
    }

    private fun openPaymentOptions() {
        progress.postValue(false)
        nextPage.postValue(client.createPaymentOptionsIntent(page.get() ?: return, PaymentMethodRequest(amount = amount)))
    }

    private fun pay(instrument: PaymentInstrument) {
        val activity = page.get() ?: return
        bottomSheet.postValue(PostOrderBottomSheetInitModel(BottomSheetState.TYPE_SHOW_PLACE_ORDER_PROGRESS))
        client.startPayment(activity, instrument, PreOrderPaymentRequest(amount = amount),
            PostOrderPaymentRequest(data?.orderId, data?.paymentsHash), object : MakePaymentCallback {
                override fun onComplete(paymentCompletion: PaymentCompletion) = onPaymentComplete(paymentCompletion)
            })
    }

    private fun onPaymentComplete(result: PaymentCompletion) {
        completion.postValue(result)
        progress.postValue(false)
        dismiss.postValue(true)
        when (result.status) {
            PaymentCompleteStatus.success -> bottomSheet.postValue(
                PostOrderBottomSheetInitModel(BottomSheetState.TYPE_SHOW_SUCCESS, postPaymentSuccessData = PostPaymentSuccessData())
            )
            PaymentCompleteStatus.pending -> result.intent?.let { nextPage.postValue(it) }
            else -> bottomSheet.postValue(
                PostOrderBottomSheetInitModel(BottomSheetState.TYPE_SHOW_FAILURE,
                    PaymentFailureData(data?.orderId, result.status.name, data?.paymentsHash, result.message))
            )
        }
    }

    /** The options page's choice is paid; a payment step's result ends the payment as it says. */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data?.extras?.containsKey("status") == false) {
            pay(client.getPaymentInstrument(data))
        } else if (data != null) {
            onPaymentComplete(client.getPaymentResult(data))
        } else {
            progress.value = false
            finish.value = true
        }
    }

    override fun onSheetDismissed() {
        finish.value = true
    }

    /** A failed payment's retry: the sheet closes and the user picks a method again. */
    override fun onRetryClicked() {
        dismiss.value = true
        openPaymentOptions()
    }
}
