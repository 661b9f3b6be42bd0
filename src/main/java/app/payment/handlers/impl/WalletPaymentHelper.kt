/*
 * Builds request parameters for paying from the user's own wallet and reports that no extra step
 * is needed first. Unlike the card and bank helpers there is no credits split. payment_method_type
 * is always "wallet", with wallet_type "self" and payment_method_id "0", followed by the same
 * request fields the other helpers send.
 */
package app.payment.handlers.impl

import android.content.Context
import app.payments.checkout.PaymentResult
import app.payment.mapper.RequestMapper
import f9.v.b.p
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

class WalletPaymentHelper : RequestMapper {

    /**
     * The three fixed keys come first, and every other value is read from the request. serviceType
     * fills both order_type and service_type.
     */
    override fun buildRequestParams(paymentRequest: PaymentRequest): HashMap<String, String> {
        return HashMap<String, String>().apply {
            p.putIfNotNull(this, "payment_method_id", "0")
            p.putIfNotNull(this, "payment_method_type", "wallet")
            p.putIfNotNull(this, "wallet_type", "self")
            p.putIfNotNull(this, "order_type", paymentRequest.serviceType)
            p.putIfNotNull(this, "country_id", paymentRequest.countryId)
            p.putIfNotNull(this, "service_type", paymentRequest.serviceType)
            p.putIfNotNull(this, "order_id", paymentRequest.orderId)
            p.putIfNotNull(this, "amount", paymentRequest.amount)
            p.putIfNotNull(this, "payments_hash", paymentRequest.paymentsHash)
            p.putIfNotNull(this, "phone", paymentRequest.phone)
            p.putIfNotNull(this, "city_id", paymentRequest.cityId)
            p.putIfNotNull(this, "city_name", paymentRequest.cityName)
            p.putIfNotNull(this, "address", paymentRequest.address)
            p.putIfNotNull(this, "promo_code", paymentRequest.promoCode)
            p.putIfNotNull(this, "res_cft", paymentRequest.resCFT)
            p.putIfNotNull(this, "email", paymentRequest.email)
        }
    }

    /**
     * No intent or check is involved here. Context and request are unused, and the result is
     * always PaymentResult(true).
     */
    override fun createRequestItem(
        context: Context,
        paymentRequest: PaymentRequest
    ): PaymentResult = PaymentResult(true)

}
