package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import java.io.Serializable

/** What an offer does once it unlocks: its kind ("offer_unlock_pro", ...) and the action (an alert to show). */
class SuccessActionData(
    @SerializedName("type") val type: String? = null,
    @SerializedName("data") val data: ActionItemData? = null
) : Serializable
