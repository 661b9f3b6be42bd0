/*
 * Declares what the cart presenter exposes on top of the payment interaction and payment
 * live-event contracts: a cart-button stream, the page id, the chosen payment instrument and an
 * init event. It also declares hooks to attach a coroutine scope and to replace the request
 * params.
 */
package ralrerio.cart.presentation

import androidx.lifecycle.LiveData
import com.zomato.ui.lib.snippets.GenericCartButton
import app.commons.utils.events.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import restaurant.payment.contract.PaymentInteractor
import restaurant.payment.contract.PaymentLiveEvents

interface RalreRioCartPresenter : PaymentInteractor, PaymentLiveEvents {
    val cartButton: LiveData<GenericCartButton.CartButtonData>
    fun attachScope(lifecycleScopeProvider: CoroutineScope)
    fun updateParams(params: HashMap<String, String>)
    val pageId: String
    val selectedPaymentInstrument: PaymentInstrument?
    val initEvent: SingleLiveEvent<Void?>
}
