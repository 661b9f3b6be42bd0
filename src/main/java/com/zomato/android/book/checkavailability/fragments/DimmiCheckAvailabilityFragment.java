package com.zomato.android.book.checkavailability.fragments;

/** The booking page of a restaurant booked through this provider: its slots by session or time, as Shawman's. */
public class DimmiCheckAvailabilityFragment extends ShawmanCheckAvailabilityFragment {
}
