package paykit.core.client.model

import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.commons.paymentkitutils.ZomatoCreditsInfo

/** The user's default payment method and credits, as the checkout shows them first. */
class PaymentMethodInfo(
    @JvmField val paymentInstrument: PaymentInstrument?,
    @JvmField val creditsInfo: ZomatoCreditsInfo?,
    @JvmField val showLoaderBeforeOrder: Boolean
)
