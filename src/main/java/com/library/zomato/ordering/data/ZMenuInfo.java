package com.library.zomato.ordering.data;
import com.zomato.ui.lib.data.ColorData;
import com.zomato.ui.lib.data.text.TextData;
import com.zomato.ui.lib.snippets.SnippetResponseData;
import com.zomato.ui.lib.utils.rv.data.UniversalRvData;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.library.zomato.ordering.data.groupTemplateTypes.TemplateConfig;
import com.library.zomato.ordering.location.model.ZomatoLocation;
import com.google.gson.JsonElement;

/** A restaurant's menu as the backend answers it: the restaurant, the tabs of menus, offers, the user's state and the menu's settings. */
public class ZMenuInfo implements Serializable {
    @SerializedName("restaurant")
    public Restaurant restaurant;
    @SerializedName("menu_tabs")
    public ArrayList<ZMenuTab> menuTabs = new ArrayList<>();
    @SerializedName("menus")
    public ArrayList<ZMenu> menus = new ArrayList<>();
    @SerializedName("user")
    public User user;
    @SerializedName("postback_params")
    public String postBackParams;
    @SerializedName("user_selected_address")
    public UserAddress userSelectedAddress;
    @SerializedName("user_delivery_subzone")
    public ZomatoLocation userDeliverySubzone;
    @SerializedName("is_pin_required")
    public boolean isPinRequired;
    @SerializedName("ivr_verification_flag")
    public boolean isIvrVerificationFlag;
    @SerializedName("min_order")
    public double minOrder;
    @SerializedName("currency")
    public String currency;
    @SerializedName("currency_code")
    public String currencyCode;
    @SerializedName("currency_suffix")
    public boolean isCurrencySuffix;
    @SerializedName("accept_below_min_order")
    public boolean isAcceptBelowMinOrder;
    @SerializedName("has_logistics")
    public boolean isHasLogistics;
    @SerializedName("should_show_saved_cart")
    public boolean isShouldShowSavedCart;
    @SerializedName("service_type")
    public String serviceType;
    @SerializedName("res_type")
    public String resType;
    @SerializedName("limits")
    public JsonElement limits;
    @SerializedName("food_tags")
    public ArrayList<FoodTag> foodTags = new ArrayList<>();
    @SerializedName("offers")
    public ArrayList<Offer> offers = new ArrayList<>();
    @SerializedName("additional_offers")
    public ArrayList<Offer> additionalOffers = new ArrayList<>();
    /** The menu screen's checkout bar and page: the delivery charge, the tax line, whether an empty subtotal may check out, the fab's button, a closed kitchen's alert, and whether a takeaway switch reloads the menu. */
    @SerializedName("delivery_charge")
    public double deliveryCharge;
    @SerializedName("tax_display_string")
    public String taxDisplayString;
    @SerializedName("is_zero_subtotal_allowed")
    public boolean isZeroSubtotalAllowed;
    @SerializedName("menu_fab_button")
    public com.zomato.ui.lib.data.button.ButtonData menuFabButtonData;
    @SerializedName("kitchen_closed_error_dialog")
    public com.zomato.ui.lib.data.action.AlertActionData kitchenClosedErrorDialog;
    @SerializedName("takeaway_reload_flag")
    public Boolean takeAwayReloadFlag;
    @SerializedName("menu_color_config")
    public MenuColorConfig menuColorConfig;
    @SerializedName("gold_data")
    public GoldData goldData;
    @SerializedName("order_type_switches")
    public ArrayList<OrderTypeSwitch> orderTypeSwitches = new ArrayList<>();
    @SerializedName("unavailable_items_bottom_sheet")
    public JsonElement unavailableItemsBottomSheetData;
    @SerializedName("cart_cache_config")
    public CartCacheConfig cartCacheConfig;
    @SerializedName("previous_order_rail")
    public PreviousOrderRailData previousOrderRailData;
    public transient ArrayList<OrderItem> porOrderItems = new ArrayList<>();
    @SerializedName("dine_running_order")
    public DineRunningOrderData dineRunningOrderData;
    /** What a dish's add shows when the menu is only to explore (DineUtils.isExploreMenuFlow). */
    @SerializedName("explore_menu_flow_error_dialog")
    public com.zomato.ui.lib.data.action.AlertActionData exploreMenuFlowErrorDialog;
    @SerializedName("enable_customisation_delta_prices")
    public boolean enableCustomisationDeltaPrices;
    @SerializedName("disable_cust_stepper")
    public boolean disableCustStepper;
    @SerializedName("template_config")
    public ArrayList<TemplateConfig> templateConfig = new ArrayList<>();

