package paymentkit.listeners

/** Told of the promo-based payment flow's progress. */
interface PromoListener {
    /** The flow has started and its methods are being fetched. */
    fun loading()
}
