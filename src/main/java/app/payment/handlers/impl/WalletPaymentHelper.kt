package app.payment.handlers.impl

import android.content.Context
import app.payments.checkout.PaymentResult
import app.payment.mapper.RequestMapper
import f9.v.b.p
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

class WalletPaymentHelper : RequestMapper {

    /**
     * This pays wholly from the self wallet, so payment_method_id is fixed at "0" and no recharge
     * keys are sent, unlike the bank and card flows.
     */
    override fun buildRequestParams(paymentRequest: PaymentRequest): HashMap<String, String> {
        return HashMap<String, String>().apply {
            p.l(this, "payment_method_id", "0")
            p.l(this, "payment_method_type", "wallet")
            p.l(this, "wallet_type", "self")
            p.l(this, "order_type", paymentRequest.serviceType)
            p.l(this, "country_id", paymentRequest.countryId)
            p.l(this, "service_type", paymentRequest.serviceType)
            p.l(this, "order_id", paymentRequest.orderId)
            p.l(this, "amount", paymentRequest.amount)
            p.l(this, "payments_hash", paymentRequest.paymentsHash)
            p.l(this, "phone", paymentRequest.phone)
            p.l(this, "city_id", paymentRequest.cityId)
            p.l(this, "city_name", paymentRequest.cityName)
            p.l(this, "address", paymentRequest.address)
            p.l(this, "promo_code", paymentRequest.promoCode)
            p.l(this, "res_cft", paymentRequest.resCFT)
            p.l(this, "email", paymentRequest.email)
        }
    }

    /**
     * Wallet payment opens no extra screen, so this always proceeds.
     */
    override fun createRequestItem(
        context: Context,
        paymentRequest: PaymentRequest
    ): PaymentResult = PaymentResult(true)

}
