package com.library.zomato.ordering.data;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** An offer of a menu: its kind and that kind's data. */
public class Offer implements Serializable {
    @SerializedName("type")
    public String type;
    @SerializedName("data")
    public BaseOfferData offerData;

}
