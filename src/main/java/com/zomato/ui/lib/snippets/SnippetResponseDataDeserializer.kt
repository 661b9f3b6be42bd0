package com.zomato.ui.lib.snippets

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zomato.ui.lib.organisms.snippets.imagetext.type24.ImageTextSnippetDataType24
import com.zomato.ui.lib.organisms.snippets.imagetext.type3.ImageTextSnippetDataType3
import com.zomato.ui.lib.organisms.snippets.imagetext.type33.ImageTextSnippetDataType33
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type9.V2ImageTextSnippetDataType9
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.V2ImageTextSnippetDataType17
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type19.V2ImageTextSnippetDataType19
import com.zomato.ui.lib.organisms.snippets.models.LayoutData
import com.zomato.ui.lib.organisms.snippets.models.SnippetItemListResponse
import java.lang.reflect.Type

/**
 * Reads a snippet of a server-driven list: its id, its layout_config, and its data as the class
 * that layout_config.snippet_type names, read from the snippet's own fields. A snippet with an
 * "items" array is a list (a rail, a collapsible list): a SnippetItemListResponse whose items are
 * each of that class. A snippet type that the app doesn't know keeps snippetData null.
 */
class SnippetResponseDataDeserializer : JsonDeserializer<SnippetResponseData> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SnippetResponseData? {
        val snippet = json.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        val layoutData: LayoutData? = context.deserialize(snippet.get("layout_config"), LayoutData::class.java)
        val id = snippet.get("id")?.takeIf { it.isJsonPrimitive }?.asString
        return SnippetResponseData(id, layoutData).also {
            it.snippetData = snippetData(snippet, SNIPPET_TYPES[layoutData?.snippetType], context)
            it.snippetConfig = context.deserialize(snippet.get("snippet_config"), SnippetConfig::class.java)
        }
    }

    private fun snippetData(snippet: JsonObject, dataClass: Class<*>?, context: JsonDeserializationContext): Any? {
        dataClass ?: return null
        if (snippet.get("items")?.isJsonArray != true) return context.deserialize(snippet, dataClass)
        return context.deserialize(snippet, TypeToken.getParameterized(SnippetItemListResponse::class.java, dataClass).type)
    }

    companion object {
        /** The snippet types of the home feed and the data classes that they read into. */
        val SNIPPET_TYPES: Map<String, Class<*>> = mapOf(
            "image_text_snippet_type_3" to ImageTextSnippetDataType3::class.java,
            "image_text_snippet_type_12" to com.zomato.ui.lib.organisms.snippets.imagetext.type12.ImageTextSnippetDataType12::class.java,
            "res_separator" to com.library.zomato.ordering.searchv14.viewmodels.ResSeperatorData::class.java,
            "image_text_snippet_type_24" to ImageTextSnippetDataType24::class.java,
            "image_text_snippet_type_33" to ImageTextSnippetDataType33::class.java,
            "v2_image_text_snippet_type_9" to V2ImageTextSnippetDataType9::class.java,
            "v2_image_text_snippet_type_17" to V2ImageTextSnippetDataType17::class.java,
            "v2_image_text_snippet_type_19" to V2ImageTextSnippetDataType19::class.java,
            "v2_image_text_snippet_type_22" to com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22.V2ImageTextSnippetDataType22::class.java,
            "timeline_snippet_type_1" to com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineDataType1::class.java,
            "crystal_snippet_type_1" to com.library.zomato.ordering.crystalrevolution.snippets.type1.CrystalSnippetDataType1::class.java,
            "snackbar_snippet_type_1" to com.zomato.ui.lib.organisms.snippets.snackbar.type1.SnackbarSnippetDataType1::class.java,
            "snackbar_snippet_type_2" to com.zomato.ui.lib.organisms.snippets.snackbar.type2.SnackbarSnippetDataType2::class.java
        )
    }
}
