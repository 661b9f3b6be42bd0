/*
 * Sends the tapped party size as a tracking event, then hands the slot to a DefaultPaymentHandler
 * to scroll to it and select it.
 */
package shared.app.book.core.checkavailability.helpers;

import com.zomato.android.book.checkavailability.fragments.CheckAvailabilityFragment;
import com.zomato.android.book.models.PartySlot;

/** A party size tapped on the booking page: tracked, then selected. */
public class PartySelectionCallback {
    private final CheckAvailabilityFragment fragment;

    public PartySelectionCallback(CheckAvailabilityFragment fragment) {
        this.fragment = fragment;
    }

    public void onPartySelected(DefaultPaymentHandler handler, PartySlot slot) {
        // The event is sent before the selection, with the party size as text.
        app.lib.book.core.utils.BookTracker.trackEvent(fragment.restaurant, "party_size_selected", String.valueOf(slot.getPartySize()));
        handler.select(slot);
    }
}
