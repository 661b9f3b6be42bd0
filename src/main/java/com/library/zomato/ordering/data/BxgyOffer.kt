package com.library.zomato.ordering.data

import app.commons.utils.BaseGsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.commons.logging.ZCrashLogger

class BxgyOffer : BaseOfferData(), ItemLimitOffer {
    var totalPrice: Double = 0.toDouble()
    var discountedPrice: Double = 0.toDouble()
    var itemsFree: Int = 0
    var itemsPaid: Int = 0
    var lottiePlayed: Boolean = false

    var freeItemsChanged: Boolean = false

    @Expose
    @SerializedName("item_limit")
    override val itemLimit: Int? = null
    @Expose
    @SerializedName("buy_count")
    val buyCount: Int? = null
    @Expose
    @SerializedName("get_count")
    val getCount: Int? = null

    // Copies the offer through a JSON round trip
    public override fun clone(): Any {
        var bxgyOffer: Any

        try {
            val json = BaseGsonParser.gson.toJson(this)
            bxgyOffer = BaseGsonParser.gson.fromJson(json, BxgyOffer::class.java)
        } catch (e: JsonSyntaxException) {
            ZCrashLogger.c(e)
            // The result here is a plain Any, not a BxgyOffer, so casting a clone needs a type
            // check.
            bxgyOffer = Any()
        }

        return bxgyOffer
    }
}
