/*
 * Declares the cart screen's view-model surface. It lists the LiveData streams the UI observes
 * (loader, title, rows, overlay, payment-pending flag, snackbar, cart button, messages) and the
 * calls the UI makes back (retry, checkout, back, view ready, refresh, activity results). It also
 * inherits the interaction, item-toggle, view-model callback and payment-event contracts, so an
 * implementation must satisfy all of them.
 */
package ralrerio.cart.presentation

import android.content.Intent
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.dine.commons.anim.DineActionProgressData
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.snippets.GenericCartButton
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import app.search.filter.selection.ItemToggleListener
import app.common.ui.kit.organisms.snippets.interaction.listeners.InteractionListener
import app.commons.utils.events.SingleLiveEvent
import commons.helpers.ViewModelCallbacks
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import restaurant.payment.contract.PaymentLiveEvents

interface RalreRioCartViewModel : InteractionListener,
    ViewModelCallbacks,
    ItemToggleListener<Any>,
    PaymentLiveEvents {
    val showLoader: LiveData<Boolean?>
    val pageTitle: LiveData<String?>
    val cartItems: LiveData<List<UniversalRvData?>?>
    /**
     * overlayData and snackbarData are exposed as mutable types, so observers can also write to
     * them.
     */
    val overlayData: MutableLiveData<NitroOverlayData?>
    val paymentPending: LiveData<Boolean?>
    val snackbarData: MediatorLiveData<ZTextData?>
    fun onRetry()
    val cartButton: LiveData<GenericCartButton.CartButtonData?>
    /**
     * Typed Void?, so only the emission matters, not its value.
     */
    val clearCartEvent: LiveData<Void?>
    fun onCheckoutClicked()
    val cartMessage: LiveData<Any?>
    fun onBackPressed()
    val activityResultEvent2: SingleLiveEvent<Pair<Intent, Int?>?>?
    fun onViewReady()
    val progressEvent: SingleLiveEvent<DineActionProgressData?>?
    fun refreshCart()
    val redirectUrlEvent: SingleLiveEvent<String?>?
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    )
}
