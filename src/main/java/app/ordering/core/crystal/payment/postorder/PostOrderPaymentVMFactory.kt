/*
 * Factory the page hands to ViewModelProvider to build the post-order payment view model. It
 * builds the model from the order data in the activity's intent, a payment client made for the
 * activity, and a weak reference to the activity.
 */
package app.ordering.core.crystal.payment.postorder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payments.checkout.PaymentSdkClient
import com.library.zomato.ordering.crystal.v4.response.NextPageDataSelectPaymentMethod
import com.library.zomato.ordering.crystalrevolution.postorderpayment.PostOrderPaymentActivity
import com.library.zomato.ordering.crystalrevolution.postorderpayment.PostOrderPaymentVMImpl
import payments.zomato.clientbridge.TokenFetcher
import java.lang.ref.WeakReference

/** Builds the page's view model over the order in the page's intent and a payment client of the page. */
class PostOrderPaymentVMFactory(private val activity: PostOrderPaymentActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // If the extra is absent or of another type, null is passed on as the data.
        val data = activity.intent?.getSerializableExtra("extra_data") as? NextPageDataSelectPaymentMethod
        val client = PaymentSdkClient(activity, "delivery", "1", "", object : TokenFetcher {})
        // The activity is held only weakly, so the view model does not keep it alive.
        return PostOrderPaymentVMImpl(data, client, WeakReference(activity)) as T
    }
}
