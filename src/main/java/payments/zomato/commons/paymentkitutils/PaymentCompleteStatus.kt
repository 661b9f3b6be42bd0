package payments.zomato.commons.paymentkitutils

/** How a payment ended, by the status names the backend writes. */
enum class PaymentCompleteStatus {
    success,
    failed,
    pending,
    unknown
}
