package payment.kit.flow.method.handlers

import android.app.Activity
import android.content.Context
import app.payments.checkout.PaymentResult
import paykit.core.client.callback.MakePaymentCallback
import paykit.core.client.callback.PaymentCallback
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.DefaultPaymentMethodRequest
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.paymentkit.paymentszomato.model.PromoBasedPaymentMethodRequest
import paymentkit.listeners.PromoListener

// The steps of a payment that PaymentMethodRouter hands to one handler each.

/** Asks the backend for the user's default payment method. */
interface DefaultPaymentMethodHandler {
    fun requestDefaultPayment(callback: PaymentCallback, defaultPaymentMethodRequest: DefaultPaymentMethodRequest, context: Context)
}

/** Pays an order with the chosen method and tells the callback how it ended. */
interface ProcessPaymentHandler {
    fun processPayment(
        activity: Activity,
        paymentRequest: PaymentRequest,
        paymentInstrument: PaymentInstrument,
        makePayment: MakePaymentCallback,
        map: HashMap<String, String>?
    )
}

/** The payment's payload (JSON) for the chosen method. */
interface PaymentInformationHandler {
    fun buildPaymentJson(
        context: Context,
        paymentRequest: PaymentRequest,
        paymentInstrument: PaymentInstrument,
        fileMap: HashMap<String, String>?
    ): String
}

/** Whether the chosen method can pay at once, or which step (page) it needs first. */
interface EligibilityForPaymentHandler {
    fun createPaymentSession(context: Context, paymentRequest: PaymentRequest, paymentInstrument: PaymentInstrument): PaymentResult
}

/** The promo-based choice of payment methods for a placed order. */
interface PromoBasedPaymentMethodHandler {
    fun handle(context: Context, request: PromoBasedPaymentMethodRequest, listener: PromoListener, instrument: PaymentInstrument?)
}
