/*
 * Shows party sizes and time slots for one chosen date and preselects one of each, so the parent's
 * proceed button is enabled only when both are set. Config and slot data arrive through view-model
 * LiveData, observed in observeConfig and onViewInflated, and the first date-slot request is sent
 * once the view is inflated. populateSlotsForDate builds one PartySlot per guest count from the
 * date's deal slots, then binds the party and deal adapters and picks a selection for each list.
 * In the modify flow it reselects the booked party size and time once and then clears isPrefilled.
 * proceed then either changes an existing booking or creates a new one, depending on the "modify"
 * argument.
 */
package com.zomato.android.book.checkavailability.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zomato.android.book.R;
import com.zomato.android.book.models.ConfigResponse;
import com.zomato.android.book.models.DateSlot;
import com.zomato.android.book.models.PartySlot;
import com.zomato.commons.helpers.Strings;
import com.zomato.commons.network.Resource;
import com.zomato.zdatakit.restaurantModals.DealSlot;

import shared.app.book.core.adapters.DealSlotAdapter;
import shared.app.book.core.adapters.PartySlotAdapter;
import shared.app.book.core.checkavailability.helpers.DealSlotHelper;
import shared.app.book.core.checkavailability.helpers.DefaultPaymentHandler;
import shared.app.book.core.checkavailability.helpers.PartySelectionCallback;
import shared.app.book.core.checkavailability.helpers.SlotsObserver;
import shared.app.book.core.data.DateRange;
import shared.app.book.core.utils.DateUtils;
import lib.commons.helpers.KeyboardUtils;
import lib.common.utils.helpers.ResourceUtils;

import base.observers.LiveDataObserver;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Registers itself as both the slot listener and the reservation listener of the base fragment in
 * onViewInflated, so base-class callbacks reach onDealSlotSelected, onSlotsUpdated and
 * continueBooking here.
 */
