/*
 * Turns the typed entries of edition lists into typed models with Gson. The annotation on TypeData
 * sends every TypeData that Gson meets to deserialize. That method looks the entry's type string
 * up in the companion's table and hands the "data" object back to Gson as the class it finds. The
 * nested data classes are those target classes, and each one wraps the server's object under a
 * single key. To add a type, add both a class and its table entry, because a class missing from
 * the table is never chosen here.
 */
package com.zomato.library.edition.misc.helpers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.zomato.library.edition.dashboard.models.EditionCategoryStateModel
import com.zomato.library.edition.dashboard.models.EditionSwitcherModel
import com.zomato.library.edition.dashboard.models.EditionTextData
import com.zomato.library.edition.misc.models.EditionImageTextVerticalModel
import com.zomato.library.edition.misc.models.EditionTransactionModel
import com.zomato.ui.lib.organisms.snippets.imagetext.type12.ImageTextSnippetDataType12
import com.zomato.library.edition.form.models.EditionCreditLimitData
import com.zomato.library.edition.form.models.EditionRadioButtonListData
import com.zomato.library.edition.misc.models.CrystalSnippetType6Model
import com.zomato.library.edition.misc.models.EditionButtonData
import com.zomato.library.edition.misc.models.EditionCardListData
import com.zomato.library.edition.misc.models.EditionFeedSnippetType1Data
import com.zomato.library.edition.misc.models.EditionSnippetRowData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.cell.CellListData
import com.zomato.ui.lib.data.checkbox.CheckBoxData
import com.zomato.ui.lib.data.checkbox.CheckBoxListData
import com.zomato.ui.lib.data.inputtext.InputTextData
import com.zomato.ui.lib.data.progress.ProgressCircleDataType1
import com.zomato.ui.lib.data.radiobutton.RadioButton2ListData
import com.zomato.ui.lib.data.slider.SliderListData
import com.zomato.ui.lib.organisms.snippets.animatedsnippets.type1.AnimatedSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.imagetext.type43.ImageTextSnippetDataType43
import com.zomato.ui.lib.organisms.snippets.models.LayoutData
import com.zomato.ui.lib.organisms.snippets.models.SnippetItemListResponse
import com.zomato.ui.lib.organisms.snippets.textsnippet.type5.TextSnippetType5Data
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineDataType1
import com.zomato.ui.lib.snippets.SnippetConfig
import java.io.Serializable
import java.lang.reflect.Type

/**
 * Reads one entry of an edition list, `{"type": "...", "data": {...}}`, into [TypeData]: the
 * entry's "data" object is parsed into the class that its "type" names ([TYPES]); an unknown type
 * leaves [TypeData.data] null, so the curators drop the entry.
 */
class EditionGenericListDeserializer : JsonDeserializer<EditionGenericListDeserializer.TypeData> {

    /**
     * Returns null rather than a TypeData when the element is missing or is not an object. Any
     * other entry becomes a TypeData, even when its type is unknown or it has no data object.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): TypeData? {
        // An entry that is a JSON null, an array or a primitive stops here with null.
        val obj = json?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        // A type that is absent or is itself an object or array gives a null key. A numeric
        // primitive is read in its string form.
        val type = obj.get("type")?.takeIf { it.isJsonPrimitive }?.asString
        // The lookup is exact and case-sensitive, so "Button" or " button" finds no class, and
        // neither does a null type.
        val dataClass = TYPES[type]
        // The data is parsed only when a class was found and "data" is an object. Parsing goes
        // through the context, so the nested fields use Gson's own settings and adapters. For
        // example, {"type": "button", "data": {...}} becomes EditionButtonSnippetData, while
        // {"type": "button", "data": []} keeps the type "button" with null data.
        val data = obj.get("data")?.takeIf { dataClass != null && it.isJsonObject }
            ?.let { context.deserialize<Any>(it, dataClass) }
        // The type is kept even when the data is null, so a caller can still see which type was
        // sent.
        return TypeData(type, data)
    }

    /**
     * The annotation makes Gson call this deserializer wherever it reads a TypeData, without
     * registering it on the Gson instance.
     */
    @JsonAdapter(EditionGenericListDeserializer::class)
    data class TypeData(val type: String?, val data: Any?) : Serializable

    /**
     * Entry type "month_switcher": the switcher model is read from the key of the same name.
     */
    data class EditionMonthSwitcherData(
        @SerializedName("month_switcher") @Expose val monthSwitcherModel: EditionSwitcherModel?
    ) : Serializable

    /**
     * Entry type "text_snippet": only its "title" is read, as EditionTextData. Matching is exact,
     * so "text_snippet_type_5" gets its own class further down.
     */
    data class TextSnippetData(
        @SerializedName("title") @Expose val titleData: EditionTextData?
    ) : Serializable

