package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import java.io.Serializable

/**
 * The cart's promo row as the backend states it: its state ("apply", "login", "applied" or
 * "error"), texts, buttons, the popups applying or removing shows, and the row's action.
 */
data class PromoCodeLegacyData(
    @SerializedName("state") val state: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("right_button") val rightButton: String? = null,
    @SerializedName("right_title") val rightTitle: String? = null,
    @SerializedName("bottom_button") val bottomButton: String? = null,
    @SerializedName("apply_popup") val applyPopupObj: PopupObject? = null,
    @SerializedName("remove_popup") val removePopupObj: PopupObject? = null,
    @SerializedName("click_action") val clickAction: ActionItemData? = null
) : Serializable
