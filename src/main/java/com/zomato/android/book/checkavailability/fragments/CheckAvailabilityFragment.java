/*
 * Drives the booking page: onCreateView reads the restaurant and any booking to change from the
 * arguments, starts at that booking's day or today, and observes the view model's booking result.
 * Subclasses implement observeConfig, called once per view creation, and the reactions to days,
 * time slots, proceed and back. Party and day choices meet in requestSlots, whose lastCallType
 * decides whether later changes refetch every day or hand the party to slotListener. refreshUi
 * rebuilds the summary and form validity from the shared selection fields after each change, and
 * book sends that selection through the view model.
 */
package com.zomato.android.book.checkavailability.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zomato.android.book.R;
import com.zomato.android.book.data.BookingItemModelData;
import com.zomato.android.book.models.BookingDetails;
import com.zomato.android.book.models.ConfigResponse;
import com.zomato.android.book.models.DateSlot;
import com.zomato.android.book.models.PartySlot;
import com.zomato.android.book.viewmodels.CheckAvailabilityViewModel;
import com.zomato.commons.network.Resource;
import com.zomato.zdatakit.restaurantModals.DealSlot;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.lib.book.core.checkavailability.contracts.hosts.FlowCloser;
import app.lib.book.core.checkavailability.contracts.hosts.ResultHost;
import app.lib.book.core.utils.BookingCache;
import app.lib.ui.android.backpress.BackPressHandler;
import lib.common.utils.helpers.Prefs;
import shared.app.book.core.adapters.DealSlotAdapter;
import shared.app.book.core.adapters.PartySlotAdapter;
import shared.app.book.core.checkavailability.helpers.DealSlotHelper;
import shared.app.book.core.checkavailability.helpers.DefaultPaymentHandler;
import shared.app.book.core.checkavailability.helpers.PartySelectionCallback;
import shared.app.book.core.utils.DateUtils;

/**
 * The table-booking page of a restaurant (argument "res"): the days it books, its party sizes and a day's time
 * slots for the chosen party, then the booking made (or, argument "modify", the booking of "booking_details"
 * changed). Each provider's page says how its slots are fetched and when a booking is sent.
 */
public abstract class CheckAvailabilityFragment extends Fragment implements BackPressHandler {

    /** What the page asks of its screen. */
    public interface Callback {
        void onCloseRequested();

        void setFromHome(boolean fromHome);

        boolean isTriggeredFromHome();
    }

    /** Told when the chosen party's slots are to be shown (a party picked). */
    public interface SlotListener {
        void onSlotsUpdated(PartySlot partySlot);
    }

    /** Sends the booking once the guest has confirmed it. */
    public interface ReservationListener {
        void continueBooking();
    }

    /** The slots asked for: all the days shown, or the chosen day's for the chosen party (and session). */
    public enum CheckAvailabilityCallType {
        /**
         * DATESLOTS covers a range of days from today for one party size; SESSION asks for the
         * chosen day only, with the chosen session.
         */
        DATESLOTS, SESSION
    }

    /** The restaurant's party sizes and booking days, the slots of its days and the chosen slot. */
    public static class SlotTracker {
        public ArrayList<DateSlot> dateSlots = new ArrayList<>();
        /**
         * The defaults give one party size and 30 bookable days until applyConfig replaces them.
         */
        public int minPartySize = 1;
        public int maxPartySize = 1;
        public int maxAdvanceDays = 30;
        public DealSlot selectedDealSlot;

        public void setMaxAdvanceDays(int days) {
            maxAdvanceDays = days;
        }

        /** One offered party slot for each size the restaurant takes. */
        public ArrayList<PartySlot> getPartySlots() {
            ArrayList<PartySlot> slots = new ArrayList<>();
            // Inclusive range, e.g. min 2 and max 6 gives five slots, 2 to 6; min above max gives
            // an empty list. Each slot starts open (status 1) and unselected.
            for (int size = minPartySize; size <= maxPartySize; size++) {
                PartySlot slot = new PartySlot();
                slot.setPartySize(size);
                slot.setStatus(1);
                slot.setSelected(Boolean.FALSE);
                slots.add(slot);
            }
            return slots;
        }
    }

