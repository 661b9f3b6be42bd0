package payments.zomato.paymentkit.paymentszomato.model

import java.io.Serializable

/**
 * What an order asks the payment flow to charge: amounts as the backend writes them (decimal
 * strings), the credits used, and the order's and user's details sent with the payment.
 */
class PaymentRequest(
    val orderId: String? = null,
    val amount: String? = null,
    val paymentsHash: String? = null,
    val phone: String? = null,
    val cityId: String? = null,
    val address: String? = null,
    val cityName: String? = null,
    val promoCode: String? = null,
    val email: String? = null,
    val resCFT: String? = null,
    val credits: String? = null,
    val serviceType: String? = null,
    val countryId: String? = null,
    val transactionAmount: String = amount ?: "0"
) : Serializable
