/*
 * Declares conversions around a user's stored default payment. A wallet becomes credits info, and
 * a preferred payment becomes an instrument. A default-method request becomes an OkHttp FormBody,
 * which fits the RequestBody parameters in PaymentApi.
 */
package app.payment.mapper

import okhttp3.FormBody
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.commons.paymentkitutils.ZomatoCreditsInfo
import payments.zomato.paymentkit.paymentdetails.UserPreferredPayment
import payments.zomato.paymentkit.paymentszomato.model.DefaultPaymentMethodRequest
import payments.zomato.paymentkit.wallets.ZWallet

interface PreferredPaymentMapper {
  fun toCreditsInfo(wallet: ZWallet): ZomatoCreditsInfo

  fun toFormBody(request: DefaultPaymentMethodRequest): FormBody

  fun toPreferredInstrument(preferredPayment: UserPreferredPayment): PaymentInstrument
}
