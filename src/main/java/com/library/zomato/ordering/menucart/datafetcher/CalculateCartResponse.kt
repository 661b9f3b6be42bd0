package com.library.zomato.ordering.menucart.datafetcher

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.data.CartHeaderInfo
import com.library.zomato.ordering.data.CartResInfoData
import com.library.zomato.ordering.data.DynamicMinimumOrderValue
import com.library.zomato.ordering.data.PickupAddress
import com.library.zomato.ordering.data.PromoOfferSnippetData
import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.menucart.models.CartDeliveryInstructionData
import com.zomato.ui.lib.snippets.SnippetResponseData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.library.zomato.ordering.data.OnTimeOrFreeData
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.PromoCodeLegacyData
import com.library.zomato.ordering.data.tips.RunnrTip
import com.library.zomato.ordering.menucart.models.CartUserInfoData

/**
 * The backend's answer to a cart: the page's sections in order, the cart's lines as priced, the
 * bill's lines (subtotal, charges, taxes, grand total: bill items are order items with a type),
 * the dishes no longer served, and whether the minimum order is met. The cart page's other
 * sections come with it when the backend has them: the promo row, the paid delivery features,
 * who the order is for, the rider tip, the restaurant, and the lines a bill line's popup breaks
 * down into; `code` is the answer's error code (0 or none: no error).
 */
class CalculateCartResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("sections") val sections: List<String> = emptyList(),
    @SerializedName("cart") val cart: List<OrderItem> = emptyList(),
    @SerializedName("subtotal") val subtotal: Double = 0.0,
    @SerializedName("bill_items") val billItems: List<OrderItem>? = null,
    @SerializedName("grand_total") val grandTotal: Double = 0.0,
    @SerializedName("unavailable_items") val unavailableItems: List<String> = emptyList(),
    @SerializedName("min_order_value") val minOrderValue: Double = 0.0,
    @SerializedName("below_min_order") val belowMinOrder: Boolean = false,
    @SerializedName("promo_code") val promoCodeLegacyData: PromoCodeLegacyData? = null,
    @SerializedName("on_time_or_free") val onTimeOrFree: OnTimeOrFreeData? = null,
    @SerializedName("priority_delivery") val priorityDelivey: OnTimeOrFreeData? = null,
    @SerializedName("user_info") val cartUserInfoData: CartUserInfoData? = null,
    @SerializedName("runnr_tip") val runnrTip: RunnrTip? = null,
    @SerializedName("res_info") val cartResInfoData: CartResInfoData? = null,
    @SerializedName("bill_summary_item") val billSummaryItem: OrderItem? = null,
    @SerializedName("popup_items") val popUpItems: List<OrderItem>? = null,
    @SerializedName("cancellation_popup_items") val cancellationPopUpItems: List<OrderItem>? = null,
    @SerializedName("subtotal_popup_items") val subtotalSummaryPopupItems: List<OrderItem>? = null,
    @SerializedName("grand_total_display") val grandTotalDisplay: String? = null,
    @SerializedName("header") val cartHeaderData: List<CartHeaderInfo>? = null,
    @SerializedName("gold_plan") val goldPlanData: CartGoldPlanData? = null,
    @SerializedName("gold_data") val goldData: CartGoldData? = null,
    @SerializedName("special_instructions_config") val specialInstructions: SpecialInstructionsConfig? = null,
    @SerializedName("special_instruction") val specialInstruction: String? = null,
    @SerializedName("delivery_instruction") val deliveryInstruction: CartDeliveryInstructionData? = null,
    @SerializedName("extras") val extras: List<CartExtra>? = null,
    @SerializedName("selected_extras") val extraHashMap: HashMap<String?, Boolean> = HashMap(),
    @SerializedName("info_texts") val cartInfoText: List<CartInfoText>? = null,
    @SerializedName("items_bottom_snippets") val cartItemBottomSectionInfo: List<UniversalRvData>? = null,
    @SerializedName("gifting_data") val giftingData: UniversalRvData? = null,
    @SerializedName("promo_offer_snippet") val promoCodeOfferSnippetData: PromoOfferSnippetData? = null,
    @SerializedName("positional_snippets") val cartPositionalSnippets: List<SnippetResponseData?>? = null,
    @SerializedName("checkout_button") val checkoutButtonData: CheckoutButtonData? = null,
    @SerializedName("user_has_addresses") val userHasAddresses: Boolean = false,
    @SerializedName("address") val address: UserAddress? = null,
    @SerializedName("cancel_order_time") val cancelOrderTime: Double = 0.0,
    @SerializedName("offer_data") val offerData: CartOfferData? = null,
    @SerializedName("dynamic_minimum_order_value") val dynamicMinimumOrderValue: DynamicMinimumOrderValue? = null,
    @SerializedName("pickup_address") val pickupAddress: PickupAddress? = null,
    @SerializedName("gold_states") val goldStates: List<com.library.zomato.ordering.menucart.gold.data.OrderGoldStateData>? = null,
    /** The dessert add-on row (its tap opens the dessert sheet), and the prompt shown when the address is off from the user. */
    @SerializedName("dessert_super_add_on") val dessertSnippet: com.zomato.ui.lib.organisms.snippets.imagetext.v2type28.V2ImageTextSnippetDataType28? = null,
    @SerializedName("location_correction_prompt") val locationCorrectionPrompt: com.library.zomato.ordering.menucart.views.LocationCorrectionPromptFragment.LocationCorrectionPromptInitModel? = null
) {
    /** The dessert sheet's data, set when the dessert row is tapped. */
    @Transient
    var dessertSuperAddOnData: com.zomato.ui.lib.data.action.DessertSuperAddOnData? = null
}
