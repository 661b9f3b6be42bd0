package payments.zomato.paymentkit.paymentszomato.model

import java.io.Serializable

/** The placed order's id and the payment hash that the order's reply carries. */
class PostOrderPaymentRequest(val orderId: String?, val paymentsHash: String?) : Serializable