public class MedioCheckAvailabilityFragment extends CheckAvailabilityFragment
        implements CheckAvailabilityFragment.SlotListener, CheckAvailabilityFragment.ReservationListener {

    /**
     * Set while a config request is loading, and cleared when config is received, when loading
     * finishes or when the response is null; hideWhenIdle reads it.
     */
    public boolean isLoading;
    /**
     * Read only by hideWhenIdle, together with isLoading; the loading view is hidden only when
     * both flags are false.
     */
    public boolean isInitialized;

    /**
     * If a submission is already running or the form is invalid, calls continueFlow(true) and
     * stops; otherwise the "modify" argument chooses between changing the booking and creating a
     * new one.
     */
    @Override
    public void proceed() {
        if (isSubmitting || !isFormValid) {
            continueFlow(true);
            return;
        }

        if (args.getBoolean("modify")) {
            modifyBooking();
        } else {
            createBooking();
        }
    }

    /**
     * Hides the soft keyboard and returns false, so the press is not reported as consumed.
     */
    @Override
    public boolean onBackPressed() {
        KeyboardUtils.hideKeyboard(getActivity());
        return false;
    }

    /**
     * Does nothing here; the slot lists for a date are rebuilt by populateSlotsForDate.
     */
    @Override
    public void onDateChanged(Date date) {
    }

    /**
     * A tapped slot enables proceed only when a party size of at least 1 is already chosen; with
     * selectedPartySize 0 the parent's button stays disabled.
     */
    @Override
    public void onDealSlotSelected(DealSlot slot) {
        if (selectedPartySize < 1) {
            parentViewModel.setEnabled(false);
        } else {
            enableProceedButton();
        }
    }

    @Override
    public void continueBooking() {
    }

    /**
     * Takes the fragment as an argument so the config observer can call it; with isLoading true,
     * for example, the loading view stays visible.
     */
    public static void hideWhenIdle(MedioCheckAvailabilityFragment fragment) {
        if (!fragment.isInitialized && !fragment.isLoading) {
            fragment.setLoadingVisibility(View.GONE);
        }
    }

    /**
     * Observes with the view lifecycle owner, so the observer is removed when the view is
     * destroyed; the fetch starts after the observer is attached, keyed by the restaurant id as a
     * string.
     */
    @Override
    public void observeConfig() {
        viewModel.configLiveData.observe(getViewLifecycleOwner(),
                new LiveDataObserver() {
                    @Override
                    public void onSafeChange(Object value) {
                        Resource response = (Resource) value;
                        if (response != null) {
                            // Branches on the status enum's ordinal, so reordering that enum's
                            // constants would change which case runs.
                            switch (response.status.ordinal()) {
                                // config received
                                case 0:
                                    config = (ConfigResponse) response.data;
                                    if (config != null) {
                                        applyConfig(config);

                                        if (config.getRestaurantNotice() != null &&
                                                !config.getRestaurantNotice().isEmpty()) {
                                            showNotice(config.getRestaurantNotice());
                                        }

                                        // Phone country fields are taken from config only for a
                                        // new booking; a prefilled booking keeps the values it
                                        // already holds.
                                        if (!isPrefilled) {
                                            phoneIsoCode = config.getPhoneIsoCode();
                                            phoneCountryId = config.getPhoneCountryId();
                                            countryFlagUrl = config.getCountryFlagUrl();
                                        }

                                        // Loading is marked done before hideWhenIdle so that the
                                        // check can hide the loading view.
                                        isLoading = false;
                                        hideWhenIdle(MedioCheckAvailabilityFragment.this);
                                    }
                                    break;

                                // loading finished
                                case 1:
                                    setLoadingVisibility(View.GONE);
                                    isLoading = false;
                                    break;

                                // loading
                                case 2:
                                    setLoadingVisibility(View.VISIBLE);
                                    isLoading = true;
                                    break;
                            }
                        } else {
                            // A null response clears isLoading and shows the config error, but
                            // leaves the loading view's visibility as it was.
                            isLoading = false;
                            showConfigError();
                        }
                    }
                });
        viewModel.fetchConfig(Integer.toString(restaurant.getId()));
    }

    @Override
    public void onViewInflated(View view, Bundle savedInstanceState) {
        super.onViewInflated(view, savedInstanceState);
        // The loading view is shown before the listeners are set and the first request is sent.
        loadingView.setVisibility(View.VISIBLE);
        slotListener = this;
        reservationListener = this;

        // The slot observer and both listeners are set before date slots are requested, so the
        // results reach this fragment's callbacks.
        viewModel.slotsLiveData.observe(getViewLifecycleOwner(), new SlotsObserver(this));
        requestSlots(CheckAvailabilityCallType.DATESLOTS);
    }

    /**
     * Reads tracker.dateSlots, whose dates are strings in yyyy-MM-dd form. Rebuilds partySlots for
     * the chosen date, then fills the party-size list and the deal list; each binding is skipped
     * when getContext() is null.
     */
    public void populateSlotsForDate(DateRange dateRange) {
        // Display text uses dd/MM/yyyy, while the lookup key below uses yyyy-MM-dd.
        displayDate = DateUtils.format("dd/MM/yyyy", dateRange.date);

        // Deal slots of the chosen date
        String dateKey = DateUtils.format("yyyy-MM-dd", dateRange.date);
        ArrayList<DealSlot> dealSlots = null;
        // The first matching date wins. If no DateSlot has this key, dealSlots stays null,
        // partySlots becomes null, and the no-party-size view is shown.
        for (DateSlot dateSlot : tracker.dateSlots) {
            if (dateSlot.getDate().equals(dateKey)) {
                dealSlots = dateSlot.getDealSlots();
                break;
            }
        }

        // One party slot per party size, all sharing the date's deal slots
        ArrayList<PartySlot> generatedSlots;
        if (dealSlots != null) {
            generatedSlots = new ArrayList<>(tracker.maxPartySize - tracker.minPartySize + 1);
            // The range is inclusive: a minimum of 1 and a maximum of 4 give four slots for 1, 2,
            // 3 and 4 guests, each with status 1 and unselected.
            for (int guests = dateRange.minPartySize; guests <= dateRange.maxPartySize; guests++) {
                PartySlot generatedSlot = new PartySlot();
                generatedSlot.setPartySize(guests);
                generatedSlot.setStatus(1);
                generatedSlot.setSelected(Boolean.FALSE);
                generatedSlot.setText(null);
                // Every party slot gets the same list object, so a change to one slot's deal list,
                // as in the modify block below, is seen through all of them.
                generatedSlot.setDealSlots(dealSlots);
                generatedSlots.add(generatedSlot);
            }
        } else {
            generatedSlots = null;
        }
        partySlots = generatedSlots;

        recommendedItemsScrollLiveData.setVisibility(View.VISIBLE);

        if (partySlots != null && !partySlots.isEmpty()) {
            partySizeList.setVisibility(View.VISIBLE);
            noPartySizeView.setVisibility(View.GONE);

            //populate party size
            if (getContext() != null) {
                LinearLayoutManager layoutManager =
                        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                partySizeList.setLayoutManager(layoutManager);
                partySizeList.setHasFixedSize(true);

                DefaultPaymentHandler partyHandler = new DefaultPaymentHandler(this, layoutManager);
                partyHelper = partyHandler;
                PartySlotAdapter partyAdapter = new PartySlotAdapter(partySlots, selectedSlotId,
                        restaurant, partyHandler, new PartySelectionCallback(this));
                int partyPos = 0;

                //NOT NULL FOR MODIFY FLOW
                if (isPrefilled && bookingDetails != null) {
                    partySizeText = String.valueOf(bookingDetails.getPartySize());
                } else if (Strings.e(partySizeText)) {
                    partySizeText = "2";
                }

                boolean hasValidSelection = false;

                // Compares each slot's size, as text, with the target. With sizes 1 to 6 and
                // target "2", index 1 is selected and the list later scrolls to it. If nothing
                // matches, partyPos stays 0 and proceed is disabled.
                for (int index = 0; index < partySlots.size(); index++) {
                    String partySize = String.valueOf(partySlots.get(index).getPartySize());
                    if (!Strings.e(partySize) && partySize.equals(partySizeText)) {
                        partyAdapter.selectedPosition = index;
                        partySizeText = partySize;
                        selectedPartySize = partySlots.get(index).getPartySize();
                        partyPos = index;
                        hasValidSelection = true;
                    }
                }

                if (hasValidSelection) {
                    enableProceedButton();
                } else {
                    parentViewModel.setEnabled(false);
                }
                // The deal section below reads isPartySizeSelected to decide whether proceed may
                // be enabled.
                isPartySizeSelected = hasValidSelection;

                partySizeList.setAdapter(partyAdapter);
                refreshUi();

                // The scroll offset comes from getScrollOffset applied to the guest_scroller_width
                // dimension in pixels.
                int scrollOffset = getScrollOffset(
                        ResourceUtils.getDimensionPixelSize(R.dimen.guest_scroller_width));
                layoutManager.scrollToPositionWithOffset(partyPos, scrollOffset);
            }
        } else {
            partySizeList.setVisibility(View.GONE);
            noPartySizeView.setVisibility(View.VISIBLE);
        }

        //populate deals
        if (partySlots != null && !partySlots.isEmpty()) {

            // Deal slots are read from the first party slot; because all party slots share one
            // list, it is the same for any party size.
            PartySlot partySlot = partySlots.get(0);
            slotsContainer.setVisibility(View.VISIBLE);

            if (partySlot.getDealSlots() != null && !partySlot.getDealSlots().isEmpty()) {
                dealSlotList.setVisibility(View.VISIBLE);
                setNoDeals(false);

                if (getContext() != null) {
                    LinearLayoutManager dealsLayoutManager =
                            new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    dealSlotList.setLayoutManager(dealsLayoutManager);
                    dealSlotList.setHasFixedSize(true);
                    int size = partySlot.getDealSlots().size();

                    DealSlotHelper helper = new DealSlotHelper(this, size, partySlot,
                            dealsLayoutManager);
                    dealSlotHelper = helper;
                    DealSlotAdapter dealAdapter = new DealSlotAdapter(partySlot, selectedSlotId,
                            helper, dealCallback);
                    int dealPos = 0;
                    boolean shouldScrollToTop = true;
                    boolean hasValidSelection = false;

                    //NOT NULL FOR MODIFY FLOW
                    if (isPrefilled && bookingDetails != null) {

                        // If there is no booking time, parse receives an empty string and throws
                        // ParseException; the exception is printed and date stays null, so no time
                        // is preselected.
                        String datetime = "";
                        if (bookingDetails.getBookingTime() != null) {
                            datetime = bookingDetails.getBookingTime().getRawDateTime();
                        }

                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = null;
                        try {
                            date = dateFormat.parse(datetime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date != null) {
                            // Only the time of day is kept, for example "19:30:00", because it is
                            // compared with slot time strings below.
                            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                            String time = format.format(date);
                            if (!Strings.e(time)) {
                                preselectedTime = time;
                            }
                        }
                    }

                    // Valid selection pre-done
                    if (!Strings.e(preselectedTime)) {
                        // Exact string match against each slot's time. If none matches, dealPos
                        // stays 0 and hasValidSelection stays false.
                        for (int index = 0; index < size; index++) {
                            String slot = ((DealSlot) partySlot.getDealSlots().get(index)).getTime();

                            if (slot.equals(preselectedTime)) {
                                dealPos = index;
                                dealAdapter.selectedPosition = index;
                                hasValidSelection = true;

                                selectedTime = slot;
                                selectedDisplayTime =
                                        ((DealSlot) partySlot.getDealSlots().get(index)).getDisplayTime();
                                preselectedTime = selectedTime;
                                break;
                            }
                        }
                    } else {
                        // Auto-select the first available slot
                        for (int index = 0; index < size; index++) {
                            // Takes the first slot that reports itself available and whose hour,
                            // the text before the first colon, is between 0 and 23; "21:00:00"
                            // gives hour 21 and is taken.
                            DealSlot dealSlot = (DealSlot) partySlot.getDealSlots().get(index);
                            if (dealSlot.isSlotAvailable()) {
                                String slot = dealSlot.getTime();

                                int hour =
                                        Integer.parseInt(slot.substring(0, slot.indexOf(":")));

                                if (hour >= 0 && hour < 24) {
                                    dealPos = index;
                                    dealAdapter.selectedPosition = index;
                                    hasValidSelection = true;

                                    selectedTime = slot;
                                    selectedDisplayTime =
                                            ((DealSlot) partySlot.getDealSlots().get(index)).getDisplayTime();
                                    // preselectedTime now holds the chosen time, so a later call
                                    // for another date tries this time first.
                                    preselectedTime = selectedTime;
                                    break;
                                }
                            }
                        }
                    }

                    dealSlotList.setAdapter(dealAdapter);
                    refreshUi();

                    // Proceed needs both a party size from the earlier loop and a time slot from
                    // this one.
                    if (isPartySizeSelected && hasValidSelection) {
                        enableProceedButton();
                    } else {
                        parentViewModel.setEnabled(false);
                    }

                    // Scroll to the selected slot
                    if (((DealSlot) partySlot.getDealSlots().get(dealPos)).getStatus() == 1) {
                        if ((dealPos - 1) > 0) {
                            int scrollOffset = getDefaultScrollOffset();
                            dealsLayoutManager.scrollToPositionWithOffset(dealPos, scrollOffset);
                        } else {
                            dealsLayoutManager.scrollToPositionWithOffset(dealPos, 0);
                        }
                        shouldScrollToTop = false;
                        dealPos = -1;
                    } else if (((DealSlot) partySlot.getDealSlots().get(dealPos)).getStatus() != 1) {
                        dealPos = -1;
                    }

                    if (shouldScrollToTop && dealPos != -1) {
                        dealsLayoutManager.scrollToPositionWithOffset(dealPos, 0);
                    }
                }
            } else {
                dealSlotList.setVisibility(View.GONE);
                setNoDeals(true);
            }

            //NOT NULL FOR MODIFY FLOW
            if (isPrefilled) {

                //Party Size Selection
                int i;
                // When nothing matches, the loop ends with i equal to partySlots.size(), which is
                // then mapped to -1.
                for (i = 0; i < partySlots.size(); i++) {
                    if (partySlots.get(i).getPartySize().equals(bookingDetails.getPartySize())) {
                        partySlots.get(i).setStatus(1);
                        PartySlotAdapter partyAdapter = (PartySlotAdapter) partySizeList.getAdapter();
                        partyAdapter.selectedPosition = i;
                        partyAdapter.selectedSlot = null;
                        partyAdapter.items = partySlots;
                        partyAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                if (i >= partySlots.size()) {
                    i = -1;
                }

                if (i != -1) {
                    PartySlot partySlot1 = partySlots.get(i);
                    // partyHelper was assigned when the party list was bound above.
                    partyHelper.select(partySlot1);
                    ((LinearLayoutManager) partySizeList.getLayoutManager())
                            .scrollToPositionWithOffset(i, 0);
                    // bookingDate is formatted as HH:mm:ss so it can be compared with each slot's
                    // time string.
                    String bookingTime = DateUtils.format("HH:mm:ss", bookingDate);

                    //Time Slot Selection
                    int j;
                    for (j = 0; j < partySlot1.getDealSlots().size(); j++) {

                        if (((DealSlot) partySlot1.getDealSlots().get(j)).getTime().equals(bookingTime)) {
                            DealSlot dealSlot = (DealSlot) partySlot1.getDealSlots().get(j);
                            dealSlot.setStatus(1);
                            // Removing the slot and adding it back at j keeps it at the same index
                            // after its status is set to 1.
                            partySlot1.getDealSlots().remove(j);
                            partySlot1.getDealSlots().add(j, dealSlot);

                            DealSlotAdapter dealSlotAdapter =
                                    (DealSlotAdapter) dealSlotList.getAdapter();
                            dealSlotAdapter.selectedPosition = j;
                            dealSlotAdapter.selectedSlotId = selectedSlotId;
                            dealSlotAdapter.partySlot = partySlot1;
                            // Only row j is redrawn, after the adapter gets the new position and
                            // party slot.
                            dealSlotAdapter.notifyItemChanged(j);
                            break;
                        }
                    }
                    if (j >= partySlot1.getDealSlots().size()) {
                        j = -1;
                    }

                    if (j != -1) {
                        dealSlotHelper.select(partySlot1.getDealSlots().get(j));
                        ((LinearLayoutManager) dealSlotList.getLayoutManager())
                                .scrollToPositionWithOffset(j, 0);
                    }
                }

                // Cleared so that later calls take the normal path and later config responses set
                // the phone fields.
                isPrefilled = false;
            }
        }
    }

    /**
     * Shows the slot container and chooses the no-deals state by whether the party slot has deal
     * slots; proceed is enabled only when a time is already selected.
     */
    @Override
    public void onSlotsUpdated(PartySlot partySlot) {
        slotsContainer.setVisibility(View.VISIBLE);

        if (partySlot.getDealSlots() != null && !partySlot.getDealSlots().isEmpty()) {
            setNoDeals(false);
            dealSlotList.setVisibility(View.VISIBLE);
        } else {
            setNoDeals(true);
        }
        if (Strings.e(selectedTime)) {
            return;
        }
        enableProceedButton();
    }
}
