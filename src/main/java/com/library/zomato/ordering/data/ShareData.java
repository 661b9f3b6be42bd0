/*
 * Holds a title and link to share. No setters exist, so after construction only reflection, as
 * Gson uses, fills the private fields under their serialized names.
 */
package com.library.zomato.ordering.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** What a page shares: a title and its link. */
public class ShareData implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;

    public ShareData(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
