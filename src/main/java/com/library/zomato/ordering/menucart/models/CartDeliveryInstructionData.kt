package com.library.zomato.ordering.menucart.models

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.data.ZMenuTab
import com.zomato.ui.android.tour.models.TourData
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/**
 * The cart's delivery-instruction row: its texts and tags, the button that opens the instructions
 * sheet (top right, or at the bottom), the instructions already given (bottom items: an icon, a
 * contact button, a title, a voice note), and the postback params that carry the chosen
 * instructions into the next pricing.
 */
class CartDeliveryInstructionData(
    @SerializedName("left_icon") val leftIcon: IconData? = null,
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("title_tag") val titleTag: TagData? = null,
    @SerializedName("subtitle1") val subtitle1: TextData? = null,
    @SerializedName("subtitle1_tag") val subtitle1Tag: TagData? = null,
    @SerializedName("subtitle2") val subtitle2: TextData? = null,
    @SerializedName("top_right_button") val topRightButton: ButtonData? = null,
    @SerializedName("bottom_right_image") val bottomRightImage: ImageData? = null,
    @SerializedName("click_action") val clickAction: ActionItemData? = null,
    @SerializedName("bg_color") val bgColor: ColorData? = null,
    @SerializedName("bottom_items") val bottomItems: List<BottomItem>? = null,
    @SerializedName("bottom_button") val bottomButton: ButtonData? = null,
    @SerializedName("postback_params") val deliveryInstructionPostBackParams: String? = null,
    @SerializedName("tour_data") val tourData: TourData? = null
) : UniversalRvData, Serializable {
    class BottomItem(
        @SerializedName("left_icon") val leftIcon: IconData? = null,
        @SerializedName("button") val buttonData: ButtonData? = null,
        @SerializedName("title") val title: TextData? = null,
        @SerializedName("media") val media: ZMenuTab.Media? = null
    ) : Serializable
}
