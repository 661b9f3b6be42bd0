package com.library.zomato.ordering.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

/** A dish's customisation group: its choices (each a ZMenuItem) and how many of them can be chosen. */
public class ZMenuGroup implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("label")
    public String label;
    @SerializedName("group_metadata")
    public String group_metadata;
    @SerializedName("min")
    public int min;
    @SerializedName("max")
    public int max;
    @SerializedName("items")
    public ArrayList<ZMenuItem> items = new ArrayList<>();
    /** How the group shows (a template type of the menu's template config, e.g. "instruction"). */
    @SerializedName("group_template_type")
    public String groupTemplateType;
    public transient String parentID;
    public transient String objectId;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getLabel() { return label; }
    public String getGroup_metadata() { return group_metadata; }
    public ArrayList<ZMenuItem> getItems() { return items; }
    public String getParentID() { return parentID; }
    public void setParentID(String value) { parentID = value; }
    public String getObjectId() { return objectId; }
    public void setObjectId(String value) { objectId = value; }

    public ZMenuGroup() {
    }

    /** A copy whose choices are copies too (quantities and selections kept), down the nested groups. */
    public ZMenuGroup(ZMenuGroup group) {
        id = group.id;
        name = group.name;
        label = group.label;
        group_metadata = group.group_metadata;
        min = group.min;
        max = group.max;
        groupTemplateType = group.groupTemplateType;
        parentID = group.parentID;
        objectId = group.objectId;
        if (group.items != null) {
            for (ZMenuItem item : group.items) items.add(item == null ? null : new ZMenuItem(item, item.quantity, true));
        }
    }
}
