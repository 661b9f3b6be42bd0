package payments.zomato.paymentkit.paymentmethods.model.data

/** The payment method types that a bank stands for. */
object PaymentMethodType {
    const val BANK = "netbanking"
    const val BANK_TRANSFER = "bank_transfer"
}
