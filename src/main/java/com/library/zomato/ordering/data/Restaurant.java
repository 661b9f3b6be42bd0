package com.library.zomato.ordering.data;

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


    public void setWishlistFlag(boolean wishlisted) { isUserWishlist = wishlisted; }

    /** The restaurant's offer on its whole menu. */
    public static class Offer implements Serializable {
        @SerializedName("min_order_amount")
        public double minOrderAmount;
    }

    /** A rating shown for the restaurant. */
    public static class Rating implements Serializable {
        @SerializedName("rating")
        public String rating;
        @SerializedName("aggregate_rating")
        public String aggregateRating;
    }
}
