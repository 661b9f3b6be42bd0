/*
 * Consumes payment step updates from the payment helper's channel one at a time. For order
 * placement, payment success and payment failure it builds an event name and a map holding the
 * order id plus either the payment method type or a success flag. It dispatches that event only
 * when page data is present, then forwards every step to the view model's step channel. Each step
 * is tracked before it is forwarded.
 */
package com.zomato.library.nutrition.pages.cart.domain

import app.kit.payments.core.session.DefaultPaymentHandler
import app.kit.payments.core.session.PaymentStateTracker
import app.ordering.share.TrackingDispatcher
import com.library.zomato.ordering.basePaymentHelper.PaymentProcessStepData
import kotlinx.coroutines.channels.consumeEach

/**
 * Handles payment step updates and forwards them to the payment step channel after firing analytics.
 * Steps of other kinds are forwarded without tracking.
 */
class PaymentStepCollector(private val impl: NutritionCartViewModelImpl) {

    suspend fun run() {
        // consumeEach keeps run suspended until the channel closes, and cancels the channel if the
        // loop exits early or throws.
        impl.paymentHelper.paymentStepFlow().consumeEach { paymentStepData ->
            val eventName: String?
            val dataMap: HashMap<String, String>?
            val trackingPageData = impl.pageData
            
            // Only PlaceOrderSuccess, PaymentSuccess and PaymentFailure set both eventName and dataMap. Every other step
            // leaves both null and skips tracking.
            when (paymentStepData) {
                is PaymentProcessStepData.PlaceOrderSuccess -> {
                    val orderData = paymentStepData.orderResponse
                    eventName = "event1"
                    // A missing order id becomes an empty string, so the var2 key is present for
                    // all three tracked step kinds.
                    val orderId = orderData.getOrderID() ?: ""
                    val paymentMethodSession = impl.paymentHelper.getPaymentMethodType()
                    dataMap = hashMapOf("var2" to orderId, "var3" to paymentMethodSession)
                }
                is PaymentProcessStepData.PaymentSuccess -> {
                    DefaultPaymentHandler.timestamp
                    // Only a successful payment resets the shared tracker instance.
                    PaymentStateTracker.instance.reset()
                    val paymentResult = paymentStepData.data
                    eventName = "event2"
                    val orderId = paymentResult?.getOrderID() ?: ""
                    // Success and failure share event2, so the var3 value "1" or "0" is what tells
                    // them apart.
                    dataMap = hashMapOf("var2" to orderId, "var3" to "1")
                }
                is PaymentProcessStepData.PaymentFailure -> {
                    eventName = "event2"
                    val orderId = paymentStepData.failureData.getOrderID() ?: ""
                    dataMap = hashMapOf("var2" to orderId, "var3" to "0")
                }
                else -> {
                    eventName = null
                    dataMap = null
                }
            }
            
            // A null page data skips tracking but does not stop forwarding.
            if (trackingPageData != null && eventName != null && dataMap != null) {
                TrackingDispatcher.dispatchTrackingData(
                    trackingPageData,
                    eventName,
                    dataMap
                )
            }
            
            impl.paymentStepFlow.send(paymentStepData)
        }
    }
}
