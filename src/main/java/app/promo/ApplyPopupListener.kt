package app.promo

import com.library.zomato.ordering.data.PromoCodeDetails

/** Told when the pop-up offered before a promo is applied was accepted. */
interface ApplyPopupListener {
    fun onPopupApplied(it: PromoCodeDetails.ApplyPopupObject)
}
