/*
 * Builds checkout parameters for the zero-amount flow by dispatching on the instrument's
 * paymentMethodType to the matching builder in PaymentRegistries.methodRegistry. Each typed branch
 * casts the instrument's defaultObject to the model that the builder expects. Because of that, the
 * instrument must have been built with the matching object, or the cast throws ClassCastException.
 * createInstrumentItem always reports the instrument as ready, with no intermediate screen.
 */
package app.payment.handlers.impl

import android.content.Context
import app.payment.mapper.InstrumentMapper
import app.payments.checkout.PaymentRegistries
import app.payments.checkout.PaymentResult
import payment.kit.flow.types.PaymentMethodTypes
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.paymentmethods.model.data.ZUpi
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.paymentkit.payondelivery.ZPayOnDelivery
import payments.zomato.paymentkit.upicollect.dto.model.ZUPICollect
import payments.zomato.paymentkit.wallets.ZWallet

class ZeroAmountHandlerImpl : InstrumentMapper {
    override fun buildInstrumentParams(
        context: Context,
        paymentRequest: PaymentRequest,
        paymentInstrument: PaymentInstrument
    ): HashMap<String, String> {
        val paymentMethodType = paymentInstrument.paymentMethodType
        // Branches are tried in order. A type that is also in
        // PaymentMethodTypes.subtypeMethodTypes is sent to an earlier explicit branch if one
        // matches. It goes to the subtype builder ahead of the upi_collect and pay_on_delivery
        // branches that follow.
        val builtParams = when (paymentMethodType) {
            "card" -> PaymentRegistries.methodRegistry.buildCardParams(
                context, paymentRequest, paymentInstrument.defaultObject as ZCard
            )
            "netbanking", "bank_transfer" -> PaymentRegistries.methodRegistry.buildBankParams(
                paymentRequest, paymentInstrument
            )
            "wallet" -> PaymentRegistries.methodRegistry.buildWalletParams(
                paymentRequest, paymentInstrument.defaultObject as ZWallet
            )
            "upi" -> PaymentRegistries.methodRegistry.buildUpiParams(
                paymentRequest, paymentInstrument.defaultObject as ZUpi
            )
            in PaymentMethodTypes.subtypeMethodTypes -> PaymentRegistries.methodRegistry.buildSubtypeParams(
                paymentRequest, paymentInstrument
            )
            "upi_collect" -> PaymentRegistries.methodRegistry.buildUpiCollectParams(
                paymentRequest, paymentInstrument.defaultObject as ZUPICollect
            )
            "pay_on_delivery" -> PaymentRegistries.methodRegistry.buildPayOnDeliveryParams(
                paymentRequest, paymentInstrument.defaultObject as ZPayOnDelivery
            )
            else -> {
                // Any type that no branch matches fails at once instead of sending a request with
                // an empty parameter map.
                throw RuntimeException(
                    "[CRASH] ambiguous payment method type in zero amount flow"
                )
            }
        }
        return builtParams
    }

    override fun createInstrumentItem(
        context: Context,
        paymentInstrument: PaymentInstrument,
        paymentRequest: PaymentRequest
    ): PaymentResult {
        // No extra step is needed before paying with this method
        return PaymentResult(true)
    }
}
