/*
 * Single-method contract for wallet payments: buildWalletIntent maps a payment request plus its
 * MakePaymentTransaction to an Intent, which the caller then starts.
 */
package payment.intents.api

import android.content.Context
import android.content.Intent

import payments.zomato.paymentkit.models.Response.MakePaymentTransaction
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

interface PaymentRequestIntentFactory {
    fun buildWalletIntent(context: Context,
                          paymentRequest: PaymentRequest,
                          makePaymentTransaction: MakePaymentTransaction): Intent
}
