package com.zomato.ui.lib.organisms.snippets.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import java.io.Serializable

/** A snippet's data when it is a list of items (a rail, a collapsible list). */
open class SnippetItemListResponse<T>(
    @SerializedName("items")
    @Expose
    var itemList: List<T>? = null,
    @SerializedName("bg_color")
    @Expose
    val bgColor: ColorData? = null,
    @SerializedName("id")
    @Expose
    val id: String? = null,
    /** The list's title, shown above it. */
    @SerializedName("title")
    @Expose
    val titleData: com.zomato.ui.lib.data.text.TextData? = null
) : Serializable
