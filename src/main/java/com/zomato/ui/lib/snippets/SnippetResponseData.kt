package com.zomato.ui.lib.snippets

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.organisms.snippets.models.LayoutData
import java.io.Serializable

/** One snippet of a server-driven list: its id and layout (which snippet renders it). */
@JsonAdapter(SnippetResponseDataDeserializer::class)
open class SnippetResponseData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("layout_config") val layoutData: LayoutData? = null,
) : Serializable {
    /** The snippet's own data, of the type that its snippet type names (SnippetResponseDataDeserializer). */
    @Transient
    var snippetData: Any? = null

    /** Where the server places the snippet (separators, hidden, its section identifier). */
    @Transient
    var snippetConfig: SnippetConfig? = null

    val layoutConfig: LayoutData? get() = layoutData
}
