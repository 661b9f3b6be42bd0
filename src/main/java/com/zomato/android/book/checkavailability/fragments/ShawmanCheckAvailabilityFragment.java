/*
 * Checks availability either by sessions or by requested slots, depending on the slot type in the
 * config. observeConfig sets the tracker's party-size range and advance-days window and calls
 * initSlotViews once a slot type is present; onViewInflated looks up the session views and
 * observes session results. proceed moves to the next step, and continueBooking then creates or
 * modifies the booking according to the "modify" argument. Choosing a deal slot stores it in the
 * tracker and enables proceed.
 */
package com.zomato.android.book.checkavailability.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zomato.android.book.R;
import com.zomato.android.book.models.ConfigResponse;
import com.zomato.android.book.models.PartySlot;
import com.zomato.commons.network.Resource;
import com.zomato.ui.android.nitro.textViewNew.NitroTextView;
import com.zomato.zdatakit.restaurantModals.DealSlot;

import shared.app.book.core.adapters.SessionAdapter;
import shared.app.book.core.checkavailability.helpers.SessionCallback;
import shared.app.book.core.checkavailability.helpers.SessionsObserver;
import shared.app.book.core.utils.DateUtils;
import lib.commons.helpers.KeyboardUtils;

import base.observers.LiveDataObserver;

import java.util.Date;

