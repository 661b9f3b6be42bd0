/*
 * Single-method contract that maps a payment request and its MakePaymentTransaction to an Intent;
 * unlike the redirect, result and success factories, it also receives the request.
 */
package payment.intents.api

import android.content.Context
import android.content.Intent

import payments.zomato.paymentkit.models.Response.MakePaymentTransaction
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

interface TransactionIntentFactory {
    fun buildTransactionIntent(context: Context,
                               paymentRequest: PaymentRequest,
                               makePaymentTransaction: MakePaymentTransaction): Intent
}