    /** The proceed button's state. */
    public static class ProceedState {
        private final Button button;

        ProceedState(Button button) {
            this.button = button;
        }

        public void setEnabled(boolean enabled) {
            button.setEnabled(enabled);
        }
    }

    /**
     * V and rootView both hold the same inflated view.
     */
    public View V;
    public View rootView;
    public Bundle args;
    public BookingItemModelData restaurant;
    public BookingDetails bookingDetails;
    public CheckAvailabilityViewModel viewModel;
    /**
     * Only enables or disables the proceed button.
     */
    public ProceedState parentViewModel;
    public SlotTracker tracker = new SlotTracker();
    public ConfigResponse config;
    public boolean isSubmitting;
    /**
     * True once a party size and a time are chosen; recomputed only by refreshUi.
     */
    public boolean isFormValid;
    public boolean isPrefilled;
    public boolean isPartySizeSelected;
    public int selectedPartySize;
    public String phoneIsoCode;
    public int phoneCountryId;
    public String countryFlagUrl;
    public String displayDate;
    public String partySizeText;
    public String preselectedTime;
    public String selectedTime;
    public String selectedDisplayTime;
    public String selectedSlotId;
    public Date bookingDate;
    public ArrayList<PartySlot> partySlots;
    /** The chosen session (its name), once one is. */
    public ArrayList<String> fabList;
    /**
     * When null, a party picked outside day-range mode triggers nothing further.
     */
    public SlotListener slotListener;
    public ReservationListener reservationListener;
    public View loadingView;
    public View recommendedItemsScrollLiveData;
    public View noPartySizeView;
    public View slotsContainer;
    public View menuTabId;
    public RecyclerView partySizeList;
    public RecyclerView dealSlotList;
    public DefaultPaymentHandler partyHelper;
    public DealSlotHelper dealSlotHelper;
    /**
     * Forwards a tapped time slot to the subclass's onDealSlotSelected.
     */
    public DealSlotAdapter.Callback dealCallback = slot -> onDealSlotSelected(slot);
    private TextView noticeView;
    private TextView summaryView;
    private TextView messageView;
    private TextView noDealsView;
    private Button proceedButton;
    private LinearLayout dateStrip;

    public abstract void proceed();

    public abstract boolean onBackPressed();

    public abstract void onDateChanged(Date date);

    public abstract void onDealSlotSelected(DealSlot slot);

    public abstract void continueBooking();

    public abstract void observeConfig();