public class ShawmanCheckAvailabilityFragment extends CheckAvailabilityFragment
        implements CheckAvailabilityFragment.SlotListener {

    /**
     * Party-size threshold: a size above it triggers a session request in onSlotsUpdated, and a
     * size below it resets the party in onDateChanged; exactly 0 does neither.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * The three session views are bound in onViewInflated, so resetViews and onSlotsUpdated need
     * the view to be inflated first.
     */
    public NitroTextView sessionHeader;
    public RecyclerView sessionList;
    public NitroTextView sessionEmpty;

    /**
     * Copied from config and compared without regard to case: "session" lists the config sessions,
     * and "timeslot" makes a date change request sessions.
     */
    public String slotType;

    @Override
    public void proceed() {
        // An active submission or an invalid form resumes the flow instead of moving on.
        if (isSubmitting || !isFormValid) {
            continueFlow(true);
            return;
        }

        navigateToNextStep();
    }

    @Override
    public void continueBooking() {
        if (args.getBoolean("modify")) {
            modifyBooking();
        } else {
            createBooking();
        }
    }

    @Override
    public boolean onBackPressed() {
        KeyboardUtils.hideKeyboard(getActivity());
        return false;
    }

    /**
     * A null date is ignored. Otherwise partySlots is refreshed from the tracker, and a session
     * request is sent only when slotType is "timeslot" or fabList is set.
     */
    @Override
    public void onDateChanged(Date date) {
        if (date != null) {
            displayDate = DateUtils.format("dd/MM/yyyy", date);
            partySlots = tracker.getPartySlots();
            if (selectedPartySize < DEFAULT_VALUE) {
                resetSelectedParty();
            } else {
                if ("timeslot".equalsIgnoreCase(slotType) || fabList != null) {
                    requestSlots(CheckAvailabilityCallType.SESSION);
                }
            }
        }
    }

    @Override
    public void onDealSlotSelected(DealSlot slot) {
        // The chosen slot is stored in the tracker before proceed is enabled.
        tracker.selectedDealSlot = slot;
        enableProceedButton();
    }

    @Override
    public void onViewInflated(View view, Bundle savedInstanceState) {
        super.onViewInflated(view, savedInstanceState);
        // Session views are found only after super has inflated rootView.
        sessionHeader = (NitroTextView) rootView.findViewById(R.id.tv_session_header);
        sessionList = (RecyclerView) rootView.findViewById(R.id.rv_session);
        sessionEmpty = (NitroTextView) rootView.findViewById(R.id.tv_session_empty);
        slotListener = this;

        viewModel.sessionsLiveData.observe(getViewLifecycleOwner(), new SessionsObserver(this));
    }

    @Override
    public void observeConfig() {
        viewModel.configLiveData.observe(getViewLifecycleOwner(),
                new LiveDataObserver() {
                    @Override
                    public void onSafeChange(Object value) {
                        Resource response = (Resource) value;
                        if (response != null) {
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

                                        if (!isPrefilled) {
                                            phoneIsoCode = config.getPhoneIsoCode();
                                            phoneCountryId = config.getPhoneCountryId();
                                            countryFlagUrl = config.getCountryFlagUrl();
                                        }

                                        // Defaults to 30 days when config has no value; a
                                        // non-numeric string makes parseInt throw.
                                        int maxAdvanceDays = 30;

                                        if (config.getMaxAdvanceReservation() != null &&
                                                !config.getMaxAdvanceReservation().isEmpty()) {
                                            maxAdvanceDays = Integer.parseInt(
                                                    config.getMaxAdvanceReservation());
                                        }

                                        // Party range, advance days and slot views are set up, and
                                        // loading is hidden, only when slotType is non-null.
                                        slotType = config.getSlotType();
                                        if (slotType != null) {
                                            tracker.minPartySize = config.getDefaultMinPartySize();
                                            tracker.maxPartySize = config.getDefaultMaxPartySize();
                                            tracker.setMaxAdvanceDays(maxAdvanceDays);
                                            initSlotViews();
                                            setLoadingVisibility(View.GONE);
                                        }

                                    }
                                    break;

                                // loading finished
                                case 1:
                                    setLoadingVisibility(View.GONE);
                                    break;

                                // loading
                                case 2:
                                    setLoadingVisibility(View.VISIBLE);
                                    break;
                            }
                        } else {
                            showConfigError();
                        }
                    }
                });
        viewModel.fetchConfig(Integer.toString(restaurant.getId()));
    }

    /**
     * After the base reset, the session header and list are also hidden.
     */
    @Override
    public void resetViews() {
        super.resetViews();
        sessionHeader.setVisibility(View.GONE);
        sessionList.setVisibility(View.GONE);
    }

    @Override
    public void onSlotsUpdated(PartySlot partySlot) {
        // A session-type config without fabList hides the slot views and lists the config
        // sessions, or shows the empty text. In every other case sessions are requested only for a
        // party size above 0.
        if ("session".equalsIgnoreCase(slotType) && fabList == null) {
            hideSessionViews();
            sessionHeader.setVisibility(View.VISIBLE);
            if (config != null && (config.getSlotSessions() != null &&
                    !config.getSlotSessions().isEmpty())) {
                sessionList.setVisibility(View.VISIBLE);
                sessionEmpty.setVisibility(View.GONE);
                // The session list is bound only while a context exists; each session tap goes
                // through SessionCallback to this fragment.
                if (getContext() != null) {
                    LinearLayoutManager layoutManager =
                            new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                    sessionList.setLayoutManager(layoutManager);
                    sessionList.setHasFixedSize(true);
                    SessionCallback sessionCallback = new SessionCallback(this);
                    SessionAdapter sessionItemAdapter =
                            new SessionAdapter(config.getSlotSessions(), sessionCallback);

                    sessionList.setAdapter(sessionItemAdapter);
                }
            } else {
                sessionList.setVisibility(View.GONE);
                sessionEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            if (selectedPartySize > DEFAULT_VALUE) {
                requestSlots(CheckAvailabilityCallType.SESSION);
            }
        }
    }

    /**
     * Hides the slot container, the deal list and the menu tab, and disables the parent's proceed
     * button before sessions are shown.
     */
    public final void hideSessionViews() {
        slotsContainer.setVisibility(View.GONE);
        dealSlotList.setVisibility(View.GONE);
        menuTabId.setVisibility(View.GONE);
        parentViewModel.setEnabled(false);
    }
}
