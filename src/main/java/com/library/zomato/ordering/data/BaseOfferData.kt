package com.library.zomato.ordering.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import java.io.Serializable

/**
 * The data of an offer that a restaurant's menu and cart apply; each kind of offer extends it. Read
 * from JSON as the kind that its "type" names ("freebie", "bxgy"); an unknown kind reads as null.
 */
@JsonAdapter(BaseOfferData.KindDeserializer::class)
abstract class BaseOfferData : Serializable, Cloneable {
    @SerializedName("id")
    var id: String? = null

    /** The offer's tag as a promo tile shows it (text colours, size, tap action). */
    @SerializedName("offer_tag")
    var offerTag: com.zomato.ui.lib.data.TagData? = null

    /** The offer's category, e.g. "pro" for the membership's offer. */
    @SerializedName("offer_category")
    var offerCategory: String? = null

    /** The snackbar texts that the menu shows as the cart moves towards unlocking the offer. */
    @SerializedName("snackbar_states")
    var snackbarStates: SnackbarStates? = null

    /** The offer's rank among the menu's offers (lower first), the membership's brand text and the savings from which its popup tells the savings. */
    @SerializedName("priority")
    var priority: Int? = null

    @SerializedName("brand_text")
    var brandText: com.zomato.ui.lib.data.text.TextData? = null

    @SerializedName("threshold_savings")
    var thresholdSavings: Double? = null

    /** The percentage the offer takes off its dishes, and the most it takes off. */
    @SerializedName("discount_percentage")
    var discountPercentage: Double? = null

    @SerializedName("max_discount")
    var maxDiscount: Double? = null

    /** The alerts shown when the offer unlocks (their action data an AlertData). */
    @SerializedName("success_data")
    var successData: List<com.library.zomato.ordering.data.SuccessActionData>? = null

    public override fun clone(): Any = super.clone()

    class KindDeserializer : JsonDeserializer<BaseOfferData?> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): BaseOfferData? {
            val kind = when ((json as? JsonObject)?.get("type")?.takeIf { it.isJsonPrimitive }?.asString) {
                "freebie" -> FreebieOffer::class.java
                "bxgy" -> BxgyOffer::class.java
                "min_order" -> MinOrderOffer::class.java
                "voucher" -> VoucherOffer::class.java
                "percentage" -> PercentageOffer::class.java
                "absolute" -> AbsoluteOffer::class.java
                "flat_rate" -> FlatRateOffer::class.java
                else -> return null
            }
            return context.deserialize(json, kind)
        }
    }
}
