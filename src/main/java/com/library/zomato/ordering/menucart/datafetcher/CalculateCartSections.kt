package com.library.zomato.ordering.menucart.datafetcher

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The special instructions sheet's texts: its title, the field's hint and help line, and the longest text it takes. */
class SpecialInstructionsConfig(
    @SerializedName("popup_title") val popupTitle: String? = null,
    @SerializedName("placeholder_text") val placeholderText: String? = null,
    @SerializedName("help_text") val helpText: String? = null,
    @SerializedName("max_text_length") val maxTextLength: Int = 200
) : Serializable

/** The checkout button as the backend sets it: the right button (its title, action, disabled flag) and the message above it. */
class CheckoutButtonData(
    @SerializedName("right_button") val rightButtonData: RightButton? = null,
    @SerializedName("message_container") val messageContainer: MessageContainer? = null,
    @SerializedName("should_hide_left_view") val shouldHideLeftView: Boolean? = null
) : Serializable {
    class RightButton(
        @SerializedName("left_title") val leftTitle: TextData? = null,
        @SerializedName("click_action") val clickAction: ActionItemData? = null,
        @SerializedName("is_disabled") val isDisabled: Boolean? = null
    ) : Serializable

    class MessageContainer(@SerializedName("title") val title: TextData? = null, @SerializedName("bg_color") val bgColor: ColorData? = null) : Serializable
}

/** The gold membership's texts on the cart: the restaurant discount line, and the line the order's confirmation shows. */
class CartGoldData(
    @SerializedName("salt_discount_text") val saltDiscountTextData: TextData? = null,
    @SerializedName("ui_config") val goldUiConfig: UiConfig? = null
) : Serializable {
    class UiConfig(@SerializedName("cancel_dialog_gold_text") val cancelDialogGoldText: TextData? = null) : Serializable
}

/** A row of extra choices (e.g. "don't send cutlery"): its id and texts. */
class CartExtra(
    @SerializedName("id") val extraId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null
) : Serializable

/** An information line on the cart. */
class CartInfoText(@SerializedName("title") val title: String? = null) : Serializable

/** The gold plan's snippet on the cart, and whether it shows above the dishes (1). */
class CartGoldPlanData(@SerializedName("data") val data: Any? = null, @SerializedName("show_above_dishes") val showAboveDishes: Int? = null) : Serializable

/** The offers applied to the cart, each with its state. */
class CartOfferData(@SerializedName("items") val items: List<Item?>? = null) : Serializable {
    class Item(@SerializedName("state") val state: String? = null) : Serializable
}
