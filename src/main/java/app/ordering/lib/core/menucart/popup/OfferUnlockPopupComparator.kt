package app.ordering.lib.core.menucart.popup

import com.library.zomato.ordering.menucart.viewmodels.OfferUnlockPopupData

/** Orders unlock popups by priority, lowest first. */
class OfferUnlockPopupComparator : Comparator<OfferUnlockPopupData> {
    override fun compare(a: OfferUnlockPopupData, b: OfferUnlockPopupData): Int = compareValues(a.priority, b.priority)
}
