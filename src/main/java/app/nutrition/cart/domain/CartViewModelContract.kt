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

/**
 * Cart payment view model, also acting as the payment interactor and step callback receiver.
 * processPayment suspends and reports the outcome as a Boolean.
 */
interface CartViewModelContract :
    PaymentInteractor,
    PaymentStepCallbacks {

    val args: Bundle

    fun setScope(scope: g9.a.e0)

    fun paymentStepFlow(): g9.a.i2.e<PaymentProcessStepData>
    /**
     * Each result pairs an Intent, which may be null, with an Int code.
     */
    fun paymentResultFlow(): g9.a.i2.e<Pair<Intent?, Int>>
    fun actionFlow(): g9.a.i2.e<ActionItemData?>
    override fun orderSuccessFlow(): g9.a.i2.e<Unit>
    fun cartButtonData(): LiveData<GenericCartButton.CartButtonData>
    fun checkoutFlow(): g9.a.i2.e<Unit>
    fun placeOrderFlow(): g9.a.i2.e<Unit>
    fun dismissFlow(): g9.a.i2.e<Unit>
    fun retryFlow(): g9.a.i2.e<Unit>
    fun confirmationFlow(): g9.a.i2.e<CartButtonConfirmationData?>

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
