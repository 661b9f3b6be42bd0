/*
 * Selects a deal slot for the party size this helper was built with. It scrolls the slot list to
 * the slot, copies the slot's time and display time into the fragment, then asks the fragment to
 * refresh.
 */
package shared.app.book.core.checkavailability.helpers;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zomato.android.book.checkavailability.fragments.CheckAvailabilityFragment;
import com.zomato.android.book.models.PartySlot;
import com.zomato.zdatakit.restaurantModals.DealSlot;

/** Picks a time slot of the chosen party on the booking page: the page's time, the list scrolled to it. */
public class DealSlotHelper {
    private final CheckAvailabilityFragment fragment;
    private final int size;
    private final PartySlot partySlot;
    private final LinearLayoutManager layoutManager;

    public DealSlotHelper(CheckAvailabilityFragment fragment, int size, PartySlot partySlot, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.size = size;
        this.partySlot = partySlot;
        this.layoutManager = layoutManager;
    }

    public void select(DealSlot slot) {
        int position = partySlot.getDealSlots().indexOf(slot);
        // The list scrolls only when the slot is found and its index is below size. A missing slot
        // (-1), or index 7 with size 5, is still selected, but without a scroll.
        if (position >= 0 && position < size) layoutManager.scrollToPosition(position);
        fragment.selectedTime = slot.getTime();
        fragment.selectedDisplayTime = slot.getDisplayTime();
        // This refresh runs after both time fields are set, so the page reads them as a pair.
        fragment.refreshUi();
    }
}
