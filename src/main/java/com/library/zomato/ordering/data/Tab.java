package com.library.zomato.ordering.data;

import com.google.gson.annotations.SerializedName;

import com.library.zomato.ordering.searchv14.data.SearchBarData;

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
    @SerializedName("hide_search")
    private boolean shouldHideSearch;
    @SerializedName("hide_location")
    private boolean shouldHideLocation;
    @SerializedName("search_bar")
    private SearchBarData searchBarData;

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

    /** Whether the tab's page shows no search bar over its sub-tabs. */
    public boolean getShouldHideSearch() {
        return shouldHideSearch;
    }

    /** Whether the tab's page shows no location header. */
    public boolean getShouldHideLocation() {
        return shouldHideLocation;
    }

    public SearchBarData getSearchBarData() {
        return searchBarData;
    }
}
