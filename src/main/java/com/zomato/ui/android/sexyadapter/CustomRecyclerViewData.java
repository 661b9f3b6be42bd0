package com.zomato.ui.android.sexyadapter;

/** The data of one row of a list whose adapter picks the row's view by the row's type. */
public class CustomRecyclerViewData {
    protected int type;

    public CustomRecyclerViewData() {
    }

    public CustomRecyclerViewData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
