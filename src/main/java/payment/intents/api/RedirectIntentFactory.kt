/*
 * Contract that builds a redirect Intent from a MakePaymentTransaction alone, without the payment
 * request.
 */
package payment.intents.api

import android.content.Context
import android.content.Intent

import payments.zomato.paymentkit.models.Response.MakePaymentTransaction

interface RedirectIntentFactory {
    fun buildRedirectIntent(context: Context, makePaymentTransaction: MakePaymentTransaction): Intent
}
