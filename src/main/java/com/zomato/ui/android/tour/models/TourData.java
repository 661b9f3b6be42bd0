package com.zomato.ui.android.tour.models;

import com.google.gson.annotations.SerializedName;
import com.zomato.ui.lib.data.text.TextData;

import java.io.Serializable;

/** A tour that a page shows once over one of its views: which tour (a TourType) and its texts. */
public class TourData implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private TextData title;
    @SerializedName("subtitle1")
    private TextData subtitle1;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public TextData getTitle() { return title; }
    public void setTitle(TextData title) { this.title = title; }
    public TextData getSubtitle1() { return subtitle1; }
    public void setSubtitle1(TextData subtitle1) { this.subtitle1 = subtitle1; }
}
