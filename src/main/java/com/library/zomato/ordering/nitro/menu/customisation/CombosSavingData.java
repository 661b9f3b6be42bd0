package com.library.zomato.ordering.nitro.menu.customisation;

import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData;

/** The savings line of a combo's review (type 16). */
public class CombosSavingData extends CustomRecyclerViewData {
    public static final int TYPE = 16;

    public final String savingsText;

    public CombosSavingData(String savingsText) {
        super(TYPE);
        this.savingsText = savingsText;
    }
}
