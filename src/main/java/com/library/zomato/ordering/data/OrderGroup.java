/*
 * Holds one customisation group of an order line as Gson maps it from and to JSON. It carries ids,
 * names, a metadata text and the OrderItem choices made in the group, so lines and groups nest
 * inside one another to any depth.
 */
package com.library.zomato.ordering.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

/** A customisation group of an order line: the choices made in it. */
public class OrderGroup implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("label")
    public String label;
    @SerializedName("group_metadata")
    public String group_metadata;
    @SerializedName("items")
    public ArrayList<OrderItem> items = new ArrayList<>();
    @SerializedName("parent_obj_id")
    public String parent_obj_id;
    @SerializedName("obj_id")
    public String obj_id;

    public String getLabel() { return label; }
    public ArrayList<OrderItem> getItems() { return items; }
    /**
     * setItems replaces the list reference. getItems hands out the live list, so a caller that
     * changes it changes the group.
     */
    public void setItems(ArrayList<OrderItem> value) { items = value; }
    public void setParent_obj_id(String value) { parent_obj_id = value; }
    public void setObj_id(String value) { obj_id = value; }
}
