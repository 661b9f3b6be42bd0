/*
 * Single-method contract that turns a payment request and its MakePaymentTransaction into an
 * Intent, which the caller then starts.
 */
package payment.intents.api

import android.content.Context
import android.content.Intent

import payments.zomato.paymentkit.models.Response.MakePaymentTransaction
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

interface OtpIntentFactory {
    fun buildOtpIntent(context: Context,
                       paymentRequest: PaymentRequest,
                       makePaymentTransaction: MakePaymentTransaction): Intent
}
