/*
 * Declares mapping for an instrument that is already built: with the payment request and a
 * Context, one call produces string request parameters and the other a result item that may be
 * null.
 */
package app.payment.mapper

import android.content.Context
import app.payments.checkout.PaymentResult
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

interface InstrumentMapper {
  fun buildInstrumentParams(context: Context, paymentRequest: PaymentRequest, instrument: PaymentInstrument): HashMap<String, String>

  fun createInstrumentItem(
     context: Context,
     instrument: PaymentInstrument,
     paymentRequest: PaymentRequest
  ): PaymentResult?
}
