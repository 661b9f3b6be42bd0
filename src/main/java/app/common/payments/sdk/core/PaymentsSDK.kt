package app.common.payments.sdk.core

/** The payment kit's settings for the app: the service (delivery, pickup, ...) that the next payments are for. */
class PaymentsSDK private constructor() {
    var serviceType: String? = null

    companion object {
        private val instance = PaymentsSDK()

        @JvmStatic
        fun getInstance(): PaymentsSDK = instance
    }
}
