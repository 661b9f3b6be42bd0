package app.gold.data

import com.google.gson.annotations.SerializedName

/** A plan card of the plan page: its texts and colours, tag, image and the deep link that a tap opens. */
class PlanCardData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("title_color") val titleColor: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("subtitle_color") val subtitleColor: String? = null,
    @SerializedName("button_text") val buttonText: String? = null,
    @SerializedName("button_color") val buttonColor: String? = null,
    @SerializedName("button_icon") val buttonIcon: String? = null,
    @SerializedName("tag_text") val tagText: String? = null,
    @SerializedName("tag_color") val tagColor: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("deeplink") val deeplink: String? = null,
    @SerializedName("click_title") val clickTitle: String? = null
)
