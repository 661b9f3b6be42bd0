package com.zomato.ui.android.tour.models;

/** The tours a page can show (a TourData's id); each is shown once, as its page records. */
public final class TourType {
    public static final String PRIORITY_DELIVERY_TOUR = "priority_delivery_tour";
    public static final String OTOF_TOUR = "otof_tour";

    private TourType() {
    }
}
