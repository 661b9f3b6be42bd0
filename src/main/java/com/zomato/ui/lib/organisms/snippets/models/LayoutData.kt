package com.zomato.ui.lib.organisms.snippets.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * How a snippet is laid out: the snippet type that renders it, and for a collapsible list the
 * number of items shown while collapsed and whether it is expanded now.
 */
open class LayoutData(
    @SerializedName("snippet_type") val snippetType: String? = null,
    @SerializedName("collapsed_count") val collapsedCount: Int? = null,
    @SerializedName("is_expanded") var isExpanded: Boolean = false,
) : Serializable
