/*
 * Handles the server's reply to a make-payment call and reports one PaymentCompletion to the
 * MakePaymentCallback. A pending status builds a PaymentFlowState, picks a flow type and asks the
 * matching VSC registry entry for an Intent that continues the payment. Success and failed are
 * reported with the server message, and any VSC token returned is then saved for the instrument's
 * card. Every other status, and any unsuccessful or bodiless response, reports failed, while a
 * transport failure reports unknown.
 */
package app.payment.flow

import android.content.Context
import android.content.Intent
import f9.v.b.p
import paykit.core.client.callback.MakePaymentCallback
import paykit.core.client.callback.PaymentCompletion
import app.network.api.service.ApiCallback
import app.payments.checkout.PaymentRegistries
import paykit.core.sdk.flow.state.PaymentFlowState
import app.payment.models.makepayment.MakePaymentResponse
import payment.kit.flow.method.handlers.ProcessPaymentHandler as MakePaymentHandler
import payments.zomato.commons.paymentkitutils.PaymentCompleteStatus
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import retrofit2.Call
import retrofit2.Response

class PaymentStatusCallback(
    val controller: MakePaymentHandler,
    val callback: MakePaymentCallback,
    val paymentInstrument: PaymentInstrument,
    val context: Context,
    val request: PaymentRequest
) : ApiCallback<MakePaymentResponse>() {

    /**
     * A transport failure carries no status from the server, so the outcome is reported as unknown
     * rather than failed.
     */
    override fun onFailure(call: Call<MakePaymentResponse>, throwable: Throwable?) {
        callback.onComplete(PaymentCompletion(PaymentCompleteStatus.unknown))
    }

    override fun onResponse(
        call: Call<MakePaymentResponse>,
        response: Response<MakePaymentResponse>
    ) {
        val details = response.body()?.statusDetails
        // A non-2xx response, or a body without statusDetails, is reported as failed.
        if (response.isSuccessful && details != null) {
            when (details.status) {
                "pending" -> {
                    val result = PaymentFlowState(context,details, request)
                    // without an explicit flow type, a checkout URL means redirection and an OTP auth type means OTP verification
                    val transactionType = if (result.statusDetails.status == "pending") {
                        // An explicit flowType wins over the derived ones; with flowType null and
                        // checkoutUrl set, the result is redirection even when authTypeOtp is 1.
                        if (result.statusDetails.transaction?.flowType != null) {
                            result.statusDetails.transaction?.flowType ?: ""
                        } else if (result.statusDetails.transaction?.checkoutUrl != null) {
                            "redirection"
                        } else if (result.statusDetails.transaction?.authTypeOtp == 1) {
                            "otp_verification"
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }

                    // This check runs only after the flow type is chosen; a pending reply without
                    // transaction data throws instead of completing the callback.
                    val data = result.statusDetails.transaction ?: throw RuntimeException("[CRASH] no transaction data")
                    // An empty or unlisted flow type throws, so a pending reply with no flowType,
                    // no checkoutUrl and authTypeOtp other than 1 ends in an exception, and the
                    // callback is never completed.
                    val intent: Intent = when (transactionType) {
                        "otp_verification" -> PaymentRegistries.vscRegistry.otpVerification.createIntent(result.context, result.paymentRequest, data)
                        "bank_transfer" -> PaymentRegistries.vscRegistry.bankTransfer.createIntent(result.context, data)
                        "visa_single_click" -> PaymentRegistries.vscRegistry.visaSingleClick.createIntent(result.context, result.paymentRequest, data)
                        "native_otp" -> PaymentRegistries.vscRegistry.nativeOtp.createIntent(result.context, result.paymentRequest, data)
                        "intent_flow", "upi" -> PaymentRegistries.vscRegistry.fallback.createIntent(result.context, data)
                        "direct_polling" -> PaymentRegistries.vscRegistry.directPolling.createIntent(result.context, data)
                        "redirection" -> PaymentRegistries.vscRegistry.redirection.createIntent(result.context, result.paymentRequest, data)
                        else -> throw RuntimeException("[CRASH] invalid flow type")
                    }

                    // valueOf maps the status string to the enum constant of the same name and
                    // throws IllegalArgumentException if no such constant exists.
                    callback.onComplete(PaymentCompletion(PaymentCompleteStatus.valueOf(details.status), intent = intent))
                }

                "success", "failed" -> {
                    callback.onComplete(PaymentCompletion(PaymentCompleteStatus.valueOf(details.status), details.message))

                    // The token is saved after the callback has already run; the cast requires the
                    // instrument's default object to be a ZCard and throws ClassCastException
                    // otherwise.
                    val token = details.transaction?.vscData?.vscToken
                    if (token != null) {
                        val zCard = paymentInstrument.defaultObject as ZCard
                        p.trackPaymentEvent(
                            "SDKVSCRepeatTokenSet",
                            zCard.cardId.toString(),
                            details.transaction?.trackId
                        )
                        PaymentRegistries.vscRegistry.visaSingleClick.saveRepeatToken(context, zCard, token)
                    }
                }

                else -> callback.onComplete(PaymentCompletion(PaymentCompleteStatus.failed))
            }
        } else {
            callback.onComplete(PaymentCompletion(PaymentCompleteStatus.failed))
        }
    }
}
