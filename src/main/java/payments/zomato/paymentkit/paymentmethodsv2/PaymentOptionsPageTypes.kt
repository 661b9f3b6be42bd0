package payments.zomato.paymentkit.paymentmethodsv2

/** Why the payment options page is opened: SELECT, to choose the method of a payment. */
enum class PaymentOptionsPageTypes {
    SELECT
}
