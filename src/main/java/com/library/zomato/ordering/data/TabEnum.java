package com.library.zomato.ordering.data;

/**
 * The kinds of home tab that the backend names in a tab's "type". A name the app doesn't know
 * reads as {@link #TAB_TYPE_INVALID} (see {@link Tab#getTabType()}).
 */
public enum TabEnum {
    TAB_TYPE_INVALID("invalid"),
    TAB_TYPE_HOME("home"),
    TAB_TYPE_ORDER("order"),
    TAB_TYPE_SEARCH("search"),
    TAB_TYPE_VIDEOS("videos"),
    TAB_TYPE_GROCERY("grocery"),
    TAB_TYPE_NUTRITION("nutrition"),
    TAB_TYPE_GENERIC_SNIPPETS_FI("generic_snippets_fi"),
    TAB_TYPE_MEMBERSHIP("membership");

    private final String id;

    TabEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static TabEnum fromId(String id) {
        for (TabEnum value : values()) {
            if (value.id.equals(id)) return value;
        }
        return TAB_TYPE_INVALID;
    }
}
