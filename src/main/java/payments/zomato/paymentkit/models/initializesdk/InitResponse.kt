package payments.zomato.paymentkit.models.initializesdk

/** The payment kit's start-up settings (init). */
class InitResponse
