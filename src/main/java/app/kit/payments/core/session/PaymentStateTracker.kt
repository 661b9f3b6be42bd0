package app.kit.payments.core.session

/**
 * The payment session in progress: it starts when first used and starts anew once an order is
 * paid (reset), so what a page reports of a payment belongs to one session.
 */
class PaymentStateTracker private constructor() {

    /** When the current session started (ms). */
    var startedAt: Long = System.currentTimeMillis()
        private set

    fun reset() {
        startedAt = System.currentTimeMillis()
    }

    companion object {
        @JvmStatic
        val instance = PaymentStateTracker()
    }
}

/** The payment kit's session as the pages read it: the start of the session in progress. */
object DefaultPaymentHandler {
    val timestamp: Long
        get() = PaymentStateTracker.instance.startedAt
}