    /**
     * Entry type "transaction": one transaction model under "transaction".
     */
    data class EditionDashboardTransactionData(
        @SerializedName("transaction") @Expose val transactionData: EditionTransactionModel?
    ) : Serializable

    /**
     * Entry type "image_text_snippet_type_12". Several classes here read "image_text", each as a
     * different shape, so the entry's type and not the key decides how that object is parsed.
     */
    data class ImageTextType12Data(
        @SerializedName("image_text") @Expose val imageTextData: ImageTextSnippetDataType12?
    ) : Serializable

    /**
     * This class is not in TYPES itself. It is the object under "categories", whose "items" array
     * holds the category states.
     */
    data class EditionCategoryList(
        @SerializedName("items") @Expose val itemList: List<EditionCategoryStateModel>?
    ) : Serializable

    /**
     * Entry type "category_list", read two levels deep: {"categories": {"items": [...]}}.
     */
    data class EditionCategoryData(
        @SerializedName("categories") @Expose val categoryList: EditionCategoryList?
    ) : Serializable

    /**
     * Entry type "image_text_vertical". The "image_text_vertical_type_2" entry reads the same key
     * as a row instead of this model.
     */
    data class EditionImageTextVerticalData(
        @SerializedName("image_text_vertical") @Expose val imageTextVerticalData: EditionImageTextVerticalModel?
    ) : Serializable

    // The form and page snippets. Each holds the server's data under its key, with the snippet's
    // layout ("layout_config": carousel, grid, inline) and separators ("snippet_config").

    data class InputTextSnippetType2Data(
        @SerializedName("input_text") @Expose val inputData: InputTextData?,
        @SerializedName("snippet_config") @Expose val snippetConfig: SnippetConfig? = null
    ) : Serializable

    /**
     * Entry type "input_text": the same key as the type 2 input snippet above, but without
     * separators.
     */
    data class InputTextType1Data(@SerializedName("input_text") @Expose val inputTextData: InputTextData?) : Serializable

    /**
     * Entry type "checkbox_snippet_type_1": a single checkbox.
     */
    data class CheckBoxSnippetType1Data(@SerializedName("checkbox") @Expose val checkBoxData: CheckBoxData?) : Serializable

    /**
     * Entry type "checkbox_snippet_type_2": a list of checkboxes under "checkbox_list".
     */
    data class CheckBoxType2Data(@SerializedName("checkbox_list") @Expose val checkboxSnippet: CheckBoxListData?) : Serializable

    /**
     * Entry type "container": one row under "container".
     */
    data class EditionContainerSnippetModel(@SerializedName("container") @Expose val containerData: EditionSnippetRowData?) : Serializable

    /**
     * Entry type "image_text_snippet_type_1": "image_text" holds a single row here, while type 2
     * reads the same key as a list.
     */
    data class EditionImageTextSnippetData1(@SerializedName("image_text") @Expose val imageTextData: EditionSnippetRowData?) : Serializable

    /**
     * Entry type "image_text_snippet_type_2": the "image_text" object holds a list of rows, with
     * the layout beside it at the entry's top level.
     */
    data class EditionImageTextSnippetData2(
        @SerializedName("image_text") @Expose val imageTextType2Model: SnippetItemListResponse<EditionSnippetRowData>?,
        @SerializedName("layout_config") @Expose val layoutConfig: LayoutData? = null
    ) : Serializable

    /**
     * Entry type "edition_card_type_1": the card list under "cards".
     */
    data class EditionCardType1Data(@SerializedName("cards") @Expose val editionCardData: EditionCardListData?) : Serializable

    /**
     * Entry type "crystal_snippet_type_6": the crystal model with its separators.
     */
    data class CrystalSnippetType6Data(
        @SerializedName("crystal") @Expose val crystalSnippet: CrystalSnippetType6Model?,
        @SerializedName("snippet_config") @Expose val snippetConfig: SnippetConfig? = null
    ) : Serializable

    /**
     * Entry type "radio_button_snippet_type_2", read into the UI library's radio list model.
     */
    data class RadioButtonSnippetType2Data(
        @SerializedName("radio_buttons") @Expose val radioButtonData: RadioButton2ListData?,
        @SerializedName("snippet_config") @Expose val snippetConfig: SnippetConfig? = null
    ) : Serializable

    /**
     * Entry type "radio_button": the same "radio_buttons" key, read as EditionRadioButtonListData,
     * whose options carry the ids of the fields they show.
     */
    data class RadioButtonType1Data(
        @SerializedName("radio_buttons") @Expose val radioButtonDataList: EditionRadioButtonListData?,
        @SerializedName("layout_config") @Expose val layoutConfigData: LayoutData? = null
    ) : Serializable

