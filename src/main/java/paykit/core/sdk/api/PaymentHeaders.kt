package paykit.core.sdk.api

import android.content.Context

/** Headers of the payment kit's requests: the app they come from. */
object PaymentHeaders {
    @JvmStatic
    fun headersFor(context: Context): Map<String, String> = mapOf("X-PAYMENTS-APPS" to context.packageName)
}
