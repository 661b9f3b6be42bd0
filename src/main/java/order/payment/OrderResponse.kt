package order.payment

/** A cart's answer to placing its order: the order's id, the call's status and message, and what the payment needs. */
interface OrderResponse {
    fun getOrderID(): String?
    fun getStatus(): String?
    fun getMessage(): String?
    /** The order's payment hash, which the payment of a placed order carries. */
    fun getPaymentsHash(): String?
    /** The amount to pay for the order. */
    fun getAmount(): String?
}
