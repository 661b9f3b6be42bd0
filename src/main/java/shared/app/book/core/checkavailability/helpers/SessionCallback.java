/*
 * Starts a session-type slot request for the tapped session. The request is built from the
 * fragment's fabList.
 */
package shared.app.book.core.checkavailability.helpers;

import com.zomato.android.book.checkavailability.fragments.CheckAvailabilityFragment;
import com.zomato.android.book.checkavailability.fragments.ShawmanCheckAvailabilityFragment;
import com.zomato.android.book.models.SlotSession;

import java.util.ArrayList;

/** A session tapped on the booking page: its times asked for the chosen party. */
public class SessionCallback {
    private final ShawmanCheckAvailabilityFragment fragment;

    public SessionCallback(ShawmanCheckAvailabilityFragment fragment) {
        this.fragment = fragment;
    }

    public void onSessionSelected(SlotSession session) {
        // A fresh list replaces any earlier one, so when requestSlots runs the tapped session's
        // name is its only entry.
        fragment.fabList = new ArrayList<>();
        fragment.fabList.add(session.getName());
        fragment.requestSlots(CheckAvailabilityFragment.CheckAvailabilityCallType.SESSION);
    }
}
