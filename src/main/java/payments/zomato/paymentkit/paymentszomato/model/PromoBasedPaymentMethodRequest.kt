package payments.zomato.paymentkit.paymentszomato.model

import java.io.Serializable

/** The payment methods asked for an order placed with a promo: the order and its method request. */
class PromoBasedPaymentMethodRequest(val orderId: String?, val paymentMethodRequest: PaymentMethodRequest) : Serializable
