/*
 * Holds the top of the combos page as Gson fills it from the JSON keys in each annotation. A key
 * missing from the reply leaves its field null, and each getter returns its field unchanged, so
 * callers must allow for nulls.
 */
package com.library.zomato.ordering.nitro.combo.api.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The top of the combos page: its title, subtitle and two images. */
public class Favourite implements Serializable {
    @SerializedName("page_top_title")
    public String pageTopTitle;
    @SerializedName("page_top_subtitle")
    public String pageTopSubTitle;
    @SerializedName("page_top_background_image")
    public String pageTopBackgroundImage;
    @SerializedName("page_top_right_image")
    public String pageTopRightImage;

    public String getPageTopTitle() { return pageTopTitle; }
    public String getPageTopSubTitle() { return pageTopSubTitle; }
    public String getPageTopBackgroundImage() { return pageTopBackgroundImage; }
    public String getPageTopRightImage() { return pageTopRightImage; }
}
