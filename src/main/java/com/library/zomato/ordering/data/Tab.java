package com.library.zomato.ordering.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A home tab, as the backend's tabs response lists it, with its sub-tabs (pages). */
public class Tab implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("track_id")
    private String trackId;
    @SerializedName("badge_checksum")
    private String badgeChecksum;
    @SerializedName("subtabs")
    private List<Subtab> subtabs;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getBadgeChecksum() {
        return badgeChecksum;
    }

    public TabEnum getTabType() {
        return TabEnum.fromId(type == null ? "" : type);
    }

    public List<Subtab> getSubtabs() {
        return subtabs;
    }

    public void setSubtabs(List<Subtab> subtabs) {
        this.subtabs = subtabs;
    }
}
