package com.library.zomato.ordering.data;

import app.ui.android.kit.tabs.data.TabAnimationData;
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
    @SerializedName("extra_data")
    private ExtraData extraData;
    @SerializedName("animation_data")
    private TabAnimationData animationData;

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

    /** The images that the sub-tab's tab view animates. */
    public TabAnimationData getAnimationData() {
        return animationData;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    /** What the app keeps of a sub-tab besides its page: the id it is tracked and restored by. */
    public static class ExtraData implements Serializable {
        @SerializedName("track_id")
        private String trackId;

        public String getTrackId() {
            return trackId;
        }
    }
}
