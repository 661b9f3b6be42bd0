/*
 * After an order is placed, builds a post-order payment request from the response's order id and
 * payment hash and starts the payment. The response is stored on the repo before startPayment
 * runs. It is also passed to the PaymentCallback built around this repo, together with the chosen
 * instrument, the pre-order request and the extra eligibility info.
 */
package com.library.zomato.ordering.menucart.repo

import app.library.ordering.menucart.common.payments.PaymentCallback
import com.library.zomato.ordering.data.MakeOnlineOrderResponse
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PostOrderPaymentRequest
import payments.zomato.paymentkit.paymentszomato.model.PreOrderPaymentRequest

fun CartRepoImpl.handleMakeOrderResponseBlock(onlineOrderResponse: MakeOnlineOrderResponse, instrument: PaymentInstrument, paymentRequest: PreOrderPaymentRequest, extraEligibilityInfo: HashMap<String, Any>) {
    val orderId = onlineOrderResponse.orderID.toString()
    val paymentHash = onlineOrderResponse.paymentsHash.toString()

    val postOrderPaymentRequest = PostOrderPaymentRequest(orderId, paymentHash)

    // Set before the payment starts, so the repo already holds this order's response when the
    // payment begins.
    this.onlineOrderResponse = onlineOrderResponse

    paymentProcessor.startPayment(
        paymentProcessorConfig = paymentProcessor.config,
        paymentInstrument = instrument,
        paymentRequest = paymentRequest,
        postOrderRequest = postOrderPaymentRequest,
        paymentCallback = PaymentCallback(this, onlineOrderResponse),
        extraEligibilityInfo = extraEligibilityInfo
    )
}
