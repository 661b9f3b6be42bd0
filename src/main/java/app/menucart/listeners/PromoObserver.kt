/*
 * Passes each promo-detail event to the fragment's host to show, at most once per event.
 */
package app.menucart.listeners

import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.views.MenuFragment
import com.library.zomato.ordering.menucart.views.PromoDetailsFragment
import commons.livedata.Event

/** A promo to detail: the host shows its terms. */
class PromoObserver(private val fragment: MenuFragment) : Observer<Event<PromoDetailsFragment.InitModel>> {
    override fun onChanged(value: Event<PromoDetailsFragment.InitModel>) {
        // getContentIfNotHandled yields the model only on first delivery, so a re-observed event
        // opens nothing again.
        value.getContentIfNotHandled()?.let { fragment.communicator.showPromoDetails(it) }
    }
}
