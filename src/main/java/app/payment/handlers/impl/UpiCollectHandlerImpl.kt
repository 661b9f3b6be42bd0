/*
 * Maps a ZUPICollect entry to a PaymentInstrument keyed by its vpaID, and builds the checkout
 * parameter map for a UPI collect payment. buildUpiCollectParams either names upi_collect as the
 * payment method, or, when credits are present, as the method that funds a self wallet recharge.
 * createUpiCollectItem needs no extra screen and returns a ready result. The vpaID text ties the
 * instrument id to the payment_method_id param.
 */
package app.payment.handlers.impl

import android.content.Context
import app.payment.mapper.UpiCollectMapper
import app.payments.checkout.PaymentResult
import f9.v.b.p
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.paymentkit.upicollect.dto.model.ZUPICollect

class UpiCollectHandlerImpl : UpiCollectMapper {
    override fun toUpiCollectInstrument(zUPICollect: ZUPICollect): PaymentInstrument {
        // The type "upi_collect" is passed third and eleventh, the entry's name first and last,
        // and vpaID as text fourth. The ZUPICollect itself is passed tenth.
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
        // The branch depends only on whether the parsed credits are above zero. At zero or below,
        // upi_collect is the payment method.
        if (p.parseAmount(paymentRequest.credits) <= 0) {
            p.putIfNotNull(map, "payment_method_type", "upi_collect")
        } else {
            p.putIfNotNull(map, "payment_method_type", "wallet")
            p.putIfNotNull(map, "wallet_type", "self")
            p.putIfNotNull(map, "recharge", "1")
            // Here the user pays only the part of the amount the credits do not cover. For
            // example, amount 300 with credits 50 gives a recharge_amount of 250, sent as text.
            p.putIfNotNull(
                map,
                "recharge_amount",
                (p.parseAmount(paymentRequest.amount) - p.parseAmount(paymentRequest.credits)).toString()
            )
            p.putIfNotNull(map, "recharge_method_type", "upi_collect")
        }
        p.putIfNotNull(map, "order_type", paymentRequest.serviceType)
        // This uses the same vpaID.toString() as the instrument's fourth argument, so instrument
        // and params refer to the same handle.
        p.putIfNotNull(map, "payment_method_id", zUpiCollect.vpaID.toString())
        p.putIfNotNull(map, "country_id", paymentRequest.countryId)
        p.putIfNotNull(map, "service_type", paymentRequest.serviceType)
        p.putIfNotNull(map, "order_id", paymentRequest.orderId)
        p.putIfNotNull(map, "amount", paymentRequest.amount)
        p.putIfNotNull(map, "payments_hash", paymentRequest.paymentsHash)
        p.putIfNotNull(map, "phone", paymentRequest.phone)
        p.putIfNotNull(map, "city_id", paymentRequest.cityId)
        p.putIfNotNull(map, "city_name", paymentRequest.cityName)
        p.putIfNotNull(map, "address", paymentRequest.address)
        p.putIfNotNull(
            map,
            "promo_code",
            paymentRequest.promoCode
        )
        p.putIfNotNull(map, "res_cft", paymentRequest.resCFT)
        p.putIfNotNull(map, "email", paymentRequest.email)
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
