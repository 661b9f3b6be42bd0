/*
 * Applies each slot-request result to the ShawmanCheckAvailabilityFragment. The loader shows only
 * while loading, and errors show their message. On success, the first day's deal slots go to every
 * party slot that matches the selected party size.
 */
package shared.app.book.core.checkavailability.helpers;

import androidx.lifecycle.Observer;

import com.zomato.android.book.checkavailability.fragments.ShawmanCheckAvailabilityFragment;
import com.zomato.android.book.models.DateSlot;
import com.zomato.android.book.models.PartySlot;
import com.zomato.commons.network.Resource;

import java.util.List;

/** The chosen day's time slots for the chosen party (and session): shown as that party's slots. */
public class SessionsObserver implements Observer<Resource<List<DateSlot>>> {
    private final ShawmanCheckAvailabilityFragment fragment;

    public SessionsObserver(ShawmanCheckAvailabilityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<List<DateSlot>> resource) {
        // The loader is hidden on both error and success.
        fragment.setLoadingVisibility(resource.status == Resource.Status.LOADING ? android.view.View.VISIBLE : android.view.View.GONE);
        if (resource.status == Resource.Status.ERROR) fragment.showMessage(resource.getMessage());
        // Stops here unless the request succeeded and the fragment already has its party slots.
        if (resource.status != Resource.Status.SUCCESS || fragment.partySlots == null) return;
        for (PartySlot slot : fragment.partySlots) {
            // Slots with no party size are skipped before the comparison.
            if (slot.getPartySize() == null || slot.getPartySize() != fragment.selectedPartySize) continue;
            List<DateSlot> days = resource.data;
            // Only the first day's deal slots are used. An empty result sets the deal slots to
            // null, and showDealSlots still runs for that slot.
            slot.setDealSlots(days.isEmpty() ? null : days.get(0).getDealSlots());
            fragment.showDealSlots(slot);
        }
    }
}
