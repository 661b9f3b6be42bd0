package com.library.zomato.ordering.nitro.menu.customisation.data;

import com.google.gson.annotations.SerializedName;
import com.library.zomato.ordering.data.tips.ReviewScreenDetails;

import java.io.Serializable;

/** A combo dish's review page: its cover image and texts (the combo's parts are the dish's groups). */
public class ComboDetails implements Serializable {
    @SerializedName("cover_img")
    public String coverImg;
    @SerializedName("review_screen_details")
    public ReviewScreenDetails reviewScreenDetails;

    public String getCoverImg() { return coverImg; }
    public ReviewScreenDetails getReviewScreenDetails() { return reviewScreenDetails; }
}
