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

    /**
     * The shared fields from order_type down carry the same keys as in every other handler, so the
     * request shape stays the same across methods.
     */
    override fun buildPayOnDeliveryParams(
        paymentRequest: PaymentRequest,
        zPayOnDelivery: ZPayOnDelivery
    ): HashMap<String, String> {
        var map = HashMap<String, String>()
        // Credits at or below zero send pay_on_delivery as the method. Positive credits turn the
        // order into a self wallet recharge paid on delivery.
        if (p.i1(paymentRequest.credits) <= 0) {
            p.l(map, "payment_method_type", "pay_on_delivery")
        } else {
            p.l(map, "payment_method_type", "wallet")
            p.l(map, "wallet_type", "self")
            p.l(map, "recharge", "1")
            // For example, an amount of 300 with credits of 50 gives 250.
            p.l(
                map,
                "recharge_amount",
                (p.i1(paymentRequest.amount) - p.i1(paymentRequest.credits)).toString()
            )
            p.l(map, "recharge_method_type", "pay_on_delivery")
        }
        p.l(map, "order_type", paymentRequest.serviceType)
        // Same id as the one put in the instrument by toPayOnDeliveryInstrument.
        p.l(map, "payment_method_id", zPayOnDelivery.id.toString())
        p.l(map, "country_id", paymentRequest.countryId)
        p.l(map, "service_type", paymentRequest.serviceType)
        p.l(map, "order_id", paymentRequest.orderId)
        p.l(map, "amount", paymentRequest.amount)
        p.l(map, "payments_hash", paymentRequest.paymentsHash)
        p.l(map, "phone", paymentRequest.phone)
        p.l(map, "city_id", paymentRequest.cityId)
        p.l(map, "city_name", paymentRequest.cityName)
        p.l(map, "address", paymentRequest.address)
        p.l(map, "promo_code", paymentRequest.promoCode)
        p.l(map, "res_cft", paymentRequest.resCFT)
        p.l(map, "email", paymentRequest.email)
        return map
    }

    /**
     * Pay on delivery needs no screen before paying.
     */
    override fun createPayOnDeliveryItem(
        context: Context,
        zPayOnDelivery: ZPayOnDelivery,
        paymentRequest: PaymentRequest
    ): PaymentResult {
        // No extra step is needed before paying with this method
        return PaymentResult(true)
    }
}
