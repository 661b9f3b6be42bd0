package com.library.zomato.ordering.nitro.combo.api.data;

import com.google.gson.annotations.SerializedName;
import com.library.zomato.ordering.data.User;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.data.ZMenuInfo;
import com.library.zomato.ordering.location.model.ZomatoLocation;

import java.io.Serializable;
import java.util.List;

/**
 * A page of delivery combos: each restaurant's menu of combos, the restaurants shown so far
 * (sent back for the next page) and whether more follow, the message for no combos, the page's
 * top, and the user, address and delivery area that every menu takes.
 */
public class CombosResponse implements Serializable {
    @SerializedName("restaurants_combos")
    public List<ZMenuInfo> restaurantsCombos;
    @SerializedName("processed_res_ids")
    public String processedResIds;
    @SerializedName("has_more")
    public boolean hasMore;
    @SerializedName("empty_message")
    public String emptyMessage;
    @SerializedName("favourite")
    public Favourite favourite;
    @SerializedName("user")
    public User user;
    @SerializedName("address")
    public UserAddress address;
    @SerializedName("postback_params")
    public String postBackParams;
    @SerializedName("delivery_location")
    public ZomatoLocation deliveryLocation;

    public List<ZMenuInfo> getRestaurantsCombos() { return restaurantsCombos; }
    public void setRestaurantsCombos(List<ZMenuInfo> value) { restaurantsCombos = value; }
    public String getProcessedResIds() { return processedResIds; }
    public void setProcessedResIds(String value) { processedResIds = value; }
    public boolean getHasMore() { return hasMore; }
    public void setHasMore(boolean value) { hasMore = value; }
    public String getEmptyMessage() { return emptyMessage; }
    public Favourite getFavourite() { return favourite; }
    public User getUser() { return user; }
    public UserAddress getAddress() { return address; }
    public String getPostBackParams() { return postBackParams; }
    public ZomatoLocation getDeliveryLocation() { return deliveryLocation; }
}
