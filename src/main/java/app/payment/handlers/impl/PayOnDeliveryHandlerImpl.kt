/*
 * Maps a ZPayOnDelivery option to a PaymentInstrument and builds the checkout parameter map for
 * paying with it. The string "pay_on_delivery" is hardcoded in both the instrument and the params,
 * rather than read from the option. The option's id, as text, is used both as the instrument id
 * and as payment_method_id, so the two match. createPayOnDeliveryItem reports that no intermediate
 * screen is needed.
 */
package app.payment.handlers.impl

import android.content.Context
import app.payment.mapper.PayOnDeliveryMapper
import app.payments.checkout.PaymentResult
import f9.v.b.p
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.paymentkit.payondelivery.ZPayOnDelivery

class PayOnDeliveryHandlerImpl : PayOnDeliveryMapper {
    override fun toPayOnDeliveryInstrument(zPayOnDelivery: ZPayOnDelivery): PaymentInstrument {
        // The type "pay_on_delivery" is passed third and eleventh, displayName first and last, and
        // the numeric id is passed fourth as a string. The option object itself goes in tenth, so
        // it stays attached to the instrument.
        return PaymentInstrument(
            zPayOnDelivery.displayName,
            zPayOnDelivery.imageUrl,
            "pay_on_delivery",
            zPayOnDelivery.id.toString(),
            zPayOnDelivery.subtitle,
            zPayOnDelivery.subtitleColor,
            zPayOnDelivery.description,
            zPayOnDelivery.descriptionColor,
            zPayOnDelivery.status.toString(),
            zPayOnDelivery,
            "pay_on_delivery",
            zPayOnDelivery.displayName
        )
    }

    override fun buildPayOnDeliveryParams(
        paymentRequest: PaymentRequest,
        zPayOnDelivery: ZPayOnDelivery
    ): HashMap<String, String> {
        var map = HashMap<String, String>()
        // With no positive credits, pay_on_delivery is the method itself. With credits above zero,
        // the request becomes a self wallet recharge, and pay_on_delivery is named only as the
        // recharge method.
        if (p.parseAmount(paymentRequest.credits) <= 0) {
            p.putIfNotNull(map, "payment_method_type", "pay_on_delivery")
        } else {
            p.putIfNotNull(map, "payment_method_type", "wallet")
            p.putIfNotNull(map, "wallet_type", "self")
            p.putIfNotNull(map, "recharge", "1")
            // The recharge amount is the amount minus the credits. For example, amount 400 with
            // credits 150 gives a recharge_amount of 250.
            p.putIfNotNull(
                map,
                "recharge_amount",
                (p.parseAmount(paymentRequest.amount) - p.parseAmount(paymentRequest.credits)).toString()
            )
            p.putIfNotNull(map, "recharge_method_type", "pay_on_delivery")
        }
        p.putIfNotNull(map, "order_type", paymentRequest.serviceType)
        // This uses the same id.toString() as toPayOnDeliveryInstrument, so the params point at
        // the same option as the instrument.
        p.putIfNotNull(map, "payment_method_id", zPayOnDelivery.id.toString())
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

    override fun createPayOnDeliveryItem(
        context: Context,
        zPayOnDelivery: ZPayOnDelivery,
        paymentRequest: PaymentRequest
    ): PaymentResult {
        // No extra step is needed before paying with this method
        return PaymentResult(true)
    }
}
