/*
 * A menu dish, or a customisation choice inside a dish's group, read from the menu response by
 * Gson through the serialized names, plus transient fields that parsing leaves at their defaults
 * and later code fills in. Groups hold further ZMenuItem choices, so items and groups form a tree
 * that getMinPrice walks to price the cheapest valid order. The three-argument constructor and
 * ZMenuGroup's copy constructor call each other to copy that tree, so a cart line can change
 * quantities and selections without touching the menu's own item; clone gives only a shallow copy.
 */
package com.library.zomato.ordering.data;
import com.zomato.ui.lib.data.text.TextData;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.zomato.ui.lib.data.ColorData;
import com.zomato.ui.lib.data.TagData;

/** A dish of a restaurant's menu, or a customisation choice inside one of its groups (its own groups nest further). */
public class ZMenuItem implements Serializable, Cloneable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String desc;
    @SerializedName("sub_desc")
    public String subDesc;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("item_type")
    public String itemType;
    @SerializedName("category_id")
    public String categoryId;
    /**
     * Transient, so neither Gson nor Java serialization fills it: it stays null after parsing
     * until code assigns it, though the copy constructor carries it over.
     */
    public transient String menuName;
    @SerializedName("tax_id")
    public String taxId;
    @SerializedName("tag_ids")
    public List<String> tagIds;
    @SerializedName("tag_slugs")
    public List<String> tagSlugs;
    @SerializedName("item_tag_image_url")
    public String itemTagImageUrl;
    @SerializedName("item_metadata")
    public String item_metadata;
    @SerializedName("price_display_text")
    public String priceDisplayText;
    @SerializedName("sub_text")
    public String subText;
    @SerializedName("fb_slug")
    public String fbSlug;
    @SerializedName("combo_type")
    public String comboType;
    /**
     * The base price before any customisation; getMinPrice starts from this value.
     */
    @SerializedName("price")
    public double price;
    /**
     * Transient running total, not parsed; set through setTotalPrice and copied along by the copy
     * constructor.
     */
    public transient double totalPrice;
    /**
     * Parsed from the response, but the copy constructor always overwrites it with its quantity
     * argument after copying every other field.
     */
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("max_quantity")
    public int maxQuantity;
    @SerializedName("auto_add_quantity")
    public int autoAddQuantity;
    @SerializedName("freedish_quantity")
    public int freedishQuantity;
    public transient int dishCategoryRank;
    /**
     * The one selection flag behind getIsSelected, isSelected, isDisplayed, setIsSelected and
     * setSelected, so any setter changes what all the getters return.
     */
    public transient boolean isSelected;
    @SerializedName("is_visible")
    public boolean isVisible;
    @SerializedName("is_veg")
    public boolean isVeg;
    /** The dish's box (pack) details. */
    @SerializedName("box_details")
    public Object boxDetails;
    @SerializedName("is_mrp_item")
    public boolean isMrpItem;
    @SerializedName("is_tax_inclusive")
    public boolean isTaxInclusive;
    @SerializedName("always_show_on_checkout")
    public boolean isAlwaysShowOnCheckout;
    @SerializedName("is_gold_applicable")
    public boolean isGoldApplicable;
    @SerializedName("is_treats_free_dish")
    public boolean isTreatsFreeDish;
    @SerializedName("is_plan")
    public boolean isPlan;
    @SerializedName("auto_add")
    public boolean isAutoAdd;
    public transient boolean isRecommendedItem;
    @SerializedName("has_detail_page")
    public boolean isHasDetailPage;
    @SerializedName("show_customisation")
    public boolean isShowCustomisation;
    @SerializedName("default")
    public boolean isDefault;
    /**
     * Starts as an empty list, but an explicit null in the response can leave it null; getMinPrice
     * and the copy constructor both check for that.
     */
    @SerializedName("groups")
    public ArrayList<ZMenuGroup> groups = new ArrayList<>();
    @SerializedName("offer_data")
    public BaseOfferData offerData;
    @SerializedName("cart_item_background")
    public ColorData cartItemBackground;
    @SerializedName("super_addon_tag")
    public TagData superAddonTag;
    @SerializedName("super_addon_source")
    public String superAddOnSource;
    /**
     * Transient ids for placing the item in its tree; the copy constructor copies them as they
     * are, so a copy keeps the original's ids unless they are reset.
     */
    public transient String objectId;
    public transient String parentId;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDesc() { return desc; }
    public String getSubDesc() { return subDesc; }
    public String getImageUrl() { return imageUrl; }
    public String getItemType() { return itemType; }
    public String getCategoryId() { return categoryId; }
    public String getMenuName() { return menuName; }
    public String getTaxId() { return taxId; }
    public List<String> getTagSlugs() { return tagSlugs; }
    public String getItemTagImageUrl() { return itemTagImageUrl; }
    public String getItem_metadata() { return item_metadata; }
    public String getPriceDisplayText() { return priceDisplayText; }
    public String getSubText() { return subText; }
    public String getFbSlug() { return fbSlug; }
    public String getComboType() { return comboType; }
    public double getPrice() { return price; }
    public double getTotalPrice() { return totalPrice; }
    public void setTotalPrice(double value) { totalPrice = value; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int value) { quantity = value; }
    public int getMaxQuantity() { return maxQuantity; }
    public int getAutoAddQuantity() { return autoAddQuantity; }
    public int getFreedishQuantity() { return freedishQuantity; }
    public int getDishCategoryRank() { return dishCategoryRank; }
    public boolean getIsSelected() { return isSelected; }
    public void setIsSelected(boolean value) { isSelected = value; }
    public boolean isVeg() { return isVeg; }
    public boolean isMrpItem() { return isMrpItem; }
    public boolean isTaxInclusive() { return isTaxInclusive; }
    public boolean isAlwaysShowOnCheckout() { return isAlwaysShowOnCheckout; }
    public boolean isGoldApplicable() { return isGoldApplicable; }
    public boolean isTreatsFreeDish() { return isTreatsFreeDish; }
    public boolean isPlan() { return isPlan; }
    public boolean isAutoAdd() { return isAutoAdd; }
    public boolean isRecommendedItem() { return isRecommendedItem; }
    public ArrayList<ZMenuGroup> getGroups() { return groups; }
    public boolean isShowCustomisation() { return isShowCustomisation; }
    public BaseOfferData getOfferData() { return offerData; }
    /**
     * Returns the combo_details field declared further down the class.
     */
    public com.library.zomato.ordering.nitro.menu.customisation.data.ComboDetails getComboDetails() { return comboDetails; }

    /** The least the dish costs: its price and the cheapest choices that its groups require (min of each). */
    public double getMinPrice() {
        // Starts at the base price; with no groups the minimum is just that price.
        double minPrice = price;
        if (groups == null) return minPrice;
        for (ZMenuGroup group : groups) {
            // A null group, or one with min 0 or less, requires no choice and adds nothing.
            if (group == null || group.min <= 0) continue;
            List<Double> prices = new ArrayList<>();
            // Each choice counts at its own minimum, so required groups nested inside a choice add
            // to its cost recursively.
            for (ZMenuItem choice : group.items) if (choice != null) prices.add(choice.getMinPrice());
            // Ascending sort; duplicate prices stay, so two equal cheap choices can both be
            // counted.
            java.util.Collections.sort(prices);
            // Adds the cheapest min choices, or all of them if the group has fewer. Example: price
            // 100, a group with min 2 and choices at 30, 20, 50 sorts to 20, 30, 50 and adds 20 +
            // 30, giving 150.
            for (int i = 0; i < Math.min(group.min, prices.size()); i++) minPrice += prices.get(i);
        }
        return minPrice;
    }
    public ColorData getCartItemBackground() { return cartItemBackground; }
    public TagData getSuperAddonTag() { return superAddonTag; }
    public String getSuperAddOnSource() { return superAddOnSource; }
    public String getObjectId() { return objectId; }
    public void setObjectId(String value) { objectId = value; }
    public String getParentId() { return parentId; }
    public void setParentId(String value) { parentId = value; }

    /**
     * No-argument constructor, which Gson uses when parsing, so the field initialisers (the empty
     * groups list, the empty itemState) apply before the JSON values are written.
     */
    public ZMenuItem() {
    }

    /**
     * A copy of item with the given quantity (a cart line is such a copy). With copyGroups its
     * customisation groups are copied too, so that choices made on the copy leave the menu's item
     * as it is; without, the copy shares the menu item's groups.
     */
    public ZMenuItem(ZMenuItem item, int quantity, boolean copyGroups) {
        // Copies every instance field declared on ZMenuItem by reflection, transient ones
        // included, so a field added later is copied without changing this code; lists and objects
        // are shared by reference, not duplicated.
        for (java.lang.reflect.Field field : ZMenuItem.class.getDeclaredFields()) {
            // Static fields belong to the class, not the instance, so they are skipped.
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            try {
                field.set(this, field.get(item));
            } catch (IllegalAccessException e) {
                // Every field here is public, so access should not fail; if it does, the checked
                // exception is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
        // Set after the loop; set before it, the loop would overwrite it with the source item's
        // quantity.
        this.quantity = quantity;
        // Without copyGroups, or when the source's groups are null, the copy keeps the very same
        // groups list as the source, so selecting a choice through the copy also selects it on the
        // source.
        if (copyGroups && item.groups != null) {
            groups = new ArrayList<>();
            // Each ZMenuGroup copy copies its choices by calling back into this constructor with
            // copyGroups true, so the whole nested tree is duplicated while each choice keeps its
            // quantity.
            for (ZMenuGroup group : item.groups) groups.add(group == null ? null : new ZMenuGroup(group));
        }
    }

    public void setSelected(boolean selected) { isSelected = selected; }

    public boolean isSelected() { return isSelected; }

    /** A choice shown as chosen (its selection, as the customisation trackers read it). */
    public boolean isDisplayed() { return isSelected; }

    /** The dish's slug, its kind, its tracking metadata and its pictures or videos (the customisation sheet's carousel). */
    @SerializedName("name_slug")
    public String nameSlug;
    @SerializedName("item_kind")
    public String itemKind;
    @SerializedName("tracking_metadata")
    public String trackingMetadata;
    @SerializedName("media")
    public List<ZMenuTab.Media> media;

    /** The dish's nutrition (its calories' title and subtitle show on the row). */
    @SerializedName("nutrition")
    public Nutrition nutrition;
    /** Food tags shown on the row (slugs of the menu's food tags), its pill tags and its tags' ids. */
    @SerializedName("primary_tag_slugs")
    public List<String> primaryTagSlugs;
    @SerializedName("secondary_pill_tags")
    public List<String> secondaryPillTags;
    @SerializedName("tertiary_pill_tags")
    public List<String> tertiaryPillTags;
    @SerializedName("tags")
    public List<String> tags;
    /** The user's own rating of the dish from an earlier order. */
    @SerializedName("previous_rating_data")
    public PreviousRatingData previousRatingData;
    /**
     * The response's rank, separate from the transient dishCategoryRank, which parsing leaves at
     * 0.
     */
    @SerializedName("category_rank")
    public int categoryRank;
    /** "hidden" keeps the dish off the menu (any casing). */
    @SerializedName("item_state")
    public String itemState = "";
    /** The menu the dish stands in (set when the menu is read). */
    public transient String parentMenuId;
    /**
     * Transient like parentMenuId, so both stay null until they are assigned after parsing.
     */
    public transient String parentMenuName;

    @Override
    public Object clone() {
        try {
            // Object.clone copies the fields one by one, so the clone shares groups, tags and
            // every other referenced object with this item; use the copy constructor with
            // copyGroups for independent choices.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this exception is not expected; it is rethrown
            // unchecked so callers need not catch it.
            throw new IllegalStateException(e);
        }
    }

    /** A dish's nutrition: its calories. */
    public static class Nutrition implements Serializable {
        @SerializedName("calorie")
        public Calorie calorie;
    }

    /** The calories' title and subtitle (e.g. "520 kcal", "per serving"). */
    public static class Calorie implements Serializable {
        @SerializedName("title")
        public TextData title;
        @SerializedName("subtitle")
        public TextData subtitle;
    }

    /** What a dish carries into its cart line (OrderUtils.buildOrderItem): its texts, plan, tags, sources, sizes and state. */
    @SerializedName("contents")
    public String contents;
    @SerializedName("checkout_tags")
    public List<String> checkoutTags;
    @SerializedName("serves")
    public String serves;
    @SerializedName("added_bottom_text")
    public String addedBottomText;
    @SerializedName("not_added_bottom_text")
    public String notAddedBottomText;
    @SerializedName("duration_id")
    public String durationId;
    @SerializedName("remove_popup_title")
    public String removePopupTitle;
    @SerializedName("remove_popup_text")
    public String removePopupText;
    @SerializedName("auto_add_toast_message")
    public String itemAutoAddToastMessage;
    @SerializedName("auto_already_added_toast_message")
    public String itemAutoAlreadyAddedToastMessage;
    @SerializedName("plan_not_added_cart_bottom_text")
    public String planNotAddedCartBottomText;
    @SerializedName("secondary_customisation_message_title")
    public String secondaryCustomisationMessageTitle;
    @SerializedName("allow_default_selection_overriding")
    public boolean allowDefaultSelectionOverriding;
    @SerializedName("customisation_message_info_list")
    public List<String> customisationMessageInfoList;
    @SerializedName("customisation_message_identifier")
    public String customisationMessageIdentifier;
    @SerializedName("instruction")
    public OrderItem.Instruction instruction;
    @SerializedName("top_tag")
    public com.zomato.ui.lib.data.TagData topTag;
    @SerializedName("secondary_slugs")
    public List<String> secondarySlugs;
    /**
     * Transient, as is currentSource; neither is parsed, and the copy constructor copies both.
     */
    public transient String initialSource;
    public transient String currentSource;
    @SerializedName("rating")
    public ZMenuDishRating zMenuDishRating;
    @SerializedName("tracking_dish_type")
    public String trackingDishType;
    /**
     * Parsed amounts, read through getTotalWeight and getTotalVolume; both stay 0 when the
     * response omits them.
     */
    @SerializedName("total_weight")
    public double totalWeight;
    @SerializedName("total_volume")
    public double totalVolume;
    /** A combo dish's review page (a combo opens the combo page rather than the customisation sheet). */
    @SerializedName("combo_details")
    public com.library.zomato.ordering.nitro.menu.customisation.data.ComboDetails comboDetails;
    @SerializedName("cart_description")
    public String cartDescription;
    /**
     * Parsed flags, read by isRepeatCustWithPartialSelection and isEnableCustomisationOnCart; both
     * are false when absent.
     */
    @SerializedName("repeat_cust_with_partial_selection")
    public boolean repeatCustWithPartialSelection;
    @SerializedName("enable_customisation_on_cart")
    public boolean enableCustomisationOnCart;

    public String getContents() { return contents; }
    public List<String> getCheckoutTags() { return checkoutTags; }
    public String getServes() { return serves; }
    public String getAddedBottomText() { return addedBottomText; }
    public String getNotAddedBottomText() { return notAddedBottomText; }
    public String getDurationId() { return durationId; }
    public String getRemovePopupTitle() { return removePopupTitle; }
    public String getRemovePopupText() { return removePopupText; }
    public String getItemAutoAddToastMessage() { return itemAutoAddToastMessage; }
    public String getItemAutoAlreadyAddedToastMessage() { return itemAutoAlreadyAddedToastMessage; }
    public String getPlanNotAddedCartBottomText() { return planNotAddedCartBottomText; }
    public String getSecondaryCustomisationMessageTitle() { return secondaryCustomisationMessageTitle; }
    public boolean isAllowDefaultSelectionOverriding() { return allowDefaultSelectionOverriding; }
    public List<String> getCustomisationMessageInfoList() { return customisationMessageInfoList; }
    public String getCustomisationMessageIdentifier() { return customisationMessageIdentifier; }
    public OrderItem.Instruction getInstruction() { return instruction; }
    public com.zomato.ui.lib.data.TagData getTopTag() { return topTag; }
    public List<String> getSecondarySlugs() { return secondarySlugs; }
    public String getInitialSource() { return initialSource; }
    public String getCurrentSource() { return currentSource; }
    public ZMenuDishRating getzMenuDishRating() { return zMenuDishRating; }
    public String getTrackingDishType() { return trackingDishType; }
    public double getTotalWeight() { return totalWeight; }
    public double getTotalVolume() { return totalVolume; }
    public String getCartDescription() { return cartDescription; }
    public String getItemState() { return itemState; }
    public String getParentMenuId() { return parentMenuId; }
    public String getParentMenuName() { return parentMenuName; }
    public boolean isRepeatCustWithPartialSelection() { return repeatCustWithPartialSelection; }
    public boolean isEnableCustomisationOnCart() { return enableCustomisationOnCart; }

    /** A dish's rating. */
    public static class ZMenuDishRating implements Serializable {
        /**
         * The rating's number, 0 when the response omits it.
         */
        @SerializedName("value")
        public double value;

        public double getValue() { return value; }
    }
}
