package shared.app.book.core.checkavailability.helpers;

import androidx.lifecycle.Observer;

import com.zomato.android.book.checkavailability.fragments.MedioCheckAvailabilityFragment;
import com.zomato.android.book.models.DateSlot;
import com.zomato.commons.network.Resource;

import java.util.ArrayList;
import java.util.List;

import shared.app.book.core.data.DateRange;

/**
 * The slots of all the days a restaurant books: kept in the page's tracker, and the chosen day's shown once the
 * restaurant's party sizes are known (its settings loaded).
 */
public class SlotsObserver implements Observer<Resource<List<DateSlot>>> {
    private final MedioCheckAvailabilityFragment fragment;

    public SlotsObserver(MedioCheckAvailabilityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<List<DateSlot>> resource) {
        if (resource.status == Resource.Status.LOADING) {
            fragment.isInitialized = true;
            fragment.setLoadingVisibility(android.view.View.VISIBLE);
            return;
        }
        fragment.isInitialized = false;
        MedioCheckAvailabilityFragment.hideWhenIdle(fragment);
        if (resource.status == Resource.Status.ERROR) {
            fragment.showMessage(resource.getMessage());
            return;
        }
        fragment.tracker.dateSlots = new ArrayList<>(resource.data);
        if (fragment.config != null) {
            fragment.populateSlotsForDate(new DateRange(fragment.bookingDate, fragment.tracker.minPartySize, fragment.tracker.maxPartySize));
        }
    }
}
