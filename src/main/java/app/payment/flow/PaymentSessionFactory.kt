/*
 * Answers the eligibility handler's session request by running a service-backed dispatcher over
 * the request and instrument. Its output is cast to PaymentResult, and the cast throws
 * ClassCastException if dispatch returns any other type.
 */
package app.payment.flow

import android.content.Context
import app.payments.checkout.PaymentResult
import payment.method.dispatch.ServiceBackedPaymentDispatcher
import payment.kit.flow.method.handlers.EligibilityForPaymentHandler
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

class PaymentSessionFactory : EligibilityForPaymentHandler{

    override fun createPaymentSession(
        context: Context,
        paymentRequest: PaymentRequest,
        paymentInstrument: PaymentInstrument
    ): PaymentResult {
        return      ServiceBackedPaymentDispatcher(context,paymentRequest,paymentInstrument)
            .dispatch() as PaymentResult ;
    }
}
