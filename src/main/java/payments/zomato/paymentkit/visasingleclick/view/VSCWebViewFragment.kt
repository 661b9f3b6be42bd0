/*
 * Runs one saved-card payment inside a full-screen WebView. onViewCreated builds the view model
 * from the page data and wires up its events; on a first creation only, pay() then sends
 * make_payment. A usable pending answer goes to the view model, whose transactionDetails event
 * loads the checkout page. When that page heads for the response URL, the held transaction goes
 * back to the view model. Its token, tokenless and re-cache events close the page as "pending",
 * any other answer closes it at once with the server's status, and trackId keeps the answer's id
 * for getTrackId.
 */
package payments.zomato.paymentkit.visasingleclick.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.network.api.service.ApiCallback
import app.payment.core.vsc.VscEnrollmentClient
import app.payment.models.makepayment.MakePaymentResponse
import app.payments.checkout.PaymentRegistries
import app.vsc.viewmodel.VSCViewModel
import app.vsc.webview.VSCWebviewBackPressCallback
import commons.livedata.EventObserver
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import paykit.core.network.utils.JsonMapper
import paykit.core.sdk.api.ApiClient
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.models.Response.MakePaymentTransaction
import payments.zomato.paymentkit.utils.ViewModelFactory
import payments.zomato.paymentkit.visasingleclick.models.SingleClickParams
import payments.zomato.paymentkit.visasingleclick.models.VSCPaymentInitModel
import payments.zomato.vsckit.models.VSCInitData
import retrofit2.Call
import retrofit2.Response

/**
 * The single-click card payment page (handle "page_visa_single_click", page data a
 * [VSCPaymentInitModel]): pays with the saved card, shows the provider's checkout page of a pending
 * payment until it returns to the response URL, and ends with the payment's status as its result
 * ("status", "message"). Back asks before cancelling the payment.
 */
class VSCWebViewFragment : Fragment() {

    /**
     * Stays empty until a make_payment answer carries a track id; a later answer without one keeps
     * the earlier id.
     */
    private var trackId: String = ""
    /**
     * Set in onViewCreated, so reading it before the view exists throws.
     */
    lateinit var viewModel: VSCViewModel
    private lateinit var webView: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebView(inflater.context)
        return webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the arguments lack a VSCPaymentInitModel under "page_data", and
        // likewise below if the instrument's object is not a ZCard.
        val model = requireArguments().getSerializable("page_data") as VSCPaymentInitModel
        val card = model.paymentInstrument.defaultObject as ZCard
        // A first-time user comes with the enrolment's params; a repeat user without them.
        val params = model.map?.get("single_click_params")?.let { JsonMapper.gson.fromJson(it, SingleClickParams::class.java) }
        // The provider is keyed on this fragment, so a recreated view gets the same view model
        // back and the factory runs only when none exists yet.
        viewModel = ViewModelProvider(this, ViewModelFactory {
            VSCViewModel(card, params, VscEnrollmentClient(requireContext(), VSCInitData(card.cardId.toString(), card.paymentsUserId)))
        })[VSCViewModel::class.java]
        // Bound to the view's lifecycle, so the callback is dropped with the view and added again
        // for a new one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, VSCWebviewBackPressCallback(this, true))

        // Peeked, not taken once: a view made again (a rotation) loads the pending payment's page again.
        viewModel.transactionDetails.observe(viewLifecycleOwner) { event ->
            val details = event.peekContent() ?: return@observe
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Returning false lets the WebView load every other URL itself; the response
                    // URL is held back and its outcome is left to the view model.
                    if (!url.startsWith(details.responseUrl)) return false
                    viewModel.handleTransactionResponse(pending)
                    return true
                }
            }
            webView.loadUrl(details.checkoutUrl)
        }
        // The provider's page is done: the backend now holds the payment's outcome.
        val done = EventObserver<Unit> { finishWith("pending", null) }
        viewModel.tokenSet.observe(viewLifecycleOwner, done)
        viewModel.tokenless.observe(viewLifecycleOwner, done)
        viewModel.reCacheFailed.observe(viewLifecycleOwner, done)
        viewModel.message.observe(viewLifecycleOwner, EventObserver { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() })
        viewModel.finish.observe(viewLifecycleOwner, EventObserver { activity?.finish() })

        // A restored state means make_payment was already sent, so a recreation does not pay
        // twice.
        if (savedInstanceState == null) pay(model)
    }

    /**
     * The transaction whose checkout page is shown, handed back when that page reaches the
     * response URL.
     */
    private var pending: MakePaymentTransaction? = null

    private fun pay(model: VSCPaymentInitModel) {
        val payload = PaymentRegistries.repeatRegistry.buildPaymentJson(requireActivity(), model.paymentRequest, model.paymentInstrument, model.map)
        ApiClient.instance().makePayment(payload.toRequestBody("application/json".toMediaType()), requireContext().packageName)
            .enqueue(object : ApiCallback<MakePaymentResponse>() {
                override fun onResponse(call: Call<MakePaymentResponse>, response: Response<MakePaymentResponse>) {
                    val details = response.body()?.statusDetails
                    val transaction = details?.transaction
                    // Stored before the view check, so the id is kept even when the view is
                    // already gone.
                    trackId = transaction?.trackId ?: trackId
                    if (view == null) return
                    // Only a pending status with checkout URL, response URL and vscData opens the
                    // page. For example "success" finishes with "success" and its message, a
                    // "pending" without a checkout URL finishes as "pending", and a missing body
                    // finishes as "failed" with no message.
                    if (details?.status == "pending" && transaction?.checkoutUrl != null && transaction.responseUrl != null && transaction.vscData != null) {
                        pending = transaction
                        viewModel.postTransactionDetails(transaction)
                    } else {
                        finishWith(details?.status ?: "failed", details?.message)
                    }
                }

                override fun onFailure(call: Call<MakePaymentResponse>, t: Throwable?) {
                    // A network failure leaves the outcome open, so the caller gets "unknown".
                    if (view != null) finishWith("unknown", null)
                }
            })
    }

    /**
     * The result is RESULT_OK whatever happened, and the outcome rides in "status"; with no
     * activity attached nothing is set.
     */
    private fun finishWith(status: String, message: String?) {
        activity?.apply {
            setResult(Activity.RESULT_OK, Intent().putExtra("status", status).putExtra("message", message))
            finish()
        }
    }

    /**
     * Static accessor, so Java callers can read the private id.
     */
    companion object {
        /** The payment's track id, once make_payment answered (empty before). */
        @JvmStatic
        fun getTrackId(fragment: VSCWebViewFragment): String = fragment.trackId
    }
}
