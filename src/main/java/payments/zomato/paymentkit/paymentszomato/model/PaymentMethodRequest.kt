package payments.zomato.paymentkit.paymentszomato.model

import java.io.Serializable

/** What the payment options page is opened for: the order's amount, city and user, as the cart sends them. */
class PaymentMethodRequest(
    val amount: String? = null,
    val cityId: String? = null,
    val phone: String? = null,
    val subscriptionSupport: String? = null,
    val userData: String? = null,
    val additionalParams: String? = null,
    val serviceType: String? = null,
    val email: String? = null,
    val onlinePaymentFlag: String? = null
) : Serializable
