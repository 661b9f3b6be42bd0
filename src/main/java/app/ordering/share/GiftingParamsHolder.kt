/*
 * Process-wide mutable slot for gifting params; null until a caller sets it.
 */
package app.ordering.share

import com.library.zomato.ordering.gifting.GiftingContextualParamsData

object GiftingParamsHolder {

    var giftingParams: GiftingContextualParamsData? = null
}
