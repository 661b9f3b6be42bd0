/*
 * Drives the donation cart's payment state and posts every outcome as a LiveData event for the
 * page. The init block asks for the default method, updateParams fills the amount and order keys,
 * and processPayment starts the kit or requests the options page. onCompletion sorts the kit's
 * answer: success starts pollStatus, pending posts a step page, and anything else records a
 * failure. Results of started pages come back through onPaymentResult, which feeds the same paths.
 * inProgress, cancelled and failure are shared by these paths, and updateButton redraws from them
 * and params after every change.
 */
package ralrerio.cart.presentation

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.commons.utils.events.SingleLiveEvent
import app.payments.checkout.PaymentSdkClient
import com.application.zomato.R
import com.library.zomato.ordering.basePaymentHelper.GenericPaymentSdkData
import com.library.zomato.ordering.basePaymentHelper.PaymentFailureData
import com.zomato.ui.lib.snippets.GenericCartButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import lib.common.utils.helpers.ResourceUtils
import paykit.core.client.callback.PaymentCallback
import paykit.core.client.callback.PaymentCompletion
import paykit.core.client.model.PaymentMethodInfo
import payments.zomato.commons.paymentkitutils.PaymentCompleteStatus
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.DefaultPaymentMethodRequest
import payments.zomato.paymentkit.paymentszomato.model.PaymentMethodRequest
import payments.zomato.paymentkit.paymentszomato.model.PostOrderPaymentRequest
import payments.zomato.paymentkit.paymentszomato.model.PreOrderPaymentRequest
import restaurant.payment.contract.PaymentCompletionListener
import restaurant.payment.contract.PaymentStatusData
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * The donation cart's payment: the user's default method (asked at once; without one the kit's
 * options page is opened), the placed order (order_id, payments_hash and amount in the params)
 * paid through the kit, then the order's status asked again until the server calls it final. A
 * step page the kit needs, or the options page, comes back through [onPaymentResult].
 */
