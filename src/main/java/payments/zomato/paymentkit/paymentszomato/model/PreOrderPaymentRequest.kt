package payments.zomato.paymentkit.paymentszomato.model

import java.io.Serializable

/**
 * What the checkout knows of a payment before its order is placed: the amount and credits (decimal
 * strings) and the user's and order's details; the client adds its service type and country.
 */
class PreOrderPaymentRequest(
    val amount: String? = null,
    val phone: String? = null,
    val cityId: String? = null,
    val address: String? = null,
    val cityName: String? = null,
    val promoCode: String? = null,
    val email: String? = null,
    val resCFT: String? = null,
    val credits: String? = null
) : Serializable
