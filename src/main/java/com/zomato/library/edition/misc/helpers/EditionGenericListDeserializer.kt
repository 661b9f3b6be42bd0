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
import java.io.Serializable
import java.lang.reflect.Type

/**
 * Reads one entry of an edition list, `{"type": "...", "data": {...}}`, into [TypeData]: the
 * entry's "data" object is parsed into the class that its "type" names ([TYPES]); an unknown type
 * leaves [TypeData.data] null, so the curators drop the entry.
 */
class EditionGenericListDeserializer : JsonDeserializer<EditionGenericListDeserializer.TypeData> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): TypeData? {
        val obj = json?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        val type = obj.get("type")?.takeIf { it.isJsonPrimitive }?.asString
        val dataClass = TYPES[type]
        val data = obj.get("data")?.takeIf { dataClass != null && it.isJsonObject }
            ?.let { context.deserialize<Any>(it, dataClass) }
        return TypeData(type, data)
    }

    @JsonAdapter(EditionGenericListDeserializer::class)
    data class TypeData(val type: String?, val data: Any?) : Serializable

    data class EditionMonthSwitcherData(
        @SerializedName("month_switcher") @Expose val monthSwitcherModel: EditionSwitcherModel?
    ) : Serializable

    data class TextSnippetData(
        @SerializedName("title") @Expose val titleData: EditionTextData?
    ) : Serializable

    data class EditionDashboardTransactionData(
        @SerializedName("transaction") @Expose val transactionData: EditionTransactionModel?
    ) : Serializable

    data class ImageTextType12Data(
        @SerializedName("image_text") @Expose val imageTextData: ImageTextSnippetDataType12?
    ) : Serializable

    data class EditionCategoryList(
        @SerializedName("items") @Expose val itemList: List<EditionCategoryStateModel>?
    ) : Serializable

    data class EditionCategoryData(
        @SerializedName("categories") @Expose val categoryList: EditionCategoryList?
    ) : Serializable

    data class EditionImageTextVerticalData(
        @SerializedName("image_text_vertical") @Expose val imageTextVerticalData: EditionImageTextVerticalModel?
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
            "image_text_vertical" to EditionImageTextVerticalData::class.java
        )
    }
}
