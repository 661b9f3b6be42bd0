package com.library.zomato.ordering.menucart.gold.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/**
 * What the menu and cart show for one gold state (`state_type`, the state's name as
 * [GoldState.state] gives it): the gold card, the fab, the snackbar and the cart's messages.
 */
class OrderGoldStateData(
    @SerializedName("state_type") val stateType: String? = null,
    @SerializedName("state_data") val stateData: GoldStateConfig? = null
) : Serializable

class GoldStateConfig(
    @SerializedName("card") val cardData: GoldCardData? = null,
    @SerializedName("fab") val fabData: GoldFabData? = null,
    @SerializedName("snackbar") val snackBarData: GoldSnackBarData? = null,
    @SerializedName("incomplete_cart_message") val incompleteCartMessage: String? = null,
    @SerializedName("min_order_requirement_message") val minOrderRequirementMessage: String? = null,
    /** The formatted saving, set by the menu once its currency is known. */
    var savePrice: String? = null
) : Serializable

class GoldCardData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null
) : Serializable

/** The gold fab; [source] is where the state change that shows it came from. */
class GoldFabData(
    @SerializedName("title") val titleData: TextData? = null,
    var source: Int = 0
) : Serializable

/** The gold snackbar; [source] is where the state change that shows it came from. */
class GoldSnackBarData(
    @SerializedName("title") val title: TextData? = null,
    var source: Int = 0
) : Serializable
