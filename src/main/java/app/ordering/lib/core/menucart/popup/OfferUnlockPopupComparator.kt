package app.ordering.lib.core.menucart.popup

import com.library.zomato.ordering.data.CustomAlertPopupData

/** Orders unlock popups by priority, lowest first; popups without one come last. */
class OfferUnlockPopupComparator : Comparator<CustomAlertPopupData> {
    override fun compare(a: CustomAlertPopupData, b: CustomAlertPopupData): Int =
        compareValues(a.priority ?: Int.MAX_VALUE, b.priority ?: Int.MAX_VALUE)
}
