/*
 * Converts a generic payment Subtype into a PaymentInstrument and turns a request plus that
 * instrument into the flat string map of checkout parameters. toSubtypeInstrument fixes the
 * instrument id at "0", and buildSubtypeParams sends the same "0" as payment_method_id, so the two
 * must be changed together. createSubtypeItem hands back a ready PaymentResult with no intent, so
 * a caller can go straight on to building the params.
 */
package app.payment.handlers.impl

import android.content.Context
import app.payment.mapper.SubtypeMapper
import app.payments.checkout.PaymentResult
import f9.v.b.p
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentmethods.model.data.Subtype
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

class GenericMethodHandlerImpl : SubtypeMapper {
    override fun createSubtypeItem(
        context: Context,
        paymentInstrument: PaymentInstrument,
        paymentRequest: PaymentRequest
    ): PaymentResult {
        // No extra step is needed before paying with this method
        return PaymentResult(true)
    }

    override fun buildSubtypeParams(
        paymentRequest: PaymentRequest,
        paymentInstrument: PaymentInstrument
    ): HashMap<String, String> {

        var map = HashMap<String, String>()
        // With credits of zero or less, the instrument's own paymentMethodType is sent as the
        // method. Otherwise the payment is sent as a self wallet recharge, and that method type
        // moves to recharge_method_type.
        if (p.parseAmount(paymentRequest.credits) <= 0) {
            p.putIfNotNull(
                map, "payment_method_type", paymentInstrument.paymentMethodType
            )
        } else {
            p.putIfNotNull(map, "payment_method_type", "wallet")
            p.putIfNotNull(map, "wallet_type", "self")
            p.putIfNotNull(map, "recharge", "1")
            // The recharge covers the part of the amount the credits leave open. For example,
            // amount 500 with credits 200 gives a recharge_amount of 300, sent as text.
            p.putIfNotNull(
                map,
                "recharge_amount",
                (p.parseAmount(paymentRequest.amount) - p.parseAmount(paymentRequest.credits)).toString()
            )
            p.putIfNotNull(map, "recharge_method_type", paymentInstrument.paymentMethodType)
        }
        // order_type and service_type are both filled from serviceType. The keys after them copy
        // request fields one to one, and are the same in both branches.
        p.putIfNotNull(map, "order_type", paymentRequest.serviceType)
        p.putIfNotNull(
            map, "payment_method_id", "0"
        )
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

    override fun toSubtypeInstrument(generic: Subtype): PaymentInstrument {
        // The constructor takes its arguments by position. The Subtype type is passed third and
        // eleventh, displayText first and last, the constant id "0" fourth, and the Subtype itself
        // tenth.
        return PaymentInstrument(
            generic.displayText,
            generic.imageUrl,
            generic.type,
            "0",
            generic.subtitle,
            generic.subtitleColor,
            generic.description,
            generic.descriptionColor,
            generic.status.toString(),
            generic,
            generic.type,
            generic.displayText
        )
    }
}
