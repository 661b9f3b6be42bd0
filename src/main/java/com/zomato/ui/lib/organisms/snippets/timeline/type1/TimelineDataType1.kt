package com.zomato.ui.lib.organisms.snippets.timeline.type1

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.organisms.snippets.accordion.type1.ConnectingLink
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A vertical timeline: its entries, the expand / collapse icon and whether it shows expanded. */
data class TimelineDataType1(
    @SerializedName("timeline") val timeline: List<TimelineEntryData>? = null,
    @SerializedName("right_icon") val rightIcon: IconData? = null,
    @SerializedName("is_expanded") var isExpanded: Boolean? = null
) : BaseSnippetData(), UniversalRvData, com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder {
    override var spacingConfiguration: com.zomato.ui.lib.utils.rv.data.SpacingConfiguration? = null
}

/** One entry: its icon image, its rows, the link to the next entry and whether it shows collapsed. */
data class TimelineEntryData(
    @SerializedName("image") val imageData: ImageData? = null,
    @SerializedName("items") val items: List<TimelineRowData>? = null,
    @SerializedName("connecting_link") val connectingLink: ConnectingLink? = null,
    @SerializedName("is_collapsed_state") val isCollapsedState: Boolean = false,
    @SerializedName("width") var width: Int? = null,
    /** Lines under the entry, one under another (a refund's timeline). */
    @SerializedName("vertical_subtitles") val verticalSubtitles: List<com.zomato.ui.lib.data.text.TextData>? = null
)

/** One row of an entry: a TagData, TextData or ButtonData. */
@com.google.gson.annotations.JsonAdapter(TimelineRowDataDeserializer::class)
data class TimelineRowData(@SerializedName("data") var item: Any? = null)

/** Reads a row's data as a tag (it has a "title"), else as a text. */
class TimelineRowDataDeserializer : com.google.gson.JsonDeserializer<TimelineRowData> {
    override fun deserialize(json: com.google.gson.JsonElement, typeOfT: java.lang.reflect.Type,
                             context: com.google.gson.JsonDeserializationContext): TimelineRowData {
        val data = json.asJsonObject.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: return TimelineRowData()
        return TimelineRowData(context.deserialize<Any>(data, if (data.has("title")) com.zomato.ui.lib.data.TagData::class.java
            else com.zomato.ui.lib.data.text.TextData::class.java))
    }
}
