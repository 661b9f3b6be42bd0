package com.zomato.android.book.checkavailability.fragments;

/** The table finder (no restaurant chosen, id 0): the booking page's day, party and time, as Shawman's. */
public class TableFinderFragment extends ShawmanCheckAvailabilityFragment {
}
