package com.library.zomato.ordering.data;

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
    @SerializedName("enable_customisation_delta_prices")
    public boolean enableCustomisationDeltaPrices;
    @SerializedName("disable_cust_stepper")
    public boolean disableCustStepper;
    @SerializedName("template_config")
    public ArrayList<TemplateConfig> templateConfig = new ArrayList<>();

    public void setUser(User value) { user = value; }
    public void setPostBackParams(String value) { postBackParams = value; }
    public void setUserSelectedAddress(UserAddress value) { userSelectedAddress = value; }
    public void setUserDeliverySubzone(ZomatoLocation value) { userDeliverySubzone = value; }

    public boolean shouldDisableCustStepper() { return disableCustStepper; }

    /** The gold membership's offer on this menu: its states and the order value it needs. */
    public static class GoldData implements Serializable {
        @SerializedName("max_discount")
        public double maxDiscount;
        @SerializedName("min_order_value")
        public double minOrderValue;
        @SerializedName("initial_state")
        public String initialState;
        @SerializedName("states")
        public List<JsonElement> states;
    }

    /** A switch between delivery, takeaway and dine-out that the menu offers. */
    public static class OrderTypeSwitch implements Serializable {
        @SerializedName("type")
        public String type;
        @SerializedName("is_selected")
        public Boolean isSelected;
        @SerializedName("minimum_order_values")
        public List<Double> minimumOrderValues;
    }

    /** The user's previous order, offered again as a rail. */
    public static class PreviousOrderRailData implements Serializable {
        @SerializedName("items")
        public List<PreviousOrderItem> previousOrderItems;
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
