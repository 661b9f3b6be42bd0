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
    @SerializedName("trigger_identifier")
    private String triggerIdentifier;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTriggerIdentifier() {
        return triggerIdentifier;
    }

    public PageTypeEnum getPageType() {
        return PageTypeEnum.fromId(pageTypeName == null ? "" : pageTypeName);
    }
}
