package com.library.zomato.ordering.order.history.recyclerview.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData
import com.zomato.ui.lib.data.button.ButtonData

/** One order of the history list, as the backend's history page gives it. */
class OrderItemCardData : CustomRecyclerViewData(2) {
    @SerializedName("tab_id")
    var tabId: String = ""
    @SerializedName("res_id")
    var resId: Int = 0
    @SerializedName("restaurant")
    var restaurantName: String? = null
    @SerializedName("status_text")
    var orderStatusText: String? = null
    @SerializedName("items_text")
    var itemsText: String? = null
    @SerializedName("total")
    var totalText: String? = null
    @SerializedName("placed_on")
    var placedOn: String? = null
    @SerializedName("refund_text")
    var refundText: String? = null
    /** Whether the order is still on its way (its live updates refresh the list). */
    @SerializedName("running")
    var isRunning: Boolean = false
    @SerializedName("rated")
    var isRated: Boolean = false
    @SerializedName("rating_now_snippet")
    var ratingNowSnippetData: RatingNowSnippetData? = null

    /** The "rate now" strip of a delivered order: its button's click action opens the rating. */
    class RatingNowSnippetData(@SerializedName("button") val button: ButtonData? = null)
}
