package payments.zomato.paymentkit.paymentszomato.model

import java.io.Serializable

/** The payment methods asked for an order placed with a promo: the order, its method request and the promo (handed to an added card). */
class PromoBasedPaymentMethodRequest(val orderId: String?, val paymentMethodRequest: PaymentMethodRequest, val promoData: String? = null) : Serializable
