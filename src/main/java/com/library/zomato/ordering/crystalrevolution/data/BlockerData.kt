package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import java.io.Serializable

/** What a blocker does: ask for the app's rating, show an alert, or run an action (a deep link). */
enum class BlockerType {
    @SerializedName("native_rating") NATIVE_RATING,
    @SerializedName("api_category") API_CATEGORY,
    @SerializedName("deeplink") DEEPLINK
}

/** A blocker that the first tracking page runs delay seconds after the answer that carries it. */
data class BlockerData(
    @SerializedName("type") val type: BlockerType? = null,
    @SerializedName("delay") val delay: Float? = null,
    @SerializedName("alert") val alert: AlertActionData? = null,
    @SerializedName("click_action") val clickAction: ActionItemData? = null
) : Serializable
