/*
 * Orders offer unlock popups by ascending priority, casting both arguments to
 * OfferUnlockPopupData.
 */
package app.menu.viewmodel

import com.library.zomato.ordering.menucart.viewmodels.OfferUnlockPopupData

class PriorityComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as OfferUnlockPopupData).priority, (o2 as OfferUnlockPopupData).priority)
    }
}
