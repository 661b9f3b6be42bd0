package com.library.zomato.ordering.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

/** A category of a menu: its dishes. */
public class ZMenuCategory implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("items")
    public ArrayList<ZMenuItem> items = new ArrayList<>();
    public transient int itemCount;

    public ArrayList<ZMenuItem> getItems() { return items; }

    /** A category that folds (isCollapsible) opens as isExpandedByDefault says. */
    @SerializedName("is_collapsible")
    public boolean isCollapsible;
    @SerializedName("is_expanded")
    public boolean isExpandedByDefault;
}
