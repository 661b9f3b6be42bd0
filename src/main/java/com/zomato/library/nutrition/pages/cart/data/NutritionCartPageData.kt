/*
 * Gson models of the priced nutrition cart page. The top-level reply carries a header, a list of
 * typed sections and the validated cart in the shape NutritionCartNetworkData reads. It also
 * carries the payment kit's data and the tracking lists. Sections are polymorphic: the class-level
 * @JsonAdapter sends every NutritionCartSection through Deserializer. Deserializer reads the
 * "type" key and parses the object as the matching subclass, or as Unknown for any other kind.
 */
package com.zomato.library.nutrition.pages.cart.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.basePaymentHelper.GenericPaymentSdkData
import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.nutrition.models.NutritionMenuItem
import com.zomato.library.nutrition.commons.models.NutritionCartNetworkData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.uitracking.TrackingData
import lib.uikit.data.BasePageData
import java.lang.reflect.Type

/** The nutrition cart as the backend prices it (POST nutrition/cart): its sections, the validated cart and the payment's data. */
class NutritionCartPageData(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("header") val headerData: NutritionCartHeaderData? = null,
    @SerializedName("sections") val sections: List<NutritionCartSection>? = null,
    @SerializedName("meta_data") val metaData: NutritionCartMetaData? = null,
    @SerializedName("user_address") val userAddress: UserAddress? = null,
    @SerializedName("payment_sdk_data") val paymentSdkData: NutritionPaymentSdkData? = null,
    @SerializedName("postback_params") val postbackParams: String? = null,
    @SerializedName("validated_cart") val validatedCart: NutritionCartNetworkData? = null,
    @SerializedName("post_call_action") val postCallActionItemData: ActionItemData? = null,
    @SerializedName("tracking_data") override val trackingDataList: List<TrackingData>? = null,
    @SerializedName("clever_tap_tracking_data") override val cleverTapTrackingDataList: List<TrackingData>? = null,
    @SerializedName("apps_flyer_tracking_data") override val appsFlyerTrackingDataList: List<TrackingData>? = null
) : BasePageData {
    /**
     * Not part of the constructor; it starts false and is the only property of this class that can
     * change after parsing.
     */
    override var isTracked: Boolean = false
}

class NutritionCartMetaData(@SerializedName("user_has_addresses") val userHasAddresses: Boolean? = null)

/** The sheet's header: where the order goes and when it comes. */
class NutritionCartHeaderData(
    @SerializedName("location_info") val locationInfo: TextData? = null,
    @SerializedName("delivery_info") val deliveryInfo: TextData? = null
)

/** A section of the cart's page, of the kind its "type" names (items, bill, tip, promo, delivery_instruction). */
@JsonAdapter(NutritionCartSection.Deserializer::class)
open class NutritionCartSection(@SerializedName("type") val type: String? = null) {
    class Deserializer : JsonDeserializer<NutritionCartSection> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NutritionCartSection? {
            // A missing type key gives null, which falls to the Unknown branch.
            val kind = json.asJsonObject.get("type")?.asString
            // For example {"type":"tip","amount":20} becomes a NutritionCartTipSection with amount
            // 20.0, and a type of "coupon" becomes Unknown with type "coupon".
            return context.deserialize(json, when (kind) {
                "items" -> NutritionCartItemsSection::class.java
                "bill" -> NutritionCartBillSection::class.java
                "tip" -> NutritionCartTipSection::class.java
                "promo" -> NutritionCartPromoSection::class.java
                "delivery_instruction" -> NutritionCartDeliveryInstructionData::class.java
                else -> Unknown::class.java
            })
        }
    }

    /**
     * Lets unknown section kinds parse, so a new kind from the backend does not fail the whole
     * page; its type field still holds the name it came with.
     */
    class Unknown : NutritionCartSection()
}

/**
 * The "items" passed up matches the key that selected this class; Gson also fills type from the
 * JSON, since it sets superclass fields too.
 */
class NutritionCartItemsSection(@SerializedName("items") val items: List<NutritionCartItem>? = null) : NutritionCartSection("items")

/** A product in the cart: the store's item, how many, and their price. */
class NutritionCartItem(
    @SerializedName("menu_item") val menuItem: NutritionMenuItem? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("total_price") val totalPrice: Double? = null
)

/**
 * Each bill row is a title and subtitle pair.
 */
class NutritionCartBillSection(@SerializedName("items") val items: List<NutritionCartBillItem>? = null) : NutritionCartSection("bill")

class NutritionCartBillItem(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null
)

/**
 * amount and tipAmounts are plain numbers; isChecked in CheckBox is a var, so the checkbox state
 * can be changed on the parsed section.
 */
class NutritionCartTipSection(
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("save_tip_checkbox") val saveTipCheckBox: CheckBox? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("tip_amounts") val tipAmounts: List<Int>? = null
) : NutritionCartSection("tip") {
    class CheckBox(@SerializedName("is_checked") var isChecked: Boolean? = null)
}

/** A promo the cart offers: its code, its text and whether the priced cart has it applied. */
class NutritionCartPromoSection(
    @SerializedName("code") val code: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("is_applied") val isApplied: Boolean? = null
) : NutritionCartSection("promo")

/**
 * The section holds one nested object whose single field is a postback params string.
 */
class NutritionCartDeliveryInstructionData(
    @SerializedName("delivery_instruction_data") val deliveryInstructionData: Data? = null
) : NutritionCartSection("delivery_instruction") {
    class Data(@SerializedName("delivery_instruction_postback_params") val deliveryInstructionPostBackParams: String? = null)
}

/** What the payment needs: the service the kit pays under, the order's value and the paying user. */
class NutritionPaymentSdkData(
    @SerializedName("service_type") val serviceType: String? = null,
    @SerializedName("order_value") val orderValue: String? = null,
    @SerializedName("processing_payment_text") val processingPaymentText: TextData? = null
) : GenericPaymentSdkData()
