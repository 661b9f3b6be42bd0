package com.library.zomato.ordering.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A page inside a home tab, as the backend's tabs response lists it. */
public class Subtab implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("page_type")
    private String pageTypeName;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public PageTypeEnum getPageType() {
        return PageTypeEnum.fromId(pageTypeName == null ? "" : pageTypeName);
    }
}
