package com.library.zomato.ordering.menucart.gold.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/**
 * What the menu and cart show in one gold state (state_type names it, as GoldState.state): its
 * card, its fab and snackbar, and the cart's messages.
 */
class OrderGoldStateData(
    @SerializedName("state_type") val stateType: String? = null,
    @SerializedName("state_data") val stateData: StateData? = null
) : Serializable {
    /** The gold card of the state, its fab and snackbar, and the cart's messages in it. */
    class StateData(
        @SerializedName("card_data") val cardData: CardData? = null,
        @SerializedName("fab_data") val fabData: GoldFabData? = null,
        @SerializedName("snackbar_data") val snackBarData: GoldSnackBarData? = null,
        @SerializedName("incomplete_cart_message") val incompleteCartMessage: String? = null,
        @SerializedName("min_order_requirement_message") val minOrderRequirementMessage: String? = null,
        /** The formatted saving, set by the menu once its currency is known. */
        var savePrice: String? = null
    ) : Serializable

    /** A gold card's title and subtitle. */
    class CardData(
        @SerializedName("title") val title: TextData? = null,
        @SerializedName("subtitle") val subtitle: TextData? = null
    ) : Serializable

    /** The gold fab; source is where the state change that shows it came from. */
    class GoldFabData(
        @SerializedName("title") val titleData: com.zomato.ui.lib.data.TagData? = null,
        var source: Int = 0
    ) : Serializable

    /** The gold snackbar; source is where the state change that shows it came from. */
    class GoldSnackBarData(
        @SerializedName("title") val title: TextData? = null,
        var source: Int = 0
    ) : Serializable
}

/** The gold card row on the menu: the state shown, its progress, and its background. */
class GoldCardRVData(
    var data: OrderGoldStateData,
    val progress: Float,
    val isEnabled: Boolean,
    val bgColor: ColorData?
) : UniversalRvData
