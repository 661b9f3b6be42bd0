package app.checkout.payment

import java.io.Serializable

/** The payment instrument picked for a promo (PromoFlowActions.setPaymentInstrument); no caller reads its fields yet. */
class PaymentInstrumentSelection : Serializable
