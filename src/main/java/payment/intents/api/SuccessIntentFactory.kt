/*
 * Contract that builds a success Intent from a MakePaymentTransaction alone, with no payment
 * request.
 */
package payment.intents.api

import android.content.Context
import android.content.Intent

import payments.zomato.paymentkit.models.Response.MakePaymentTransaction

interface SuccessIntentFactory {
    fun buildSuccessIntent(context: Context, makePaymentTransaction: MakePaymentTransaction): Intent
}
