/*
 * Gson maps the backend's order summary JSON onto ZTab and its nested Serializable types, one
 * annotated property per JSON key. Properties with initialisers keep them when a key is missing,
 * because Gson builds ZTab through its no-argument constructor.
 */
package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.crystal.repository.CrystalRefundModel
import com.zomato.ui.lib.data.text.TextData
import com.zomato.zdatakit.restaurantModals.RestaurantCompact
import java.io.Serializable

/** An order in full, as the backend's order summary gives it. */
class ZTab : Serializable {
    @JvmField
    @SerializedName("id")
    var id: String? = null
    @SerializedName("status")
    var status: Int = 0
    /**
     * Stays 1 when the JSON omits payment_status, since the initialiser runs before Gson fills the
     * fields.
     */
    @SerializedName("payment_status")
    var paymentStatus: Int = 1
    @SerializedName("current_status")
    var currentStatus: String? = null
    @SerializedName("order_summary_string")
    var orderSummaryString: String? = null
    @SerializedName("restaurant")
    var restaurant: RestaurantCompact? = null
    /**
     * If the JSON has no "order" object, Gson leaves this unset and any read throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("order")
    lateinit var order: Order
    @SerializedName("currency")
    var currency: String? = null
    @SerializedName("currency_suffix")
    var isCurrencySuffix: Boolean = false
    @SerializedName("payment_refund_string")
    var paymentRefundString: String? = null
    @SerializedName("payment_refund_sub_string")
    var paymentRefundSubString: String? = null
    @SerializedName("crystal_data")
    var crystalData: CrystalData? = null
    @SerializedName("your_delivery_rating")
    var yourDeliveryRating: Double = 0.0
    @SerializedName("refund_details")
    var refundDetails: RefundDetails? = null
    @SerializedName("is_favorite")
    var isFavorite: Boolean = false
    @SerializedName("created_at_str")
    var createdTimestampStr: String? = null
    @SerializedName("delivery_text")
    var deliveryText: String? = null
    @SerializedName("user_phone")
    var userPhone: String? = null
    @SerializedName("delivery_address")
    var deliveryAddressString: String? = null
    @SerializedName("scheduled_order")
    var scheduledOrder: ScheduledOrder? = null
    @SerializedName("call_masking_enabled")
    var callMaskingEnabled: Boolean = false
    /**
     * Gson fills this private field by reflection; outside the class it is only readable through
     * getzLoyaltyLedger.
     */
    @SerializedName("loyalty_ledger")
    private var loyaltyLedger: LoyaltyLedger? = null
    @SerializedName("show_reorder_button")
    var isShowReorderButton: Boolean = false

    fun getId(): String? = id

    fun getzLoyaltyLedger(): LoyaltyLedger? = loyaltyLedger

    /** The order's lines: its dishes and its bill lines (by type), and the items its popups list. */
    class Order : Serializable {
        /**
         * Each list stays null, not empty, when its key is absent, so callers must handle null.
         */
        @SerializedName("items")
        var allOrderItem: ArrayList<OrderItem>? = null
        @SerializedName("popup_items")
        var popUpItems: ArrayList<OrderItem>? = null
        @SerializedName("cancellation_popup_items")
        var cancellationPopUpItems: ArrayList<OrderItem>? = null
    }

    /**
     * Every constructor parameter here has a default, so Kotlin also emits a no-argument
     * constructor that Gson can use, which keeps these defaults for missing keys.
     */
    class CrystalData(@SerializedName("refund") val crystalRefundModel: CrystalRefundModel? = null) : Serializable

    class ScheduledOrder(
        @SerializedName("title") val titleData: TextData? = null,
        @SerializedName("subtitle") val subtitleData: TextData? = null
    ) : Serializable

    /** Credits and points the order earned or spent. */
    class LoyaltyLedger(@SerializedName("title") val title: String? = null, @SerializedName("value") val value: String? = null) : Serializable
}
