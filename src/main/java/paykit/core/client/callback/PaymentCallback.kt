package paykit.core.client.callback

import paykit.core.client.model.PaymentMethodInfo

/** Told when the default payment method is asked for, and what came of it. */
interface PaymentCallback {
    fun onStart()

    fun onResult(paymentMethodInfo: PaymentMethodInfo)

    fun onError(message: String)
}
