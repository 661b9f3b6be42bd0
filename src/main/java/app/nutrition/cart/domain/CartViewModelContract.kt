/*
 * Declares the payment side of the cart as one object that is both a PaymentInteractor and a
 * PaymentStepCallbacks receiver. It reports progress and outcomes on Channels that the cart sheet
 * collects. start is a suspend call that takes the SDK data and the CartPaymentParams built for
 * the cart. The CoroutineScope the object works in comes from outside through setScope. The
 * remaining functions let the sheet forward clicks, activity results, refreshes and dismissal back
 * into it.
 */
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
import kotlinx.coroutines.channels.Channel
import app.base.lib.cart.data.sheet.BottomSheetData2
import app.ordering.library.core.menucart.payload.CartPayload
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig

/**
 * Cart payment view model, also acting as the payment interactor and step callback receiver.
 * start sets the payment up for a priced cart and reports the outcome as a Boolean.
 */
interface CartViewModelContract :
    PaymentInteractor,
    PaymentStepCallbacks {

    val args: Bundle?

    fun setScope(scope: CoroutineScope)

    /**
     * Every flow getter here returns a Channel, so each event reaches a single collector and is
     * not replayed.
     */
    fun paymentStepFlow(): Channel<PaymentProcessStepData>
    fun paymentResultFlow(): Channel<Pair<Intent, Int>>
    fun actionFlow(): Channel<ActionItemData>
    /**
     * The override modifiers here and below mark members that a supertype already declares,
     * restated to pin their types in this contract.
     */
    override fun orderSuccessFlow(): Channel<Unit>
    fun cartButtonData(): LiveData<GenericCartButton.CartButtonData>
    fun checkoutFlow(): Channel<Unit>
    fun placeOrderFlow(): Channel<Unit>
    fun dismissFlow(): Channel<Unit>
    fun retryFlow(): Channel<Unit>
    fun retryCheckoutFlow(): Channel<Unit>
    fun confirmationFlow(): Channel<CartButtonConfirmationData?>

    override fun showProgress()

    override val paymentId: String?

    override val selectedPaymentName: String?

    suspend fun start(
        paymentSdkData: NutritionPaymentSdkData,
        orderData: CartPaymentParams
    ): Boolean

    // What the cart sheet's view model asks of its payment helper besides.
    fun payloadEventFlow(): Channel<CartPayload>
    fun cartConfirmationFlow(): Channel<BottomSheetData2>
    fun resultFlow(): Channel<Pair<Bundle, Int>>
    fun locationSearchFlow(): Channel<LocationSearchActivityStarterConfig>
    fun refreshCartFlow(): Channel<Unit>
    fun closeFlow(): Channel<Unit>
    fun showTip()
    fun onPlaceOrderClick()
    fun onPaymentMethodClick()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun getUserInfoBundle(): Bundle
    fun getPaymentMethodType(): String
    fun onCartRefresh()

    // The signals the sheet's collectors hear.
    fun clearCartSignals(): Channel<Unit>
    /**
     * These channels carry Unit, so they signal only that something happened and carry no data.
     */
    fun getCartVisibilityChannel(): Channel<Unit>
    fun getEmptyStateChannel(): Channel<Unit>
    fun getOverlayRefreshChannel(): Channel<Unit>
    fun getUserInfoRequestChannel(): Channel<Unit>
    fun onBottomSheetDismissed()
}