    /**
     * Entry type "icon_text": one row under "icon_text".
     */
    data class EditionIconTextData(@SerializedName("icon_text") @Expose val iconTextData: EditionSnippetRowData?) : Serializable

    /**
     * Entry type "selector": one row under "selector".
     */
    data class SelectorSnippetData(@SerializedName("selector") @Expose val selectorData: EditionSnippetRowData?) : Serializable

    /**
     * Entry type "credit_limit": the card picture model under "credit_limit".
     */
    data class EditionCreditLimitSnippetData(@SerializedName("credit_limit") @Expose val creditLimitData: EditionCreditLimitData?) : Serializable

    /**
     * Entry type "slider_snippet_type_1". It is the only entry class here that carries both a
     * layout and separators.
     */
    data class SliderType1Data(
        @SerializedName("slider") @Expose val sliderData: SliderListData?,
        @SerializedName("layout_config") @Expose val layoutConfig: LayoutData? = null,
        @SerializedName("snippet_config") @Expose val snippetConfig: SnippetConfig? = null
    ) : Serializable

    /**
     * Entry type "timeline_snippet_type_1": the timeline model under "timeline".
     */
    data class TimelineSnippetType1Data(@SerializedName("timeline") @Expose val timelineData: TimelineDataType1?) : Serializable

    /**
     * Entry type "cell_snippet_type_1": the cell list under "cells", with its layout.
     */
    data class CellSnippetType1Data(
        @SerializedName("cells") @Expose val cellList: CellListData?,
        @SerializedName("layout_config") @Expose val layoutConfig: LayoutData? = null
    ) : Serializable

    /**
     * Entry type "animated_snippet_type_1": the animation model under "animation".
     */
    data class AnimatedSnippetType1Data(@SerializedName("animation") @Expose val animatedData: AnimatedSnippetDataType1?) : Serializable

    /**
     * Entry type "image_text_snippet_type_6": a list of rows under "image_text", with its layout.
     */
    data class ImageTextSnippetType6Data(
        @SerializedName("image_text") @Expose val imageTextData: SnippetItemListResponse<EditionSnippetRowData>?,
        @SerializedName("layout_config") @Expose val layoutConfig: LayoutData? = null
    ) : Serializable

    /**
     * Entry type "image_text_snippet_type_7": the same shape as type 6. Because it is a separate
     * class, a consumer can still tell the two apart by the class of TypeData.data.
     */
    data class ImageTextSnippetType7Data(
        @SerializedName("image_text") @Expose val imageTextData: SnippetItemListResponse<EditionSnippetRowData>?,
        @SerializedName("layout_config") @Expose val layoutConfig: LayoutData? = null
    ) : Serializable

    /**
     * Entry type "v2_image_text_snippet_type_9": a list of rows under "image_text", with its
     * layout.
     */
    data class ImageTextSnippeV2Type9Data(
        @SerializedName("image_text") @Expose val imageTextData: SnippetItemListResponse<EditionSnippetRowData>?,
        @SerializedName("layout_config") @Expose val layoutConfig: LayoutData? = null
    ) : Serializable

    /**
     * Entry type "text_button": the UI library's ButtonData under "button". The "button" entry
     * type reads the same key as EditionButtonData instead.
     */
    data class TextButtonTypeData(@SerializedName("button") @Expose val textButtonData: ButtonData?) : Serializable

    /**
     * Entry type "progress_circle_snippet_type_1": a list of progress circles, with its layout.
     */
    data class ProgressCircleSnippetType1Data(
        @SerializedName("progress_circles") @Expose val progressCircleModel: SnippetItemListResponse<ProgressCircleDataType1>?,
        @SerializedName("layout_config") @Expose val layoutConfig: LayoutData? = null
    ) : Serializable

    /**
     * Entry type "image_text_vertical_type_2": a single row under "image_text_vertical".
     */
    data class EditionImageTextVerticalType2Data(
        @SerializedName("image_text_vertical") @Expose val imageTextVerticalData: EditionSnippetRowData?
    ) : Serializable

    /**
     * Entry type "bullet_point": one row under "bullet".
     */
    data class EditionBulletPointData(@SerializedName("bullet") @Expose val bulletData: EditionSnippetRowData?) : Serializable

    /**
     * Entry type "boxed_text": one row under "boxed_text".
     */
    data class EditionBoxedTextData(@SerializedName("boxed_text") @Expose val boxedData: EditionSnippetRowData?) : Serializable

    /**
     * Entry type "button": EditionButtonData under "button".
     */
    data class EditionButtonSnippetData(@SerializedName("button") @Expose val editionButtonModel: EditionButtonData?) : Serializable

