package app.nutrition.cart.domain

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import app.checkout.payment.ui.steps.PaymentStepCallbacks
import com.library.zomato.ordering.basePaymentHelper.PaymentProcessStepData
import com.library.zomato.ordering.menucart.CartButtonConfirmationData
import com.zomato.library.nutrition.pages.cart.data.NutritionPaymentSdkData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.snippets.GenericCartButton
import restaurant.payment.contract.PaymentInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Cart payment view model, also acting as the payment interactor and step callback receiver.
 * processPayment suspends and reports the outcome as a Boolean.
 */
interface CartViewModelContract :
    PaymentInteractor,
    PaymentStepCallbacks {

    val args: Bundle

    fun setScope(scope: CoroutineScope)

    fun paymentStepFlow(): Flow<PaymentProcessStepData>
    /**
     * Each result pairs an Intent, which may be null, with an Int code.
     */
    fun paymentResultFlow(): Flow<Pair<Intent?, Int>>
    fun actionFlow(): Flow<ActionItemData?>
    override fun orderSuccessFlow(): Flow<Unit>
    fun cartButtonData(): LiveData<GenericCartButton.CartButtonData>
    fun checkoutFlow(): Flow<Unit>
    fun placeOrderFlow(): Flow<Unit>
    fun dismissFlow(): Flow<Unit>
    fun retryFlow(): Flow<Unit>
    fun confirmationFlow(): Flow<CartButtonConfirmationData?>

    override fun showProgress()

    /**
     * Both payment identifiers may be null.
     */
    override val paymentId: String?

    override val selectedPaymentName: String?

    suspend fun processPayment(
        data: NutritionPaymentSdkData,
        params: CartPaymentParams
    ): Boolean
}
