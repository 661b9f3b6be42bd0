/*
 * Declares mapping of a payment request on its own into string parameters and into a result item
 * that may be null.
 */
package app.payment.mapper

import android.content.Context
import app.payments.checkout.PaymentResult
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

interface RequestMapper {
  fun buildRequestParams(paymentRequest: PaymentRequest): HashMap<String, String>

  fun createRequestItem(context: Context, paymentRequest: PaymentRequest): PaymentResult?
}
