/*
 * Reports whether a payment step succeeded, with an optional IntentHolder.
 */
package app.payments.checkout

open class PaymentResult(
        @JvmField val success: Boolean,
        @JvmField val intentHolder: IntentHolder? = null
)
