package payments.zomato.paymentkit.paymentszomato.model

/** The form the default payment method is asked with. */
class DefaultPaymentMethodRequest(
    val onlinePaymentsFlag: String? = null,
    val criteria: String? = null,
    val phone: String? = null,
    val amount: String? = null,
    val paymentMethodId: String? = null,
    val paymentMethodType: String? = null,
    val forceActiveCheck: String? = null,
    val additionalParams: String? = null,
    val creditsUsed: String? = null,
    val cityId: String? = null
)
