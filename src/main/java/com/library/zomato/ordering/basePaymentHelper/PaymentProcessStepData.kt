package com.library.zomato.ordering.basePaymentHelper

import com.zomato.ui.lib.data.text.ZTextData
import order.payment.OrderResponse
import restaurant.payment.contract.PaymentStatusData

/** A step of a cart's payment as its page shows it: processing, the order placed, paid, failed or cancelled. */
sealed class PaymentProcessStepData {
    class Processing(val text: ZTextData?) : PaymentProcessStepData()
    class PlaceOrderSuccess(val orderResponse: OrderResponse) : PaymentProcessStepData()
    class PaymentSuccess(val data: PaymentStatusData?) : PaymentProcessStepData()
    class PaymentFailure(val failureData: PaymentFailureData, val failureMetaData: Map<String, String>?) : PaymentProcessStepData()
    object Cancel : PaymentProcessStepData()
}
