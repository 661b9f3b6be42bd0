/*
 * Declares the wallet mapping: a ZWallet becomes an instrument, a string map of request parameters
 * for the given payment request, or a result item that may be null.
 */
package app.payment.mapper

import android.content.Context
import app.payments.checkout.PaymentResult
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.paymentkit.wallets.ZWallet

interface WalletMapper {
  fun buildWalletParams(paymentRequest: PaymentRequest, wallet: ZWallet): HashMap<String, String>

  fun toWalletInstrument(wallet: ZWallet): PaymentInstrument

  fun createWalletItem(
     context: Context,
     wallet: ZWallet,
     paymentRequest: PaymentRequest
  ): PaymentResult?
}
