/*
 * Declares the UPI mapping; unlike SubtypeMapper, its parameter and item builders take the ZUpi
 * entry itself rather than an instrument already made from it.
 */
package app.payment.mapper

import android.content.Context
import app.payments.checkout.PaymentResult
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentmethods.model.data.ZUpi
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

interface UpiMapper {
  fun buildUpiParams(paymentRequest: PaymentRequest, upi: ZUpi): HashMap<String, String>

  fun toUpiInstrument(upi: ZUpi): PaymentInstrument

  fun createUpiItem(
     context: Context,
     upi: ZUpi,
     paymentRequest: PaymentRequest
  ): PaymentResult?
}
