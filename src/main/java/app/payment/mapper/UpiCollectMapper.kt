/*
 * Declares the UPI collect mapping: a ZUPICollect entry becomes an instrument, request parameters
 * built together with the payment request, or a result item that may be null; the latter two take
 * the entry, not an instrument.
 */
package app.payment.mapper

import android.content.Context
import app.payments.checkout.PaymentResult
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.paymentkit.upicollect.dto.model.ZUPICollect

interface UpiCollectMapper {
  fun buildUpiCollectParams(paymentRequest: PaymentRequest, upiCollect: ZUPICollect): HashMap<String, String>

  fun toUpiCollectInstrument(upiCollect: ZUPICollect): PaymentInstrument

  fun createUpiCollectItem(
     context: Context,
     upiCollect: ZUPICollect,
     paymentRequest: PaymentRequest
  ): PaymentResult?
}