    /**
     * Entry type "card_display": one row under "card".
     */
    data class EditionCardDisplaySnippetData(@SerializedName("card") @Expose val cardData: EditionSnippetRowData?) : Serializable

    /**
     * Entry type "v2_image_text_snippet_type_25": a single row under "image_text".
     */
    data class ImageTextType25Data(@SerializedName("image_text") @Expose val imageTextData: EditionSnippetRowData?) : Serializable

    /**
     * Entry type "text_snippet_type_5": the UI library's text model under "text_snippet".
     */
    data class TextSnippetType5Model(@SerializedName("text_snippet") @Expose val textSnippetType5Data: TextSnippetType5Data?) : Serializable

    /**
     * Entry type "image_text_snippet_type_43": the UI library's type 43 model under "image_text".
     */
    data class ImageTextSnippetType43Model(@SerializedName("image_text") @Expose val imageTextData: ImageTextSnippetDataType43?) : Serializable

    /**
     * Entry type "feed_snippet_type_1": a list of feed items under "feed", with its layout.
     */
    data class FeedSnippetType1Model(
        @SerializedName("feed") @Expose val feedData: SnippetItemListResponse<EditionFeedSnippetType1Data>?,
        @SerializedName("layout_config") @Expose val layoutConfig: LayoutData? = null
    ) : Serializable

    /**
     * Entry type "image_text_snippet_type_3": a list of rows under "image_text", with its layout.
     */
    data class EditionImageTextType3Data(
        @SerializedName("image_text") @Expose val imageTextData: SnippetItemListResponse<EditionSnippetRowData>?,
        @SerializedName("layout_config") @Expose val layoutConfig: LayoutData? = null
    ) : Serializable

    companion object {
        /** The entry types this build reads, by the "type" string the server sends. */
        @JvmField
        val TYPES: Map<String, Class<*>> = mapOf(
            "month_switcher" to EditionMonthSwitcherData::class.java,
            "text_snippet" to TextSnippetData::class.java,
            "transaction" to EditionDashboardTransactionData::class.java,
            "image_text_snippet_type_12" to ImageTextType12Data::class.java,
            "category_list" to EditionCategoryData::class.java,
            "image_text_vertical" to EditionImageTextVerticalData::class.java,
            "input_text_snippet_type_2" to InputTextSnippetType2Data::class.java,
            "input_text" to InputTextType1Data::class.java,
            "checkbox_snippet_type_1" to CheckBoxSnippetType1Data::class.java,
            "checkbox_snippet_type_2" to CheckBoxType2Data::class.java,
            "container" to EditionContainerSnippetModel::class.java,
            "image_text_snippet_type_1" to EditionImageTextSnippetData1::class.java,
            "image_text_snippet_type_2" to EditionImageTextSnippetData2::class.java,
            "edition_card_type_1" to EditionCardType1Data::class.java,
            "crystal_snippet_type_6" to CrystalSnippetType6Data::class.java,
            "radio_button_snippet_type_2" to RadioButtonSnippetType2Data::class.java,
            "radio_button" to RadioButtonType1Data::class.java,
            "icon_text" to EditionIconTextData::class.java,
            "selector" to SelectorSnippetData::class.java,
            "credit_limit" to EditionCreditLimitSnippetData::class.java,
            "slider_snippet_type_1" to SliderType1Data::class.java,
            "timeline_snippet_type_1" to TimelineSnippetType1Data::class.java,
            "cell_snippet_type_1" to CellSnippetType1Data::class.java,
            "animated_snippet_type_1" to AnimatedSnippetType1Data::class.java,
            "image_text_snippet_type_6" to ImageTextSnippetType6Data::class.java,
            "image_text_snippet_type_7" to ImageTextSnippetType7Data::class.java,
            "v2_image_text_snippet_type_9" to ImageTextSnippeV2Type9Data::class.java,
            "text_button" to TextButtonTypeData::class.java,
            "progress_circle_snippet_type_1" to ProgressCircleSnippetType1Data::class.java,
            "image_text_vertical_type_2" to EditionImageTextVerticalType2Data::class.java,
            "bullet_point" to EditionBulletPointData::class.java,
            "boxed_text" to EditionBoxedTextData::class.java,
            "button" to EditionButtonSnippetData::class.java,
            "card_display" to EditionCardDisplaySnippetData::class.java,
            "v2_image_text_snippet_type_25" to ImageTextType25Data::class.java,
            "text_snippet_type_5" to TextSnippetType5Model::class.java,
            "image_text_snippet_type_43" to ImageTextSnippetType43Model::class.java,
            "feed_snippet_type_1" to FeedSnippetType1Model::class.java,
            "image_text_snippet_type_3" to EditionImageTextType3Data::class.java
        )
    }
}
