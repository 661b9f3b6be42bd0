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
        // Credits at or below zero pay by upi directly. Positive credits turn the order into a
        // self wallet recharge paid by upi.
        if (p.i1(paymentRequest.credits) <= 0) {
            p.l(map, "payment_method_type", "upi")
        } else {
            p.l(map, "payment_method_type", "wallet")
            p.l(map, "wallet_type", "self")
            p.l(map, "recharge", "1")
            // For example, an amount of 200 with credits of 20 gives 180.
            p.l(
                map,
                "recharge_amount",
                (p.i1(paymentRequest.amount) - p.i1(paymentRequest.credits)).toString()
            )
            p.l(map, "recharge_method_type", "upi")
        }
        p.l(map, "order_type", paymentRequest.serviceType)
        // Same upiId that toUpiInstrument stores as the instrument id.
        p.l(map, "payment_method_id", zUpi.upiId.toString())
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
     * "upi" fills both type slots regardless of the ZUpi's own fields.
     */
    override fun toUpiInstrument(zUpi: ZUpi): PaymentInstrument {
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
