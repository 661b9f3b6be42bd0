/*
 * Extends the promo request parameters with a voucher. It forwards code, ids, eligibility and
 * voucher, sets the payment instrument, additional info and postback params to null, and adds
 * mutable view data and a voucher code.
 */
package app.promo.model

import com.library.zomato.ordering.newpromos.repo.model.Voucher
import com.library.zomato.ordering.newpromos.view.model.PromoVHData

class VoucherPromoRequest(
    promoCode: String,
    resId: kotlin.Int?  = 0,
    userId: kotlin.Int? = 0,
    isCartEligible: Boolean ,
    voucherData: Voucher? = null
) : PromoRequestParams(promoCode,
    resId, userId, isCartEligible, null, null, null, voucherData) {
    // A UI data class used to hold Promo view data
    var promoViewData: PromoVHData? = null

    var voucherCode: String? = null
}
