/*
 * Declares how a bank is turned into a payment instrument, into string request parameters, or into
 * a result item; createBankItem may return null, so callers must handle a bank that yields no
 * item.
 */
package app.payment.mapper

import android.content.Context
import app.payments.checkout.PaymentResult
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.banks.ZBank
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

interface BankInstrumentMapper {
  fun buildBankParams(paymentRequest: PaymentRequest, instrument: PaymentInstrument): HashMap<String, String>

  fun toBankInstrument(bank: ZBank): PaymentInstrument

  fun createBankItem(
     context: Context,
     bank: ZBank,
     paymentRequest: PaymentRequest
  ): PaymentResult?
}
