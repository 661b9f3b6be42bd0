package payments.zomato.paymentkit.paymentmethodsv2

/** The payment options pages' shared names. */
object Utils {
    /** What a tap on a payment row asks: choose the method, or add a card. */
    enum class Actions {
        SELECT,
        ADD_CARD
    }
}
