package payments.zomato.paymentkit.recyclerviewcomponents.paymentmethodoption

/** What a payment option row stands for: a saved card, a bank, a bank transfer or another method's object. */
enum class PaymentOptionType {
    CARD,
    BANK,
    BANK_TRANSFER,
    PAYMENT_METHOD_OBJECT
}
