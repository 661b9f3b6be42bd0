package app.payment.methods

import java.io.Serializable

/** The payment methods part of a country's payment details; no built file reads its fields yet. */
class PaymentMethodsData : Serializable
