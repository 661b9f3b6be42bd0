/*
 * Declares the pay-on-delivery mapping: a ZPayOnDelivery entry becomes a payment instrument, a
 * string map of request parameters built together with the payment request, or a result item that
 * may be null.
 */
package app.payment.mapper

import android.content.Context
import app.payments.checkout.PaymentResult
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.paymentkit.payondelivery.ZPayOnDelivery

interface PayOnDeliveryMapper {
  fun buildPayOnDeliveryParams(paymentRequest: PaymentRequest, payOnDelivery: ZPayOnDelivery): HashMap<String, String>

  fun toPayOnDeliveryInstrument(payOnDelivery: ZPayOnDelivery): PaymentInstrument

  fun createPayOnDeliveryItem(
     context: Context,
     payOnDelivery: ZPayOnDelivery,
     paymentRequest: PaymentRequest
  ): PaymentResult?
}
