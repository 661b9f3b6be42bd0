/*
 * Builds the checkout parameter map and the PaymentInstrument for a saved UPI entry (ZUpi). Both
 * use upiId as text, the params as payment_method_id and the instrument as its id. The parameter
 * map takes one of two shapes: a direct UPI payment, or a self wallet recharge funded by UPI when
 * credits are present. createUpiItem adds no intermediate step.
 */
package app.payment.handlers.impl

import android.content.Context
import app.payment.mapper.UpiMapper
import app.payments.checkout.PaymentResult
import f9.v.b.p
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentmethods.model.data.ZUpi
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

class UpiHandlerImpl : UpiMapper {
    override fun buildUpiParams(
        paymentRequest: PaymentRequest,
        zUpi: ZUpi
    ): HashMap<String, String> {
        var map = HashMap<String, String>()
        // At credits of zero or less, "upi" is the payment method. Above zero, the request turns
        // into a self wallet recharge with "upi" as the recharge method.
        if (p.parseAmount(paymentRequest.credits) <= 0) {
            p.putIfNotNull(map, "payment_method_type", "upi")
        } else {
            p.putIfNotNull(map, "payment_method_type", "wallet")
            p.putIfNotNull(map, "wallet_type", "self")
            p.putIfNotNull(map, "recharge", "1")
            // For example, amount 1000 with credits 250 sends a recharge_amount of 750 as text.
            p.putIfNotNull(
                map,
                "recharge_amount",
                (p.parseAmount(paymentRequest.amount) - p.parseAmount(paymentRequest.credits)).toString()
            )
            p.putIfNotNull(map, "recharge_method_type", "upi")
        }
        p.putIfNotNull(map, "order_type", paymentRequest.serviceType)
        // This must stay in step with the upiId.toString() passed fourth in toUpiInstrument.
        p.putIfNotNull(map, "payment_method_id", zUpi.upiId.toString())
        p.putIfNotNull(map, "country_id", paymentRequest.countryId)
        p.putIfNotNull(map, "service_type", paymentRequest.serviceType)
        p.putIfNotNull(map, "order_id", paymentRequest.orderId)
        p.putIfNotNull(map, "amount", paymentRequest.amount)
        p.putIfNotNull(map, "payments_hash", paymentRequest.paymentsHash)
        p.putIfNotNull(map, "phone", paymentRequest.phone)
        p.putIfNotNull(map, "city_id", paymentRequest.cityId)
        p.putIfNotNull(map, "city_name", paymentRequest.cityName)
        p.putIfNotNull(map, "address", paymentRequest.address)
        p.putIfNotNull(map, "promo_code", paymentRequest.promoCode)
        p.putIfNotNull(map, "res_cft", paymentRequest.resCFT)
        p.putIfNotNull(map, "email", paymentRequest.email)
        return map
    }

    override fun toUpiInstrument(zUpi: ZUpi): PaymentInstrument {
        // "upi" is passed third and eleventh, displayName first and last, and the ZUpi itself
        // tenth.
        return PaymentInstrument(
            zUpi.displayName,
            zUpi.imageUrl,
            "upi",
            zUpi.upiId.toString(),
            zUpi.subtitle,
            zUpi.subtitleColor,
            zUpi.description,
            zUpi.descriptionColor,
            zUpi.status.toString(),
            zUpi,
            "upi",
            zUpi.displayName
        )
    }

    override fun createUpiItem(
        context: Context,
        zUpi: ZUpi,
        paymentRequest: PaymentRequest
    ): PaymentResult {
        // No extra step is needed before paying with this method
        return PaymentResult(true)
    }
}
