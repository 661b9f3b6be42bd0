package app.payments.router.flow

import android.app.Activity
import app.payment.flow.PaymentStatusCallback
import app.payments.checkout.PaymentRegistries
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import paykit.core.client.callback.MakePaymentCallback
import paykit.core.client.callback.PaymentCompletion
import paykit.core.sdk.api.ApiClient
import payment.kit.flow.method.handlers.ProcessPaymentHandler
import payments.zomato.commons.paymentkitutils.PaymentCompleteStatus
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

/**
 * Pays with the chosen method: a method that needs a step of its own first (CVV, wallet
 * recharge...) ends pending with that step's page; otherwise the method's payload goes to
 * make_payment and PaymentStatusCallback reports the backend's answer.
 */
class RepeatPaymentHandler : ProcessPaymentHandler {
    override fun processPayment(
        activity: Activity,
        paymentRequest: PaymentRequest,
        paymentInstrument: PaymentInstrument,
        makePayment: MakePaymentCallback,
        map: HashMap<String, String>?
    ) {
        val session = PaymentRegistries.repeatRegistry.createPaymentSession(activity, paymentRequest, paymentInstrument)
        if (!session.success) {
            makePayment.onComplete(PaymentCompletion(PaymentCompleteStatus.pending, intent = session.intentHolder?.intent))
            return
        }
        val payload = PaymentRegistries.repeatRegistry.buildPaymentJson(activity, paymentRequest, paymentInstrument, map)
        ApiClient.instance().makePayment(payload.toRequestBody("application/json".toMediaType()), activity.packageName)
            .enqueue(PaymentStatusCallback(this, makePayment, paymentInstrument, activity, paymentRequest))
    }
}
