package app.payment.options.promo

import app.ui.paymentoption.PaymentOption
import payments.zomato.paymentkit.paymentmethodsv2.Utils

/** A tap on a promo sheet's method: what it asks ([Utils.Actions]) and the method's row. */
data class PromoAction(val event: Utils.Actions, val data: PaymentOption)
