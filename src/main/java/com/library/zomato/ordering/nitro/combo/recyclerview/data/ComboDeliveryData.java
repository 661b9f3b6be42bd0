package com.library.zomato.ordering.nitro.combo.recyclerview.data;

import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData;

/**
 * The combos page's header row (type 1): where the combos deliver to (the location's name and
 * subtitle), a change button, the place's id, the text that tells what the place browses, and
 * whether orders are delivered there.
 */
public class ComboDeliveryData extends CustomRecyclerViewData {
    public static final int TYPE = 1;

    public final String title;
    public final String subtitle;
    public final boolean showChange;
    public final String placeId;
    public final String browseText;
    public final boolean isOrderLocation;

    public ComboDeliveryData(String title, String subtitle, boolean showChange, String placeId, String browseText, boolean isOrderLocation) {
        super(TYPE);
        this.title = title;
        this.subtitle = subtitle;
        this.showChange = showChange;
        this.placeId = placeId;
        this.browseText = browseText;
        this.isOrderLocation = isOrderLocation;
    }
}
