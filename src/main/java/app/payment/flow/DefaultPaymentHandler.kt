/*
 * Fetches the user's default payment method and delivers it to a PaymentCallback.
 * requestDefaultPayment turns the request into form parameters through the registry's request
 * builder and hands them to fetchDefaultPaymentMethod, which enqueues one call held in the
 * companion's shared api field. On a usable body it logs an event, then either registers a VSC
 * enrollment listener for an eligible card, whose outcome later calls notifyPaymentResult, or
 * calls notifyPaymentResult directly. Starting a fetch while api holds a call cancels that call
 * first.
 */
package app.payment.flow

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import f9.v.b.p
import okhttp3.FormBody
import paykit.core.client.callback.PaymentCallback
import paykit.core.client.model.PaymentMethodInfo
import app.network.api.service.ApiCallback
import paykit.core.sdk.api.ApiClient
import paykit.core.sdk.api.PaymentHeaders
import app.payments.checkout.PaymentRegistries
import payment.kit.flow.method.handlers.DefaultPaymentMethodHandler
import app.payment.models.defaultpayment.PaymentMethodsResponse
import payments.zomato.paymentkit.paymentszomato.model.DefaultPaymentMethodRequest
import retrofit2.Call
import retrofit2.Response

class DefaultPaymentHandler : DefaultPaymentMethodHandler {

    override fun requestDefaultPayment(callback: PaymentCallback, defaultPaymentMethodRequest: DefaultPaymentMethodRequest, context: Context) {
        val builder = PaymentRegistries.methodRegistry.requestBuilder
        val params = builder.toFormBody(defaultPaymentMethodRequest)
        fetchDefaultPaymentMethod(params, callback, context)
    }

    /**
     * Runs at most twice per request: when api is set, the else branch cancels and clears it and
     * recurses, and the recursive call then takes the first branch.
     */
    fun fetchDefaultPaymentMethod(params: FormBody, callback: PaymentCallback, context: Context) {
        val headers = PaymentHeaders.headersFor(context)
        // api lives in the companion, so every handler instance shares it, and it is not cleared
        // after a response; any earlier call, finished or not, sends later fetches through the
        // cancel branch.
        if (api == null) {
            val apiType = ApiClient.instance()
            api = apiType.getUserDefaultPayment(params, headers)
            
            api?.enqueue(object : ApiCallback<PaymentMethodsResponse>() {
                override fun onResponse(call: Call<PaymentMethodsResponse>, response: Response<PaymentMethodsResponse>) {
                    // A successful status with a null body counts as a failure, but no error is
                    // reported once the call was cancelled, so a call replaced by a newer fetch
                    // stays silent.
                    if (response.isSuccessful && response.body() != null) {
                        val details = response.body()?.details
                        p.trackPaymentEvent(
                            "SDKDefaultPaymentMethod",
                            details?.userPreferredPayment?.paymentMethodId.toString(),
                            details?.userPreferredPayment?.paymentMethodType,
                            details?.userPreferredPayment?.description
                        )
                        
                        val zCard = details?.userPreferredPayment?.defaultPaymentObject?.card
                        // 13000000 is the minimum Google Play services version passed to the availability check
                        val vscEnabled = zCard?.isVSCEligible == true &&
                                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.applicationContext, 13000000) == 0
                        
                        // A null card, a card without the VSC flag, or any Play services result
                        // other than 0 skips enrollment and goes straight to notifyPaymentResult.
                        if (vscEnabled) {
                            PaymentRegistries.methodRegistry.registerVscListener(
                                context,
                                zCard ?: throw NullPointerException(),
                                VscEnrollmentListener(this@DefaultPaymentHandler, zCard, callback, response, context)
                            )
                        } else {
                            notifyPaymentResult(this@DefaultPaymentHandler, callback, response)
                        }
                    } else if (!call.isCanceled()) {
                        callback.onError("Network error")
                    }
                }

                override fun onFailure(call: Call<PaymentMethodsResponse>?, throwable: Throwable?) {
                    // A null call is reported as an error; a cancelled one is not.
                    if (call == null || !call.isCanceled()) {
                        callback.onError("Network error")
                    }
                }
            })
        } else {
            // a request is still held: cancel it and start over
            api?.cancel()
            api = null
            fetchDefaultPaymentMethod(params, callback, context)
        }
    }

    companion object {
        var api: Call<PaymentMethodsResponse>? = null

        /**
         * The preferred payment and the wallet are each converted through the request builder or
         * left null when absent, and the loader flag is true only when the body holds exactly
         * true.
         */
        fun notifyPaymentResult(handler: DefaultPaymentHandler, callback: PaymentCallback, response: Response<PaymentMethodsResponse>) {
            val details = response.body()?.details
            val userPaymentMethod = details?.userPreferredPayment?.let { PaymentRegistries.methodRegistry.requestBuilder.toPreferredInstrument(it) }
            val zomatoCredit = details?.zomatoWallet?.let { PaymentRegistries.methodRegistry.requestBuilder.toCreditsInfo(it) }
            callback.onResult(
                PaymentMethodInfo(userPaymentMethod, zomatoCredit,
                    details?.showLoaderBeforeOrder == true)
            )
        }
    }
}
