package app.payments.router.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import payment.kit.flow.method.handlers.PromoBasedPaymentMethodHandler
import paymentkit.listeners.PromoListener
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.common.PaymentsFragmentContainerActivity
import payments.zomato.paymentkit.paymentszomato.model.PromoBasedPaymentMethodRequest

/**
 * The router's promo-based step: opens the kit's page of the methods that the promo allows, with
 * the request under the key its promo wall reads. The page chooses among those methods itself, so
 * the instrument chosen before is not handed on.
 */
class RepeatStatusHandler : PromoBasedPaymentMethodHandler {
    override fun handle(context: Context, request: PromoBasedPaymentMethodRequest, listener: PromoListener, instrument: PaymentInstrument?) {
        val intent = Intent(context, PaymentsFragmentContainerActivity::class.java)
        intent.putExtra("promo_based_payment_method_request", request)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