    public Restaurant getRestaurant() { return restaurant; }
    public ArrayList<ZMenu> getMenus() { return menus; }
    public void setUser(User value) { user = value; }
    public void setPostBackParams(String value) { postBackParams = value; }
    public void setUserSelectedAddress(UserAddress value) { userSelectedAddress = value; }
    public void setUserDeliverySubzone(ZomatoLocation value) { userDeliverySubzone = value; }

    public boolean shouldDisableCustStepper() { return disableCustStepper; }

    /** A rail of chosen dishes shown inside one category of one menu. */
    @SerializedName("hero_rail_data")
    public HeroRailData heroRailData;
    @SerializedName("is_item_image_expandable")
    public boolean isItemImageExpandable;
    /** Snippets above and below the menus, and the message when the menu has no dishes. */
    @SerializedName("top_snippets")
    public List<SnippetResponseData> topSnippets = new ArrayList<>();
    @SerializedName("bottom_snippets")
    public List<SnippetResponseData> bottomSnippets = new ArrayList<>();
    @SerializedName("menu_error_message")
    public String menuErrorMessage = "";
    @SerializedName("review_data")
    public ReviewData reviewData;
    @SerializedName("promos_on_menu")
    public PromosOnMenu promosOnMenu;
    /** A dine-in table's call for its server: its states and how to poll them. */
    @SerializedName("call_server_data")
    public com.library.zomato.ordering.menucart.models.CallServerData callServerData;
    @SerializedName("header_data")
    public HeaderData headerData;
    /** Whether the menu offers its dish filters and search row. */
    @SerializedName("show_items_filter")
    public boolean showItemsFilter;
    @SerializedName("should_hide_address_bar")
    public boolean isShouldHideAddressBar;
    /** The checkout bar's formatter (the cart's weight or volume as text) and the sticky text above it. */
    @SerializedName("checkout_button_data")
    public CheckoutButtonConfig checkoutButtonData;
    @SerializedName("salt_discount_percent")
    public double saltDiscountPercent;
    @SerializedName("bottom_sticky_text")
    public BottomStickyText bottomStickyText;

    public static class CheckoutButtonConfig implements Serializable {
        @SerializedName("formatter")
        public Formatter formatter;
    }

    /** Formats the cart's weight or volume ("type": weight or volume) into its text, "{value}" the amount. */
    public static class Formatter implements Serializable {
        @SerializedName("type")
        public String type;
        @SerializedName("text")
        public String text;

        public String getFormattedDisplayString(double amount) {
            String value = amount == Math.floor(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
            return text == null ? value : text.replace("{value}", value);
        }
    }

    public static class BottomStickyText implements Serializable {
        @SerializedName("tag")
        public com.zomato.ui.lib.data.TagData tag;
        @SerializedName("title")
        public TextData titleData;
        @SerializedName("button")
        public com.zomato.ui.lib.data.button.ButtonData buttonData;
        @SerializedName("bg_color")
        public ColorData bgColor;
    }

    /** The reviews rail: the reviews and the action tile after them. */
    public static class ReviewData implements Serializable {
        @SerializedName("reviews")
        public List<MenuReview> reviews;
        public transient UniversalRvData listAction;
    }

    /** A review on the menu's rail. */
    public static class MenuReview implements Serializable {
        @SerializedName("title")
        public TextData titleData;
        @SerializedName("subtitle")
        public TextData subtitleData;
        @SerializedName("click_action")
        public com.zomato.ui.lib.data.action.ActionItemData clickAction;
    }

