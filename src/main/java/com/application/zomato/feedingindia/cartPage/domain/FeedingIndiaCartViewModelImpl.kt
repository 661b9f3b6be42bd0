/*
 * Loads the page once through the data source into LiveData the activity observes, and turns the
 * donor's choices into a paid order. refreshCart stores the page in pageData and selects its
 * preselected option through pick. pick records the option id and amount text in picked and sends
 * the amount to the presenter. onCheckoutClicked needs picked, so a load or an option tap must
 * come first. It then validates the rows, calls makeOrder, gives the order id and hash to the
 * presenter and asks it to pay.
 */
package com.application.zomato.feedingindia.cartPage.domain

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.commons.utils.events.SingleLiveEvent
import com.application.zomato.R
import com.application.zomato.feedingindia.cartPage.data.model.DonationOptionsData
import com.application.zomato.feedingindia.cartPage.data.model.FICheckBoxData
import com.application.zomato.feedingindia.cartPage.data.model.FINewUserInteractionException
import com.application.zomato.feedingindia.cartPage.data.model.FeedingIndiaCartPageData
import com.application.zomato.feedingindia.cartPage.view.ZInputTypeFIData
import com.library.zomato.ordering.dine.commons.anim.DineActionProgressData
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.snippets.GenericCartButton
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import lib.common.utils.helpers.ResourceUtils
import ralrerio.cart.presentation.CartExceptionHandler
import ralrerio.cart.presentation.CartItemsMapper
import ralrerio.cart.presentation.RalreRioCartPresenter
import ralrerio.cart.presentation.RalreRioCartViewModel
import ralrerio.cart.presentation.RalreRioDataSource
import restaurant.payment.contract.PaymentLiveEvents

/**
 * The donation cart: the page asked of the server with the link's params, its rows (options,
 * donor's details, the citizenship box, information), the option picked as the amount; Donate
 * checks the required entries, makes the order with them and pays it through the presenter.
 */
