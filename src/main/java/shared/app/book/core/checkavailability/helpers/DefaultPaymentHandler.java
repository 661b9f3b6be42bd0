/*
 * Scrolls the party list to the chosen party slot, then passes that slot to the fragment's
 * onPartySelected.
 */
package shared.app.book.core.checkavailability.helpers;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zomato.android.book.checkavailability.fragments.CheckAvailabilityFragment;
import com.zomato.android.book.models.PartySlot;

/** Selects a party size on the booking page: the page's choice, the list scrolled to it. */
public class DefaultPaymentHandler {
    private final CheckAvailabilityFragment fragment;
    private final LinearLayoutManager layoutManager;

    public DefaultPaymentHandler(CheckAvailabilityFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    public void select(PartySlot slot) {
        // Without the fragment's party list there is nothing to look the position up in, so the
        // scroll is skipped, but the selection still happens.
        if (fragment.partySlots != null) {
            int position = fragment.partySlots.indexOf(slot);
            if (position >= 0) layoutManager.scrollToPosition(position);
        }
        fragment.onPartySelected(slot);
    }
}
