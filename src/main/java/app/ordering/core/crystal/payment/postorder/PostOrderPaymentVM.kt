package app.ordering.core.crystal.payment.postorder

import android.content.Intent
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.crystalrevolution.postorderpayment.PostOrderBottomSheetInitModel
import paykit.core.client.callback.PaymentCompletion

/**
 * The post-order payment page's view model: it pays a placed order with the user's default method
 * (or one the user picks), showing progress, then the success or failure sheet.
 */
interface PostOrderPaymentVM {
    /** Whether the page shows its loading state. */
    fun progressLiveData(): LiveData<Boolean>
    /** The sheet to show: placing the payment, its success or its failure. */
    fun bottomSheetLiveData(): LiveData<PostOrderBottomSheetInitModel>
    /** The page is done. */
    fun finishLiveData(): LiveData<Boolean>
    /** A message to tell the user. */
    fun errorLiveData(): LiveData<String>
    /** A page to open for the payment (the payment options page, or a payment's next step); its result comes back as request 900. */
    fun paymentResultLiveData(): LiveData<Intent>
    /** The shown sheet is to close. */
    fun dismissLiveData(): LiveData<Boolean>
    /** The payment's end, as the kit reports it. */
    fun placeOrderLiveData(): LiveData<PaymentCompletion>

    fun fetchPostOrderData()
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onSheetDismissed()
    fun onRetryClicked()
}
