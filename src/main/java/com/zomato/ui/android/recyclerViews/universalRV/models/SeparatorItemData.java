package com.zomato.ui.android.recyclerViews.universalRV.models;

import com.zomato.ui.lib.utils.rv.data.UniversalRvData;

/** A separator row of a list: its colour (a colour resource, 0 for the list's own), side padding and separator type. */
public class SeparatorItemData implements UniversalRvData {
    private int colorRes;
    private int sidePadding;
    private int separatorType;
    /** A server colour that stands over colorRes when set. */
    private com.zomato.ui.lib.data.ColorData bgColorData;

    public SeparatorItemData() {
    }

    public SeparatorItemData(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getSidePadding() {
        return sidePadding;
    }

    public void setSidePadding(int sidePadding) {
        this.sidePadding = sidePadding;
    }

    public int getSeparatorType() {
        return separatorType;
    }

    public void setSeparatorType(int separatorType) {
        this.separatorType = separatorType;
    }

    public com.zomato.ui.lib.data.ColorData getBgColorData() {
        return bgColorData;
    }

    public void setBgColorData(com.zomato.ui.lib.data.ColorData bgColorData) {
        this.bgColorData = bgColorData;
    }
}
