package com.library.zomato.ordering.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import com.zomato.ui.lib.data.ColorData;
import com.zomato.ui.lib.data.TagData;

/** A line of an order or cart: the dish, its quantity and costs, and the customisation choices made (groups of order items). */
public class OrderItem implements Serializable {
    @SerializedName("item_id")
    public String item_id;
    @SerializedName("item_name")
    public String item_name;
    @SerializedName("type")
    public String type;
    @SerializedName("tax_id")
    public String tax_id;
    @SerializedName("quantity")
    public int quantity;
    /** Whether the dish counts towards the gold membership's offer. */
    @SerializedName("is_gold_applicable")
    public boolean isGoldApplicable;
    @SerializedName("unit_cost")
    public double unit_cost;
    @SerializedName("total_cost")
    public double total_cost;
    @SerializedName("display_cost")
    public String display_cost;
    @SerializedName("is_mrp_item")
    public boolean is_mrp_item;
    @SerializedName("is_tax_inclusive")
    public boolean is_tax_inclusive;
    @SerializedName("always_show_on_checkout")
    public boolean always_show_on_checkout;
    @SerializedName("item_tag_image_url")
    public String itemTagImageUrl;
    @SerializedName("item_metadata")
    public String item_metadata;
    @SerializedName("desc")
    public String desc;
    @SerializedName("groups")
    public ArrayList<OrderGroup> groups = new ArrayList<>();
    @SerializedName("offer_data")
    public BaseOfferData offerData;
    @SerializedName("cart_item_background")
    public ColorData cartItemBackground;
    @SerializedName("super_addon_tag")
    public TagData superAddOnTag;
    @SerializedName("super_addon_source")
    public String superAddOnSource;
    @SerializedName("instruction")
    public Instruction instruction;
    @SerializedName("parent_obj_id")
    public String parent_obj_id;
    @SerializedName("obj_id")
    public String obj_id;
    /** A bill line's cost before its discount, and that cost's text. */
    @SerializedName("actual_total_cost")
    public double actualTotalCost;
    @SerializedName("actual_display_cost")
    public String actualDisplayCost;
    /** A bill line's colours (hex texts): its name, its cost, its background. */
    @SerializedName("item_name_color")
    public String itemNameColor;
    @SerializedName("display_cost_color")
    public String displayCostColor;
    @SerializedName("bg_color")
    public String bgColor;
    /** A removable bill line's button text, and the popup its removal (or a tap) shows. */
    @SerializedName("right_button_text")
    public String rightButtonText;
    @SerializedName("popup")
    public PopupObject popupObj;
    @SerializedName("custom_popup")
    public PopupObject customPopupObj;

    public String getItem_name() { return item_name; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int value) { quantity = value; }
    public void setTotal_cost(double value) { total_cost = value; }
    public void setItem_metadata(String value) { item_metadata = value; }
    public void setDesc(String value) { desc = value; }
    public ArrayList<OrderGroup> getGroups() { return groups; }
    public void setOfferData(BaseOfferData value) { offerData = value; }
    public void setCartItemBackground(ColorData value) { cartItemBackground = value; }
    public void setSuperAddOnTag(TagData value) { superAddOnTag = value; }
    public void setSuperAddOnSource(String value) { superAddOnSource = value; }
    public void setInstruction(Instruction value) { instruction = value; }
    public void setParent_obj_id(String value) { parent_obj_id = value; }
    public void setObj_id(String value) { obj_id = value; }

    /** The special instruction that the user wrote for this line. */
    public static class Instruction implements Serializable {
        @SerializedName("instruction")
        public String instruction;
    }
}
