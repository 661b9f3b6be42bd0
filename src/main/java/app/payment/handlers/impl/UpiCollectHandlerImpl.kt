package app.payment.handlers.impl

import android.content.Context
import app.payment.mapper.UpiCollectMapper
import app.payments.checkout.PaymentResult
import f9.v.b.p
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.paymentkit.upicollect.dto.model.ZUPICollect

class UpiCollectHandlerImpl : UpiCollectMapper {
    /**
     * The VPA id is the instrument id and "upi_collect" is used as both type values.
     */
    override fun toUpiCollectInstrument(zUPICollect: ZUPICollect): PaymentInstrument {
        return PaymentInstrument(
            zUPICollect.name,
            zUPICollect.imageUrl,
            "upi_collect",
            zUPICollect.vpaID.toString(),
            zUPICollect.subtitle,
            zUPICollect.subtitleColor,
            zUPICollect.description,
            zUPICollect.descriptionColor,
            zUPICollect.status.toString(),
            zUPICollect,
            "upi_collect",
            zUPICollect.name
        )
    }

    override fun buildUpiCollectParams(
        paymentRequest: PaymentRequest, zUpiCollect: ZUPICollect
    ): HashMap<String, String> {
        var map = HashMap<String, String>()
        // Credits at or below zero charge upi_collect directly. Positive credits send a self
        // wallet recharge that upi_collect funds.
        if (p.i1(paymentRequest.credits) <= 0) {
            p.l(map, "payment_method_type", "upi_collect")
        } else {
            p.l(map, "payment_method_type", "wallet")
            p.l(map, "wallet_type", "self")
            p.l(map, "recharge", "1")
            // Amount minus credits. For example, 400 with credits of 150 gives 250.
            p.l(
                map,
                "recharge_amount",
                (p.i1(paymentRequest.amount) - p.i1(paymentRequest.credits)).toString()
            )
            p.l(map, "recharge_method_type", "upi_collect")
        }
        p.l(map, "order_type", paymentRequest.serviceType)
        // The VPA id identifies the method, the same value used in toUpiInstrument's counterpart
        // above.
        p.l(map, "payment_method_id", zUpiCollect.vpaID.toString())
        p.l(map, "country_id", paymentRequest.countryId)
        p.l(map, "service_type", paymentRequest.serviceType)
        p.l(map, "order_id", paymentRequest.orderId)
        p.l(map, "amount", paymentRequest.amount)
        p.l(map, "payments_hash", paymentRequest.paymentsHash)
        p.l(map, "phone", paymentRequest.phone)
        p.l(map, "city_id", paymentRequest.cityId)
        p.l(map, "city_name", paymentRequest.cityName)
        p.l(map, "address", paymentRequest.address)
        p.l(
            map,
            "promo_code",
            paymentRequest.promoCode
        )
        p.l(map, "res_cft", paymentRequest.resCFT)
        p.l(map, "email", paymentRequest.email)
        return map
    }

    override fun createUpiCollectItem(
        context: Context,
        zUPICollect: ZUPICollect,
        paymentRequest: PaymentRequest
    ): PaymentResult {
        // No extra step is needed before paying with this method
        return PaymentResult(true)
    }
}
