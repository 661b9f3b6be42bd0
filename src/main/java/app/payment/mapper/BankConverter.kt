/*
 * Declares one conversion, from a bank entry to a payment instrument used for bank transfer.
 */
package app.payment.mapper

import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.banks.ZBank

interface BankConverter {
  fun toBankTransferInstrument(bank: ZBank): PaymentInstrument
}
