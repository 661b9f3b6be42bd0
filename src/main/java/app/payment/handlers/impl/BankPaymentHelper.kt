/*
 * Turns a net-banking bank into request parameters and a display instrument. toBankInstrument
 * wraps a ZBank in a PaymentInstrument whose defaultObject is that same ZBank. buildBankParams
 * later casts defaultObject back to ZBank, so any instrument it receives must carry a ZBank there.
 * When the request has credits, the parameters describe a self-wallet recharge paid from the bank
 * instead of a direct bank payment. createBankItem builds no intent and returns
 * PaymentResult(true) directly.
 */
package app.payment.handlers.impl

import android.content.Context
import app.payments.checkout.PaymentResult
import app.payment.mapper.BankInstrumentMapper
import f9.v.b.p
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.banks.ZBank
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

class BankPaymentHelper : BankInstrumentMapper {

    override fun buildBankParams(
        paymentRequest: PaymentRequest,
        paymentInstrument: PaymentInstrument
    ): HashMap<String, String> {
        // The `as` cast throws when defaultObject is null or not a ZBank, before any parameter is
        // written.
        val bank = paymentInstrument.defaultObject as ZBank
        return HashMap<String, String>().apply {
            val credits = p.parseAmount(paymentRequest.credits)
            // Credits at or below zero take the direct path, where payment_method_type is the
            // instrument's own type. Any positive credits switch to the wallet-recharge path
            // below.
            if (credits <= 0f) {
                p.putIfNotNull(this, "payment_method_type", paymentInstrument.paymentMethodType)
            } else {
                // The recharge amount is the request amount minus the credits, each read through
                // p.parseAmount. The instrument's type moves to recharge_method_type, and
                // payment_method_type becomes "wallet".
                val rechargeAmount =
                    p.parseAmount(paymentRequest.amount) - p.parseAmount(paymentRequest.credits)

                p.putIfNotNull(this, "payment_method_type", "wallet")
                p.putIfNotNull(this, "wallet_type", "self")
                p.putIfNotNull(this, "recharge", "1")
                p.putIfNotNull(this, "recharge_amount", rechargeAmount.toString())
                p.putIfNotNull(this, "recharge_method_type", paymentInstrument.paymentMethodType)
            }
            // These keys are written on both paths. payment_method_id is the cast ZBank's id as
            // text, not the instrument's paymentMethodId.
            p.putIfNotNull(this, "payment_method_id", bank.id.toString())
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
     * Both paymentCategory and paymentMethodType are fixed to "netbanking", and the bank name
     * fills both displayText and bankName. The ZBank itself becomes defaultObject so
     * buildBankParams can recover it.
     */
    override fun toBankInstrument(zBank: ZBank): PaymentInstrument {
        return zBank.run {
            PaymentInstrument(
                displayText = name,
                imgUrl = imageUrl,
                paymentCategory = "netbanking",
                paymentMethodId = id.toString(),
                subtitle = subtitle,
                subtitleColor = subtitleColor,
                description = description,
                descriptionColor = descriptionColor,
                paymentStatus = status.toString(),
                defaultObject = this,
                paymentMethodType = "netbanking",
                bankName = name
            )
        }
    }

    /**
     * Unlike createCardItem in CardPaymentHelper, no intent is built here. Context, bank and
     * request are unused, and the result is always PaymentResult(true).
     */
    override fun createBankItem(
        context: Context,
        zBank: ZBank,
        paymentRequest: PaymentRequest
    ): PaymentResult = PaymentResult(true)

}
