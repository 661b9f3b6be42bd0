package com.zomato.ui.lib.data.button

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.organisms.BaseTrackingData

/** A button as the server describes it: its label, look ("solid", "outline", "text"), size and action. */
open class ButtonData(
    @SerializedName("text") var text: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("size") var size: String? = null,
    @SerializedName("color") var color: ColorData? = null,
    @SerializedName("bg_color") var bgColor: ColorData? = null,
    @SerializedName("prefix_icon") var prefixIcon: IconData? = null,
    @SerializedName("suffix_icon") var suffixIcon: IconData? = null,
    @SerializedName("click_action") var clickAction: ActionItemData? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("is_disabled") var isDisabled: Boolean? = null,
    @SerializedName("disable_click_tracking") var isClickTrackingDisabled: Boolean? = null,
    @Transient var layoutConfig: LayoutConfigData? = null,
    /** 1 shows the button disabled; its border colour. */
    @SerializedName("action_disabled") var actionDisabled: Int = 0,
    @SerializedName("border_color") var borderColor: ColorData? = null
) : BaseTrackingData() {
    /** 1 when the server shows the button but its action may not run yet. */
    @SerializedName("is_action_disabled") var isActionDisabled: Int? = null

    /** The text's size and weight. */
    @SerializedName("font") var font: com.zomato.ui.lib.data.text.TextSizeData? = null

    /** How the text is underlined, for a text button. */
    @SerializedName("underline") var underlineData: UnderlineButtonData? = null

    override fun disableClickTracking(): Boolean = isClickTrackingDisabled == true
}
