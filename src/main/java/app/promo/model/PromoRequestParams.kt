package app.promo.model

import com.library.zomato.ordering.newpromos.repo.model.Voucher
import payments.zomato.commons.paymentkitutils.PaymentInstrument

// Holds the parameters of a promo code request
open class PromoRequestParams(
    val promoCode: String,
    val resId: kotlin.Int?  = 0,
    val userId: kotlin.Int? = 0,
    val isCartEligible: Boolean = false,
    var paymentInstrument: PaymentInstrument? = null,
    var additionalInfo: String? = null,
    var postbackParams: String? = null,
    var voucher: Voucher? = null,
)
