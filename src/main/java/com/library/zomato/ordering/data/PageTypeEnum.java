package com.library.zomato.ordering.data;

/**
 * The kinds of page a sub-tab shows, from the sub-tab's "page_type". A name the app doesn't know
 * reads as {@link #PAGE_INVALID}.
 */
public enum PageTypeEnum {
    PAGE_INVALID("invalid"),
    PAGE_ORDER("order"),
    PAGE_GENERIC_SNIPPETS("generic_snippets"),
    PAGE_COLLECTIONS("collections"),
    PAGE_EVENTS("events"),
    PAGE_EDITORIAL_VIDEOS("editorial_videos"),
    PAGE_GROCERY("grocery"),
    PAGE_GOLD("gold"),
    PAGE_GOLD_PLAN("gold_plan"),
    PAGE_GOLD_PLAN_V15("gold_plan_v15"),
    PAGE_FAW_ABOUT("faw_about"),
    PAGE_FAW_AUTHENTICATED("faw_authenticated");

    private final String id;

    PageTypeEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The page type's name as the backend and the trackers give it (its id). */
    public String getPageType() {
        return id;
    }

    public static PageTypeEnum fromId(String id) {
        for (PageTypeEnum value : values()) {
            if (value.id.equals(id)) return value;
        }
        return PAGE_INVALID;
    }
}