class RalreRioCartPresenterImpl(
    private val client: PaymentSdkClient,
    private val dataSource: RalreRioDataSource,
    /** The page the kit's steps open from (held weakly: the presenter outlives a recreated page). */
    var page: WeakReference<Activity>
) : RalreRioCartPresenter {

    /**
     * A fresh random id for each presenter instance.
     */
    override val pageId: String = UUID.randomUUID().toString()
    override val cartButton = MutableLiveData<GenericCartButton.CartButtonData>()
    override val initEvent = SingleLiveEvent<Void?>()
    override var selectedPaymentInstrument: PaymentInstrument? = null
        private set

    /**
     * Carries the intent and its request code for the page to start; the answer must come back
     * through onPaymentResult with that code.
     */
    override val activityResultEvent = SingleLiveEvent<Pair<Intent?, Int>>()
    override val orderIdEvent = SingleLiveEvent<String?>()
    override val paymentSuccessEvent = SingleLiveEvent<Void?>()
    override val paymentFailureEvent = SingleLiveEvent<PaymentFailureData?>()
    override val paymentStatusEvent = SingleLiveEvent<PaymentStatusData?>()
    override val dismissEvent = SingleLiveEvent<Void?>()
    override val retryEvent = SingleLiveEvent<Triple<Long?, Int?, String?>?>()

    /**
     * Merged across updateParams calls; a later value for the same key replaces the earlier one.
     */
    private val params = HashMap<String, String>()
    /**
     * Null until attachScope; until then the launches below are skipped, so no polling or
     * follow-up payment runs.
     */
    private var scope: CoroutineScope? = null
    /**
     * Set when the kit starts and cleared by cancel, success or failure; while set, the button is
     * disabled and shows the paying label.
     */
    private var inProgress = false
    private var cancelled = false
    /**
     * Posted by onPaymentFailure, so a failure reported from outside sends whatever the last
     * recorded failure was, possibly null.
     */
    private var failure: PaymentFailureData? = null

    /**
     * The button is drawn at once, disabled because there is no amount yet. Both answers post
     * initEvent, but only a result sets the instrument.
     */
    init {
        updateButton()
        client.requestDefaultPaymentMethod(object : PaymentCallback {
            override fun onStart() = Unit
            override fun onResult(paymentMethodInfo: PaymentMethodInfo) {
                selectedPaymentInstrument = paymentMethodInfo.paymentInstrument
                updateButton()
                initEvent.postValue(null)
            }
            override fun onError(message: String) = initEvent.postValue(null)
        }, DefaultPaymentMethodRequest())
    }

    override fun attachScope(lifecycleScopeProvider: CoroutineScope) {
        scope = lifecycleScopeProvider
    }

    override fun updateParams(params: HashMap<String, String>) {
        this.params.putAll(params)
        updateButton()
    }

    /**
     * For example amount "100", no instrument and not paying gives the amount text, the
     * choose-method text and the donate label, enabled. The same values while paying give the
     * paying label, disabled.
     */
    private fun updateButton() {
        cartButton.postValue(GenericCartButton.CartButtonData().apply {
            ctaData = GenericCartButton.CtaData(
                params["amount"]?.let { ResourceUtils.getString(R.string.fi_cart_amount, it) },
                selectedPaymentInstrument?.displayText ?: ResourceUtils.getString(R.string.fi_cart_choose_method),
                ResourceUtils.getString(if (inProgress) R.string.fi_cart_paying else R.string.fi_cart_donate)
            )
            isEnabled = !inProgress && params["amount"] != null
        })
    }

    /**
     * Empty when no order_id has been given.
     */
    override fun getOrderId(): String = params["order_id"] ?: ""

    /** True once the kit says paid (the status is then asked); false while a page opened for it, or when it failed. */
    override suspend fun processPayment(paymentData: GenericPaymentSdkData?): Boolean {
        // If the page is gone, nothing starts and the state is untouched.
        val activity = page.get() ?: return false
        val instrument = selectedPaymentInstrument ?: run {
            // With no method chosen, the options page opens with the amount; its pick comes back
            // under REQUEST_PICK and pays from there.
            activityResultEvent.postValue(Pair(client.createPaymentOptionsIntent(activity, PaymentMethodRequest(amount = params["amount"])), REQUEST_PICK))
            return false
        }
        inProgress = true
        // A new attempt clears an earlier cancellation.
        cancelled = false
        updateButton()
        // Suspends until the completion listener resumes with the kit's answer.
        val completion = suspendCancellableCoroutine<PaymentCompletion> {
            client.startPayment(activity, instrument, PreOrderPaymentRequest(amount = params["amount"]),
                PostOrderPaymentRequest(getOrderId(), params["payments_hash"]), PaymentCompletionListener(it))
        }
        return onCompletion(completion)
    }

    private fun onCompletion(completion: PaymentCompletion): Boolean {
        when (completion.status) {
            PaymentCompleteStatus.success -> {
                orderIdEvent.postValue(getOrderId())
                // The status is polled in the background while the caller already gets true.
                scope?.launch { pollStatus() }
                return true
            }
            // A pending answer without an intent posts nothing here.
            PaymentCompleteStatus.pending -> completion.intent?.let { activityResultEvent.postValue(Pair(it, REQUEST_PAY)) }
            else -> {
                failure = PaymentFailureData(getOrderId(), completion.status.name, params["payments_hash"], completion.message)
                onPaymentFailure()
            }
        }
        return false
    }

    /** Asks the order's status until it is final, or the answer's retry_count runs out (then it failed). */
    private suspend fun pollStatus() {
        // Counts the asks. With retry_count 2 and an answer that stays pending, the asks run 1 and
        // 2, each with a wait, and at the third ask 3 > 2, so it fails. A missing answer counts
        // retry_count as 0 and fails on the first ask.
        var asked = 0
        while (true) {
            val status = dataSource.getOrderStatus(hashMapOf("order_id" to getOrderId())).response
            asked++
            paymentStatusEvent.postValue(status)
            when {
                status?.getStatus() == "success" -> return onPaymentSuccess()
                // The wait uses the answer's delay in seconds, 1 if absent, so a delay of 3 waits
                // 3000 ms.
                status?.getStatus() == "failed" || asked > (status?.getRetryCount() ?: 0) -> {
                    failure = PaymentFailureData(getOrderId(), status?.getStatus(), params["payments_hash"],
                        status?.getMessage(), status?.getPaymentFailureData())
                    return onPaymentFailure()
                }
                else -> delay((status?.getDelay() ?: 1) * 1000L)
            }
        }
    }

    override fun isPaymentInProgress(): Boolean = inProgress

    override fun isPaymentCancelled(): Boolean = cancelled

    /**
     * The flag stays set until the next processPayment clears it.
     */
    override fun onPaymentCancelled() {
        cancelled = true
        inProgress = false
        updateButton()
    }

    override fun onPaymentSuccess() {
        inProgress = false
        updateButton()
        paymentSuccessEvent.postValue(null)
    }

    override fun onPaymentFailure() {
        inProgress = false
        updateButton()
        paymentFailureEvent.postValue(failure)
    }

    override fun dismissPaymentScreen() {
        dismissEvent.postValue(null)
    }

    /** The options page's pick is paid at once; a kit step's result ends the payment as it says (no result: cancelled). */
    override fun onPaymentResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Anything but an OK result with data leaves the state as it was.
            REQUEST_PICK -> if (resultCode == Activity.RESULT_OK && data != null) {
                selectedPaymentInstrument = client.getPaymentInstrument(data)
                updateButton()
                // The new method is paid straight away, without another tap.
                scope?.launch { processPayment(null) }
            }
            // A step page closed with no data counts as cancelled; otherwise its result is sorted
            // like the kit's own answer.
            REQUEST_PAY -> if (data == null) onPaymentCancelled() else onCompletion(client.getPaymentResult(data))
        }
    }

    companion object {
        /**
         * These two codes tell the options page's result from a step page's result in
         * onPaymentResult.
         */
        const val REQUEST_PICK = 1710
        const val REQUEST_PAY = 1711
    }
}
