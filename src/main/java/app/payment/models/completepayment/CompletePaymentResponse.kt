package app.payment.models.completepayment

/** The answer to completing a payment's pending step (complete_payment). */
class CompletePaymentResponse