class FeedingIndiaCartViewModelImpl(
    private val dataSource: RalreRioDataSource,
    private val mapper: CartItemsMapper,
    private val presenter: RalreRioCartPresenter,
    private val params: HashMap<String, String>
) : ViewModel(), RalreRioCartViewModel, PaymentLiveEvents by presenter {

    /**
     * Added to the presenter's scope and to every launch here, so exceptions in these coroutines,
     * including those thrown on purpose below, go to CartExceptionHandler.
     */
    private val handler = CartExceptionHandler(CoroutineExceptionHandler, this)
    /**
     * Null until a load succeeds; onViewReady and sendErrorEvent read it to tell the first load
     * from later ones.
     */
    private var pageData: FeedingIndiaCartPageData? = null
    /**
     * Option id and amount text; null until an option with an amount is picked, and checkout does
     * nothing while it is null.
     */
    private var picked: Pair<String, String>? = null

    override val showLoader = MutableLiveData<Boolean?>()
    override val pageTitle = MutableLiveData<String?>()
    override val cartItems = MutableLiveData<List<UniversalRvData?>?>()
    override val overlayData = MutableLiveData<NitroOverlayData?>()
    override val paymentPending: LiveData<Boolean?> = presenter.cartButton.map { presenter.isPaymentInProgress() }
    override val snackbarData = MediatorLiveData<ZTextData?>().apply {
        addSource(presenter.paymentFailureEvent) { value = ZTextData.create(13, text = it?.getMessage() ?: ResourceUtils.getString(R.string.fi_cart_error)) }
    }
    override val cartButton: LiveData<GenericCartButton.CartButtonData?> = presenter.cartButton.map { it }
    override val clearCartEvent: LiveData<Void?> = presenter.paymentSuccessEvent
    override val cartMessage = MutableLiveData<Any?>()
    override val activityResultEvent2: SingleLiveEvent<Pair<Intent, Int?>?>? = null
    override val progressEvent = SingleLiveEvent<DineActionProgressData?>()
    override val redirectUrlEvent = SingleLiveEvent<String?>()

    init {
        presenter.attachScope(viewModelScope + handler)
    }

    override fun onViewReady() {
        // Skips a reload when the view model already holds a page, as after the activity is
        // recreated, or while a load is still showing its loader.
        if (pageData == null && showLoader.value != true) refreshCart()
    }

    override fun refreshCart() {
        showLoader.value = true
        overlayData.value = null
        viewModelScope.launch(handler) {
            val answer = dataSource.getCart(HashMap(params))
            // Hidden before the null check so a missing response does not leave the loader on; the
            // exception carries the server's message to the handler.
            showLoader.value = false
            val page = answer.response ?: throw IllegalStateException(answer.message)
            pageData = page
            pageTitle.value = page.pageTitle
            cartItems.value = mapper.mapToRvData(page)
            (page.donationOptions?.itemList?.firstOrNull { it?.isSelected == true })?.let { pick(it) }
        }
    }

    override fun onRetry() = refreshCart()

    /** A touch on the page takes the last message away. */
    override fun onInteraction() {
        snackbarData.value = null
    }

    /** An option picked becomes the amount; the citizenship box keeps its state. */
    override fun onToggled(state: Boolean, data: Any) {
        when (data) {
            is DonationOptionsData -> if (state) {
                pick(data)
                // The rows' selected flags were changed in place, so the same list is set again to
                // make observers rebind and show the new tick.
                cartItems.value = cartItems.value
            }
            is FICheckBoxData -> data.isChecked = state
        }
    }

    private fun pick(option: DonationOptionsData) {
        // Compared by identity: only the instance passed in ends up selected, and every other item
        // is cleared.
        pageData?.donationOptions?.itemList?.forEach { it?.isSelected = it === option }
        // An option without an amount still moves the tick but leaves picked and the presenter's
        // amount as they were.
        val amount = option.amount ?: return
        // Whole amounts drop the decimal part: 500.0 gives "500", while 250.5 stays "250.5".
        val text = if (amount % 1 == 0.0) amount.toLong().toString() else amount.toString()
        picked = Pair(option.id.orEmpty(), text)
        presenter.updateParams(hashMapOf("amount" to text))
    }

    /** Required entries first (each empty one shows its error); then the order is made and paid. */
    override fun onCheckoutClicked() {
        val (optionId, amount) = picked ?: return
        // A second tap while the presenter is paying is ignored.
        if (presenter.isPaymentInProgress()) return
        viewModelScope.launch(handler) {
            // Starts from the link's params; the keys set below replace any of the same name.
            val body = HashMap(params)
            body["page_id"] = presenter.pageId
            body["donation_option_id"] = optionId
            body["amount"] = amount
            var missing = false
            // Every input row is checked, not just up to the first gap, so each empty required
            // field gets its own error; a field of only spaces counts as empty.
            cartItems.value?.filterIsInstance<ZInputTypeFIData>()?.forEach { row ->
                val text = row.inputTextData?.text?.trim().orEmpty()
                row.errorText = if (text.isEmpty() && row.inputTextData?.isMandatory == true)
                    row.inputTextData?.errorText?.text ?: ResourceUtils.getString(R.string.fi_cart_required) else null
                if (row.errorText != null) missing = true
                // The trimmed entry is sent under the row's post key; a row without one is
                // validated but not sent.
                row.data.postKey?.let { body[it] = text }
            }
            pageData?.citizenShipCheckbox?.let { box ->
                if (box.isMandatory == true && box.isChecked != true) {
                    snackbarData.value = ZTextData.create(13, box.errorText)
                    missing = true
                }
                box.id?.let { body[it] = if (box.isChecked == true) "1" else "0" }
            }
            if (missing) {
                cartItems.value = cartItems.value
                // Ends the coroutine before any order is made, after the rows were set again to
                // show their errors.
                throw FINewUserInteractionException()
            }
            progressEvent.value = DineActionProgressData(null, true)
            val order = try {
                dataSource.makeOrder(body)
            } finally {
                // In finally so the button is enabled again even when makeOrder throws.
                progressEvent.value = DineActionProgressData(null, false)
            }
            // Any other status, null included, shows the server's message and ends here without
            // paying.
            if (order.getStatus() != "success") {
                cartMessage.value = order.getMessage()
                return@launch
            }
            cartMessage.value = null
            presenter.updateParams(hashMapOf("order_id" to order.getOrderID().orEmpty(), "payments_hash" to order.getPaymentHash().orEmpty()))
            presenter.processPayment(null)
        }
    }

    override fun onBackPressed() {
        if (!presenter.isPaymentInProgress()) presenter.dismissPaymentScreen()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        presenter.onPaymentResult(requestCode, resultCode, data)

    /** An uncaught failure: before the page loaded, the error with retry over it; after, a message. */
    fun sendErrorEvent() {
        // postValue works from any thread, so this can be called off the main thread; the values
        // are delivered on the main thread.
        showLoader.postValue(false)
        if (pageData == null) {
            overlayData.postValue(NitroOverlayData().apply { overlayType = 1; ncvType = 1 })
        } else {
            snackbarData.postValue(ZTextData.create(13, text = ResourceUtils.getString(R.string.fi_cart_error)))
        }
    }
}
