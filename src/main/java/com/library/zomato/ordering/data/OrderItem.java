/*
 * Models one cart or order line that Gson maps under each @SerializedName, while unannotated
 * fields use their own Java names as keys. Its OrderGroup entries hold further OrderItem choices,
 * so a customised line forms a tree of lines and groups. The getters and setters only read or
 * write the public fields, so code may use either way to reach the same state. Two transient flags
 * hold screen state that neither Java serialization nor Gson's default settings carry. clone gives
 * a shallow copy.
 */
package com.library.zomato.ordering.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import com.zomato.ui.lib.data.ColorData;
import com.zomato.ui.lib.data.TagData;

/** A line of an order or cart: the dish, its quantity and costs, and the customisation choices made (groups of order items). */
public class OrderItem implements Serializable, Cloneable {
    /** A copy of the line (its fields; lists shared). */
    @Override
    public Object clone() {
        // Object.clone copies each field value: primitives become independent, but groups,
        // offerData, instruction and the lists stay the same instances. The catch cannot run
        // because the class implements Cloneable, and wrapping it in AssertionError keeps clone
        // free of a checked exception.
        try { return super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }

    @SerializedName("item_id")
    public String item_id;
    @SerializedName("item_name")
    public String item_name;
    @SerializedName("type")
    public String type;
    @SerializedName("tax_id")
    public String tax_id;
    /**
     * quantity is a primitive, so a key missing from the JSON leaves 0, not null. setQuantity
     * writes any value without a bounds check.
     */
    @SerializedName("quantity")
    public int quantity;
    /** Whether the dish counts towards the gold membership's offer. */
    @SerializedName("is_gold_applicable")
    public boolean isGoldApplicable;
    /**
     * The class keeps no link between the two costs and quantity. Raising quantity from 2 to 3
     * with total_cost 240.0 still reads 240.0 until setTotal_cost is called.
     */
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
    /**
     * This list starts empty rather than null. getGroups returns this same instance, so adding to
     * the returned list changes the line and also any shallow clone of it.
     */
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
    /**
     * The instruction is a nested object, not a bare string, matching JSON shaped as
     * {"instruction": {"instruction": "..."}}.
     */
    @SerializedName("instruction")
    public Instruction instruction;
    /**
     * OrderGroup has the same pair of id fields and setters. The ids of a line and of its groups
     * can therefore be written the same way.
     */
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
    /** A bill line's border colour, the image before its price, and its discounted price's text (the order summary's bill). */
    @SerializedName("border_color")
    public String borderColor;
    @SerializedName("price_left_image")
    public com.zomato.ui.lib.data.image.ImageData priceLeftImage;
    @SerializedName("display_discounted_price")
    public String displayDiscountedPrice;

    /**
     * These accessors return the fields directly, with no defaults or copies. A null field yields
     * null, and list getters give out the live lists.
     */
    public String getItem_name() { return item_name; }
    public String getType() { return type; }
    public String getDisplay_cost() { return display_cost; }
    public double getTotal_cost() { return total_cost; }
    public String getDisplayCostColor() { return displayCostColor; }
    public String getItemNameColor() { return itemNameColor; }
    public String getBgColor() { return bgColor; }
    public String getBorderColor() { return borderColor; }
    public com.zomato.ui.lib.data.image.ImageData getPriceLeftImage() { return priceLeftImage; }
    public String getDisplayDiscountedPrice() { return displayDiscountedPrice; }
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

    /** Where the dish sits on the menu and how it is tagged (the cart's recommendations and trackers send these). */
    @SerializedName("parent_category_id")
    public String parentCatgoryId;
    @SerializedName("primary_slug")
    public String primarySlug;
    @SerializedName("secondary_slugs")
    public java.util.List<String> secondarySlugs;
    @SerializedName("tag_slugs")
    public java.util.List<String> tagSlugs;
    @SerializedName("parent_menu_name")
    public String parentMenuName;
    /** Where the line was added from first, and last (e.g. "cart", "cart_addon"). */
    @SerializedName("initial_source")
    public String initialSource;
    @SerializedName("current_source")
    public String currentSource;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("price_display_text")
    public String price_display_text;
    /**
     * is_veg fills the primitive veg, so JSON without the key reads as false through isVeg.
     */
    @SerializedName("is_veg")
    public boolean veg;
    /** A dish added from the cart's recommendations (a super add-on), and whether it was added on the cart page. */
    @SerializedName("is_super_addon")
    public boolean superAddOn;
    /**
     * transient, so Java serialization and Gson's defaults both skip it. After a round trip
     * through either, it is false again.
     */
    public transient boolean superAddonAddedFromCart;
    /** The cart row's stepper is not to change this line (a free dish). */
    public transient boolean stepperDisabled;

    public String getParentCatgoryId() { return parentCatgoryId; }
    public String getPrimarySlug() { return primarySlug; }
    public java.util.List<String> getSecondarySlugs() { return secondarySlugs; }
    public java.util.List<String> getTagSlugs() { return tagSlugs; }
    public String getParentMenuName() { return parentMenuName; }
    public String getInitialSource() { return initialSource; }
    public String getCurrentSource() { return currentSource; }
    public void setCurrentSource(String value) { currentSource = value; }
    public String getImageUrl() { return imageUrl; }
    public boolean isVeg() { return veg; }
    /**
     * True when the superAddOn flag is set, or when superAddOnSource is non-null. For example, a
     * line parsed with is_super_addon false but later given any non-null source through
     * setSuperAddOnSource still counts as a super add-on.
     */
    public boolean isSuperAddOn() { return superAddOn || superAddOnSource != null; }
    public void setSuperAddonAddedFromCart(boolean value) { superAddonAddedFromCart = value; }
    /**
     * stepperDisabled is transient as well, so a line rebuilt from serialized form comes back
     * enabled until setStepperDisabled(true) is called again.
     */
    public boolean getStepperDisabled() { return stepperDisabled; }
    public void setStepperDisabled(boolean value) { stepperDisabled = value; }

    /** What the line carries from its dish (OrderUtils.buildOrderItem): tags, texts, plan, choices, sizes, state. */
    @SerializedName("tag_ids")
    public java.util.List<String> tagIds;
    @SerializedName("contents")
    public String contents;
    @SerializedName("checkout_tags")
    public java.util.List<String> checkoutTags;
    @SerializedName("serves")
    public String serves;
    @SerializedName("added_bottom_text")
    public String addedBottomText;
    @SerializedName("not_added_bottom_text")
    public String notAddedBottomText;
    @SerializedName("duration_id")
    public String duration_id;
    @SerializedName("is_plan")
    public boolean is_plan;
    @SerializedName("remove_popup_title")
    public String removePopupTitle;
    @SerializedName("remove_popup_text")
    public String removePopupText;
    @SerializedName("auto_add_toast_message")
    public String itemAutoAddToastMessage;
    @SerializedName("plan_not_added_cart_bottom_text")
    public String plan_not_added_cart_bottom_text;
    @SerializedName("auto_already_added_toast_message")
    public String item_auto_already_added_toast_message;
    @SerializedName("sub_desc")
    public String sub_desc;
    public String subText;
    public String secondaryCustomisationMessageTitle;
    public boolean allowDefaultSelectionOverriding;
    public java.util.List<String> instructions;
    public String customisationMessageIdentifier;
    public int freedishQuantity;
    @SerializedName("item_type")
    public String itemType;
    /**
     * maxQuantity is only stored. Nothing here limits quantity to it, so setQuantity(5) stands
     * even when maxQuantity is 3.
     */
    public int maxQuantity;
    public com.zomato.ui.lib.data.TagData topTag;
    public String fbSlug;
    public boolean autoAdd;
    public int autoAddQuantity;
    @SerializedName("category_id")
    public String categoryId;
    public String categoryName;
    public boolean recommendedItem;
    public int dishCategoryRank;
    public String resultantDietaryTagImageUrl;
    public double rating;
    @SerializedName("choice_text")
    public String choice_text;
    public String trackingDishType;
    public String comboType;
    public double weight;
    public double volume;
    public String cartDescription;
    public String itemState;
    public boolean repeatCustWithPartialSelection;
    public boolean enableCustomisationOnCart;
    public boolean isCakeItem;
    /**
     * goldApplicable is a separate field from isGoldApplicable above. setGoldApplicable writes
     * only this one, while the JSON key is_gold_applicable fills only the other.
     */
    public boolean goldApplicable;
    public boolean isTreatsFreeDish;
    /** The cart line's own id (given as the line is added), so a sheet can find the line again. */
    public String uuid;

    public void setImageUrl(String value) { imageUrl = value; }
    public void setGoldApplicable(boolean value) { goldApplicable = value; }
    public void setIsTreatsFreeDish(boolean value) { isTreatsFreeDish = value; }
    public void setSubText(String value) { subText = value; }
    public void setSecondaryCustomisationMessageTitle(String value) { secondaryCustomisationMessageTitle = value; }
    public void setAllowDefaultSelectionOverriding(boolean value) { allowDefaultSelectionOverriding = value; }
    public void setInstructions(java.util.List<String> value) { instructions = value; }
    public void setCustomisationMessageIdentifier(String value) { customisationMessageIdentifier = value; }
    public void setFreedishQuantity(int value) { freedishQuantity = value; }
    public void setItemType(String value) { itemType = value; }
    public void setMaxQuantity(int value) { maxQuantity = value; }
    public void setTopTag(com.zomato.ui.lib.data.TagData value) { topTag = value; }
    public void setFbSlug(String value) { fbSlug = value; }
    public void setAutoAdd(boolean value) { autoAdd = value; }
    public void setAutoAddQuantity(int value) { autoAddQuantity = value; }
    public void setCategoryId(String value) { categoryId = value; }
    public void setCategoryName(String value) { categoryName = value; }
    public void setRecommendedItem(boolean value) { recommendedItem = value; }
    /**
     * setVeg writes the same field that is_veg fills, so it overrides the parsed value.
     */
    public void setVeg(boolean value) { veg = value; }
    public void setDishCategoryRank(int value) { dishCategoryRank = value; }
    public void setPrimarySlug(String value) { primarySlug = value; }
    public void setResultantDietaryTagImageUrl(String value) { resultantDietaryTagImageUrl = value; }
    public void setParentCatgoryId(String value) { parentCatgoryId = value; }
    public void setSecondarySlugs(java.util.List<String> value) { secondarySlugs = value; }
    public void setInitialSource(String value) { initialSource = value; }
    public void setRating(double value) { rating = value; }
    public void setChoice_text(String value) { choice_text = value; }
    public void setTrackingDishType(String value) { trackingDishType = value; }
    public void setComboType(String value) { comboType = value; }
    public void setWeight(double value) { weight = value; }
    public void setVolume(double value) { volume = value; }
    public void setTagSlugs(java.util.List<String> value) { tagSlugs = value; }
    public void setParentMenuName(String value) { parentMenuName = value; }
    public void setCartDescription(String value) { cartDescription = value; }
    public void setItemState(String value) { itemState = value; }
    public void setRepeatCustWithPartialSelection(boolean value) { repeatCustWithPartialSelection = value; }
    public void setEnableCustomisationOnCart(boolean value) { enableCustomisationOnCart = value; }
    public void setIsCakeItem(boolean value) { isCakeItem = value; }

    /** The special instruction that the user wrote for this line. */
    public static class Instruction implements Serializable {
        /**
         * The text sits one level down, so a caller reads item.instruction.instruction and must
         * first handle a null outer object.
         */
        @SerializedName("instruction")
        public String instruction;
    }
}
