/*
 * Declares the subtype mapping: a Subtype becomes an instrument, and that instrument, paired with
 * a payment request, yields string request parameters or a result item that may be null.
 */
package app.payment.mapper

import android.content.Context
import app.payments.checkout.PaymentResult
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentmethods.model.data.Subtype
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

interface SubtypeMapper {
  fun buildSubtypeParams(paymentRequest: PaymentRequest, instrument: PaymentInstrument): HashMap<String, String>

  fun toSubtypeInstrument(subtype: Subtype): PaymentInstrument

  fun createSubtypeItem(
     context: Context,
     instrument: PaymentInstrument,
     paymentRequest: PaymentRequest
  ): PaymentResult?
}
