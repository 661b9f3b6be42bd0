/*
 * Wraps an Intent so a PaymentResult can carry it.
 */
package app.payments.checkout

import android.content.Intent

open class IntentHolder(@JvmField val intent: Intent, message: String)
