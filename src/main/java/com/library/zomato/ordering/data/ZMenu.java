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
    /** The menu's offer strip: its tap opens the offer's sheet. */
    @SerializedName("offer_data")
    public com.zomato.ui.lib.data.button.ButtonData offerData;

    public ArrayList<ZMenuCategory> getCategories() { return categories; }

    /** A menu that folds (isCollapsible) opens as isExpandedByDefault says; the tab it is in. */
    @SerializedName("is_collapsible")
    public boolean isCollapsible;
    @SerializedName("is_expanded")
    public boolean isExpandedByDefault;
    @SerializedName("menu_tab_id")
    public String menuTabId;
    /** A menu that takes no orders now (false), and what its dishes' steppers say then. */
    @SerializedName("is_active")
    public Boolean isActive;
    @SerializedName("disabled_stepper_text")
    public String disabledStepperText;
    @SerializedName("ad_category")
    public String adCategory;
}
