package com.library.zomato.ordering.data;
import java.util.List;
import com.library.zomato.ordering.restaurant.data.RestaurantSectionModel;
import com.zomato.ui.lib.data.text.TextData;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.google.gson.JsonElement;

/** The restaurant of a menu. */
public class Restaurant implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("thumb")
    public String thumbimage;
    @SerializedName("cft")
    public String cft;
    @SerializedName("country_id")
    public int countryID;
    @SerializedName("res_type")
    public String resType;
    @SerializedName("is_user_wishlist")
    public boolean isUserWishlist;
    @SerializedName("pickup_address")
    public JsonElement pickupAddress;
    @SerializedName("offer")
    public Offer offer;
    @SerializedName("hygiene_ratings")
    public Rating hygieneRatings;
    @SerializedName("user_rating")
    public Rating userRating;
    /** The average price for one, and whether a dine-out kitchen takes orders right now. */
    @SerializedName("cost_for_one")
    public double costForOne;
    @SerializedName("is_dine_kitchen_open_right_now")
    public boolean isDineKitchenOpenRightNow = true;


    public void setWishlistFlag(boolean wishlisted) { isUserWishlist = wishlisted; }

    /** The currency its prices show with, and whether it delivers right now (the combos page's rows). */
    @SerializedName("currency")
    public String currency;
    @SerializedName("is_delivering_now")
    public boolean isDeliveringNow = true;

    public Offer getOffer() { return offer; }
    public String getCurrency() { return currency; }
    public boolean isDeliveringNow() { return isDeliveringNow; }

    /** The restaurant page's sections, the branding under the menu, the delivery and timing texts. */
    public transient List<RestaurantSectionModel> sections;
    @SerializedName("footer_text")
    public String footerText;
    @SerializedName("footer_image")
    public String footerImage;
    @SerializedName("o2_ddt")
    public TextData o2DdtObject;
    @SerializedName("o2_runner")
    public TextData o2Runnerobject;
    @SerializedName("timing_info")
    public TextData timingInfo;
    /** "outlet" for a store (its search says so). */
    @SerializedName("store_type")
    public String storeType;
    @SerializedName("open_timing")
    public String openTimingString;
    /** What the cart's trackers send of the restaurant: its phone code, cuisines, cost, delivery time, exclusive tag, and whether it takes orders. */
    @SerializedName("country_isd_code")
    public int countryISDCode;
    @SerializedName("cuisines")
    public String cuisines;
    @SerializedName("cost_display")
    public String costDisplay;
    @SerializedName("average_delivery_time_display")
    public String averageDeliveryTimeDisplay;
    @SerializedName("exclusive_text")
    public String exclusiveZomatoText;
    @SerializedName("can_order")
    public boolean canOrder = true;

    public boolean canOrder() {
        return canOrder;
    }

    /** The first section of the type. */
    public RestaurantSectionModel findSection(String sectionType) {
        if (sections == null) return null;
        for (RestaurantSectionModel section : sections) {
            if (section != null && sectionType.equals(section.getSectionType())) return section;
        }
        return null;
    }

    /** The restaurant's offer on its whole menu. */
    public static class Offer implements Serializable {
        @SerializedName("min_order_amount")
        public double minOrderAmount;
        /** The percentage it takes off every dish (the combos page shows dishes at that price). */
        @SerializedName("discount_percentage")
        public double discountPercentage;

        public double getDiscountPercentage() { return discountPercentage; }
    }

    /** A rating shown for the restaurant. */
    public static class Rating implements Serializable {
        @SerializedName("rating")
        public String rating;
        @SerializedName("aggregate_rating")
        public String aggregateRating;
        @SerializedName("rating_votes")
        public String ratingVotes;
    }
}
