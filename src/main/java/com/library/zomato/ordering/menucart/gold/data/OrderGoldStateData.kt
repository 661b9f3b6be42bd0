package com.library.zomato.ordering.menucart.gold.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** What the menu shows in one gold state (state_type names it, as GoldState.state): its card. */
class OrderGoldStateData(
    @SerializedName("state_type") val stateType: String? = null,
    @SerializedName("state_data") val stateData: StateData? = null
) : Serializable {
    /** The gold card of the state. */
    class StateData(@SerializedName("card_data") val cardData: CardData? = null) : Serializable

    /** A gold card's title and subtitle. */
    class CardData(
        @SerializedName("title") val title: TextData? = null,
        @SerializedName("subtitle") val subtitle: TextData? = null
    ) : Serializable
}

/** The gold card row on the menu: the state shown, its progress, and its background. */
class GoldCardRVData(
    var data: OrderGoldStateData,
    val progress: Float,
    val isEnabled: Boolean,
    val bgColor: ColorData?
) : UniversalRvData
