/*
 * Contract for card screens: build an Intent from a payment request and its
 * MakePaymentTransaction, or start verification of a ZCard under a navigation key.
 */
package payment.intents.api

import android.content.Context
import android.content.Intent

import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.models.Response.MakePaymentTransaction
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

interface CardIntentFactory {
    fun buildCardIntent(context: Context,
                        paymentRequest: PaymentRequest,
                        makePaymentTransaction: MakePaymentTransaction): Intent

    /**
     * Returns Unit, so any launch happens inside the implementation.
     */
    fun launchCardVerification(context: Context, zCard: ZCard, navigationKey: String)
}