    @Override
    public boolean handleBackPress() {
        return onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_availability, container, false);
        V = view;
        rootView = view;
        // Missing arguments are replaced by an empty bundle, so the reads below give null or false
        // rather than failing.
        args = getArguments() != null ? getArguments() : new Bundle();
        restaurant = (BookingItemModelData) args.getSerializable("res");
        bookingDetails = (BookingDetails) args.getSerializable("booking_details");
        // Modify mode needs both the flag and booking details; the flag alone starts a new
        // booking.
        isPrefilled = args.getBoolean("modify") && bookingDetails != null;
        bookingDate = today();
        if (isPrefilled && bookingDetails.getDate() != null) {
            try {
                // The booking's date must be yyyy-MM-dd, parsed independently of the device
                // locale; any other form leaves today.
                bookingDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(bookingDetails.getDate());
            } catch (ParseException ignored) {
                // The booking's own day stays unknown: today is shown.
            }
        }
        // The summary's date text, kept in step with bookingDate by selectDate.
        displayDate = DateUtils.format("dd/MM/yyyy", bookingDate);
        viewModel = new ViewModelProvider(this).get(CheckAvailabilityViewModel.class);
        // Views are looked up before the observers are attached, since the booking observer writes
        // to them.
        onViewInflated(view, savedInstanceState);
        // Tied to the view's lifecycle, so booking results arrive only while the view exists.
        viewModel.bookingLiveData.observe(getViewLifecycleOwner(), this::onBookingChanged);
        observeConfig();
        return view;
    }

    public void onViewInflated(View view, Bundle savedInstanceState) {
        loadingView = view.findViewById(R.id.loading_view);
        recommendedItemsScrollLiveData = view.findViewById(R.id.party_size_container);
        noPartySizeView = view.findViewById(R.id.no_party_size);
        slotsContainer = view.findViewById(R.id.slots_container);
        menuTabId = view.findViewById(R.id.menu_tab);
        partySizeList = view.findViewById(R.id.party_size_list);
        dealSlotList = view.findViewById(R.id.deal_slot_list);
        noticeView = view.findViewById(R.id.notice);
        summaryView = view.findViewById(R.id.summary);
        messageView = view.findViewById(R.id.message);
        noDealsView = view.findViewById(R.id.no_deals);
        dateStrip = view.findViewById(R.id.date_strip);
        proceedButton = view.findViewById(R.id.proceed);
        ((TextView) view.findViewById(R.id.res_name)).setText(restaurant != null ? restaurant.getName() : null);
        proceedButton.setOnClickListener(v -> proceed());
        parentViewModel = new ProceedState(proceedButton);
        // The proceed button stays disabled until enableProceedButton.
        parentViewModel.setEnabled(false);
    }

    /** The restaurant's settings: its party sizes and the days it books, one button each. */
    public void applyConfig(ConfigResponse config) {
        tracker.minPartySize = config.getDefaultMinPartySize();
        tracker.maxPartySize = config.getDefaultMaxPartySize();
        String advance = config.getMaxAdvanceReservation();
        // An absent or empty value falls back to 30 days; a non-numeric one throws
        // NumberFormatException.
        tracker.setMaxAdvanceDays(advance == null || advance.isEmpty() ? 30 : Integer.parseInt(advance));
        dateStrip.removeAllViews();
        Calendar day = Calendar.getInstance();
        day.setTime(today());
        // One button per bookable day from today, e.g. 3 gives today, tomorrow and the day after;
        // each tag holds the yyyy-MM-dd key that markDate compares.
        for (int i = 0; i < tracker.maxAdvanceDays; i++) {
            Date date = day.getTime();
            TextView view = new TextView(getContext());
            view.setPadding(24, 16, 24, 16);
            view.setText(DateUtils.format("EEE d MMM", date));
            view.setTag(DateUtils.format("yyyy-MM-dd", date));
            // date is a fresh local each pass, so each button selects its own day.
            view.setOnClickListener(v -> selectDate(date));
            dateStrip.addView(view);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // A booking's own day outside the strip leaves no button marked.
        markDate();
        // Slots that came before the settings are shown now.
        if (viewModel.slotsLiveData.getValue() != null) viewModel.slotsLiveData.setValue(viewModel.slotsLiveData.getValue());
    }

    /** The party sizes of the restaurant, one button each, none chosen yet. */
    public void initSlotViews() {
        // Rebuilt from the tracker, so the list shows no choice, though selectedPartySize is left
        // as it was.
        partySlots = tracker.getPartySlots();
        recommendedItemsScrollLiveData.setVisibility(View.VISIBLE);
        // Empty when the config's minimum exceeds its maximum.
        noPartySizeView.setVisibility(partySlots.isEmpty() ? View.VISIBLE : View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        partySizeList.setLayoutManager(layoutManager);
        partyHelper = new DefaultPaymentHandler(this, layoutManager);
        partySizeList.setAdapter(new PartySlotAdapter(partySlots, selectedSlotId, restaurant, partyHelper, new PartySelectionCallback(this)));
        refreshUi();
    }

    /** A day tapped: its slots asked for again (the party kept, the time not). */
    public void selectDate(Date date) {
        bookingDate = date;
        displayDate = DateUtils.format("dd/MM/yyyy", date);
        markDate();
        resetViews();
        onDateChanged(date);
        // Only a day-range request is repeated here; in session mode nothing is requested beyond
        // onDateChanged.
        if (lastCallType == CheckAvailabilityCallType.DATESLOTS) requestSlots(CheckAvailabilityCallType.DATESLOTS);
    }

    private void markDate() {
        String key = DateUtils.format("yyyy-MM-dd", bookingDate);
        for (int i = 0; i < dateStrip.getChildCount(); i++) {
            View view = dateStrip.getChildAt(i);
            // Compared by the yyyy-MM-dd key, so the time of day in bookingDate does not matter.
            view.setBackgroundColor(key.equals(view.getTag()) ? Color.parseColor("#2E7D32") : Color.TRANSPARENT);
        }
    }

    /** A party picked: the page's choice, then its slots shown (or asked for). */
    public void onPartySelected(PartySlot slot) {
        selectedPartySize = slot.getPartySize();
        partySizeText = String.valueOf(selectedPartySize);
        isPartySizeSelected = true;
        // Identity comparison: exactly the tapped slot object is marked, so it must come from
        // partySlots.
        for (PartySlot each : partySlots) each.setSelected(each == slot);
        refreshUi();
        // Before any request lastCallType is null, so the party goes to slotListener.
        if (lastCallType == CheckAvailabilityCallType.DATESLOTS) {
            // The days' slots depend on the party: asked for again for the new size.
            requestSlots(CheckAvailabilityCallType.DATESLOTS);
        } else if (slotListener != null) {
            slotListener.onSlotsUpdated(slot);
        }
    }

    private CheckAvailabilityCallType lastCallType;

    /** Asks for the slots: all the days shown (for the party chosen, else 2), or the chosen day's for the chosen party. */
    public void requestSlots(CheckAvailabilityCallType type) {
        lastCallType = type;
        // restaurant must be set through the "res" argument.
        int resId = restaurant.getId();
        if (type == CheckAvailabilityCallType.DATESLOTS) {
            // With no party chosen 2 guests are asked for; the range always starts today, not at
            // bookingDate, and spans maxAdvanceDays.
            int party = partySizeText == null || partySizeText.isEmpty() ? 2 : Integer.parseInt(partySizeText);
            viewModel.fetchSlots(resId, DateUtils.format("yyyy-MM-dd", today()), tracker.maxAdvanceDays, party, null, false);
        } else {
            // Only the first entry of fabList is sent as the session; none when it is null or
            // empty.
            String session = fabList == null || fabList.isEmpty() ? null : fabList.get(0);
            viewModel.fetchSlots(resId, DateUtils.format("yyyy-MM-dd", bookingDate), 1, selectedPartySize, session, true);
        }
    }

    /** The chosen party's time slots, the first open one not picked for the guest. */
    public void showDealSlots(PartySlot partySlot) {
        slotsContainer.setVisibility(View.VISIBLE);
        boolean none = partySlot.getDealSlots() == null || partySlot.getDealSlots().isEmpty();
        setNoDeals(none);
        dealSlotList.setVisibility(none ? View.GONE : View.VISIBLE);
        // With no time slots the list stays hidden and only the no-deals text shows.
        if (none) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        dealSlotList.setLayoutManager(layoutManager);
        // A new helper and adapter replace earlier ones each time, with selectedSlotId passed for
        // the adapter to mark.
        dealSlotHelper = new DealSlotHelper(this, partySlot.getDealSlots().size(), partySlot, layoutManager);
        dealSlotList.setAdapter(new DealSlotAdapter(partySlot, selectedSlotId, dealSlotHelper, dealCallback));
    }

    public void setLoadingVisibility(int visibility) {
        loadingView.setVisibility(visibility);
    }

    public void setNoDeals(boolean noDeals) {
        noDealsView.setVisibility(noDeals ? View.VISIBLE : View.GONE);
    }

    public void showNotice(String notice) {
        noticeView.setVisibility(View.VISIBLE);
        noticeView.setText(notice);
    }

    public void showMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    public void showConfigError() {
        setLoadingVisibility(View.GONE);
        showMessage(getString(R.string.book_config_failed));
    }

    public void enableProceedButton() {
        // Does not check isFormValid; it enables the button and refreshes the summary.
        parentViewModel.setEnabled(true);
        refreshUi();
    }

    /** The chosen day, party and time in one line; the form valid once a party and a time are chosen. */
    public void refreshUi() {
        // e.g. party 4 and time 19:30:00 make the form valid; no time keeps it invalid whatever
        // the party.
        isFormValid = selectedPartySize > 0 && selectedTime != null && !selectedTime.isEmpty();
        StringBuilder summary = new StringBuilder(displayDate == null ? "" : displayDate);
        // The guests part is added once a party is chosen, the time only when the form is valid.
        if (selectedPartySize > 0) summary.append(" · ").append(getString(R.string.book_guests, selectedPartySize));
        if (isFormValid) summary.append(" · ").append(selectedDisplayTime);
        summaryView.setText(summary);
    }

    public void resetSelectedParty() {
        selectedPartySize = 0;
        partySizeText = null;
        isPartySizeSelected = false;
        refreshUi();
    }

    /**
     * Hides the time slots and clears the time but keeps the party; the button stays disabled
     * until a new time enables it.
     */
    public void resetViews() {
        slotsContainer.setVisibility(View.GONE);
        dealSlotList.setVisibility(View.GONE);
        selectedTime = null;
        selectedDisplayTime = null;
        parentViewModel.setEnabled(false);
        refreshUi();
    }

    /** An invalid form asks for what is missing. */
    public void continueFlow(boolean showErrors) {
        // Nothing happens when the form is valid or showErrors is false.
        if (showErrors && !isFormValid) showMessage(getString(R.string.book_choose_slot));
    }

    /** The step before the booking is sent: the guest confirms the day, party and time. */
    public void navigateToNextStep() {
        summaryView.setText(getString(R.string.book_confirm_summary, summaryView.getText()));
        proceedButton.setText(R.string.book_confirm);
        // The button now confirms: its next tap runs continueBooking instead of proceed.
        proceedButton.setOnClickListener(v -> continueBooking());
    }

    public void createBooking() {
        book(null);
    }

    public void modifyBooking() {
        // bookingDetails must be set, which holds in modify mode.
        book(String.valueOf(bookingDetails.getOrderId()));
    }

    private void book(String orderId) {
        isSubmitting = true;
        parentViewModel.setEnabled(false);
        // Sends the first five characters of selectedTime, e.g. 19:30:00 becomes 19:30, so it must
        // be set and at least five long; the user id comes from preferences, 0 when none is
        // stored.
        viewModel.book(restaurant.getId(), DateUtils.format("yyyy-MM-dd", bookingDate), selectedTime.substring(0, 5),
                selectedPartySize, String.valueOf(Prefs.getInt("uid", 0)), orderId);
    }

    private void onBookingChanged(Resource<String> resource) {
        // Loading changes nothing, so the button stays disabled from book until success or error.
        if (resource.status == Resource.Status.LOADING) return;
        isSubmitting = false;
        if (resource.status == Resource.Status.ERROR) {
            // An error re-enables the button for another try and shows the result's message.
            parentViewModel.setEnabled(true);
            showMessage(resource.getMessage());
            return;
        }
        // On success the booking cache is cleared and the activity, when it takes these roles,
        // gets RESULT_OK before the flow is closed.
        BookingCache.clear();
        showMessage(getString(R.string.book_done));
        Activity activity = getActivity();
        if (activity instanceof ResultHost) ((ResultHost) activity).setResultCode(Activity.RESULT_OK);
        if (activity instanceof FlowCloser) ((FlowCloser) activity).finishFlow();
    }

    public int getScrollOffset(int itemWidth) {
        // Half the width left beside one item, e.g. list 1000 and item 200 gives 400, centring a
        // party; never negative.
        return Math.max(0, (partySizeList.getWidth() - itemWidth) / 2);
    }

    public int getDefaultScrollOffset() {
        // A third of the time slot list's width.
        return dealSlotList.getWidth() / 3;
    }

    /**
     * Midnight today in the device time zone, so it matches a parsed yyyy-MM-dd day and the
     * strip's day keys.
     */
    private static Date today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }
}