    /** The promos shown on the menu (hidden unless is_hidden is false), on a background. */
    public static class PromosOnMenu implements Serializable {
        @SerializedName("promos")
        public List<OrderPromo> promos;
        @SerializedName("is_hidden")
        public Boolean isHidden;
        @SerializedName("show_old_rail")
        public Boolean showOldRail;
        @SerializedName("bg_color")
        public ColorData bgColor;
    }

    /** The menu page's header: its title and subtitle, and whether the tabs' pictures show. */
    public static class HeaderData implements Serializable {
        @SerializedName("should_show_images")
        public Boolean shouldShowImages;
        @SerializedName("title")
        public TextData title;
        @SerializedName("subtitle")
        public TextData subtitle;
        /** The dine-out menu's search bar. */
        @SerializedName("search_bar")
        public com.library.zomato.ordering.searchv14.data.SearchData.SearchItem searchBar;
        /** The filter button beside the title; its action opens the filter sheet. */
        @SerializedName("filter_button")
        public com.zomato.ui.lib.data.button.ButtonData filterButton;
    }

    /** The gold membership's offer on this menu: its states and the order value it needs. */
    public static class GoldData implements Serializable {
        @SerializedName("max_discount")
        public double maxDiscount;
        @SerializedName("min_order_value")
        public double minOrderValue;
        @SerializedName("initial_state")
        public String initialState;
        @SerializedName("states")
        public List<com.library.zomato.ordering.menucart.gold.data.OrderGoldStateData> states;
        @SerializedName("bg_color")
        public ColorData bgColor;
        /** The text shown when the restaurant's own discount stands in gold's place ("@@": the amount). */
        @SerializedName("salt_discount_text")
        public TextData saltDiscountTextData;
        @SerializedName("ui_config")
        public GoldUiConfig goldUiConfig;
    }

    /** The gold messages under the checkout bar ("var1": the amount still to add). */
    public static class GoldUiConfig implements Serializable {
        @SerializedName("order_unlock_completed_message")
        public TextData orderUnlockCompletedMessage;
        @SerializedName("order_gold_unlock_message")
        public TextData orderGoldUnlockMessage;
    }

    /** A switch between delivery, takeaway and dine-out that the menu offers. */
    public static class OrderTypeSwitch implements Serializable {
        @SerializedName("type")
        public String type;
        @SerializedName("is_selected")
        public Boolean isSelected;
        @SerializedName("minimum_order_values")
        public List<DynamicMinimumOrderValue> minimumOrderValues;
        /** The food tag that the mode's dishes carry, and the tooltip shown once before switching to it. */
        @SerializedName("tag_slug")
        public String tagSlug;
        @SerializedName("tooltip_popup_data")
        public TextData tooltipPopupData;
        @SerializedName("order_toggle_tooltip")
        public OrderToggleTooltipData orderToggleTooltipData;
        /** The mode's delivery time, rider and timing texts, the delivery header and the top snippets it shows. */
        @SerializedName("o2_ddt")
        public TextData o2DdtObject;
        @SerializedName("o2_runner")
        public TextData o2Runnerobject;
        @SerializedName("timing_info")
        public TextData timingInfo;
        @SerializedName("header_title")
        public TextData headerTitle;
        @SerializedName("delivery_menu_header_items")
        public List<com.library.zomato.ordering.menucart.rv.data.DeliveryMenuHeaderItemData> deliveryMenuHeaderItems;
        @SerializedName("top_snippet_ids")
        public List<String> topSnippetIds;
    }

    /** The tooltip beside an order-type choice. */
    public static class OrderToggleTooltipData implements Serializable {
        @SerializedName("title")
        public TextData title;
    }

    /** The user's previous order, offered again as a rail. */
    public static class PreviousOrderRailData implements Serializable {
        @SerializedName("items")
        public List<PreviousOrderItem> previousOrderItems;
        @SerializedName("header")
        public TextData header;
    }

    /** A dish of a previous order: its id and how many were ordered. */
    public static class PreviousOrderItem implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("quantity")
        public Integer quantity;
    }

    /** The dine-out order running at the table. */
    public static class DineRunningOrderData implements Serializable {
        @SerializedName("order_id")
        public String orderId;
    }
}
