package com.library.zomato.ordering.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

/** A tab of a restaurant's menu (e.g. delivery, a brand): its menus. */
public class ZMenuTab implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("menus")
    public ArrayList<ZMenu> menus = new ArrayList<>();
    public transient int itemCount;

}
