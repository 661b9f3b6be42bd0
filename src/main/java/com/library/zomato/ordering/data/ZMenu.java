package com.library.zomato.ordering.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

/** A menu of a tab: its categories of dishes. */
public class ZMenu implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("categories")
    public ArrayList<ZMenuCategory> categories = new ArrayList<>();
    public transient int itemCount;

}
