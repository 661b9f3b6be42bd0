/*
 * Abstracts the payment SDK for the promo flow: start a payment flow, read a chosen instrument
 * from a result Intent, and report readiness.
 */
package app.promo.payment

import android.content.Context
import android.content.Intent
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import paymentkit.listeners.PromoListener

interface PaymentSdkBridge {
    suspend fun startPaymentFlow(context: Context, orderId: String, listener: PromoListener)
    fun getPaymentInstrument(data: Intent): PaymentInstrument?
    fun isPaymentReady(): Boolean
}
