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
    /** "carousel", "grid" or "multi_scroll_carousel"; anything else lays the items inline. */
    @SerializedName("layout_type") val layoutType: String? = null,
    /** The cards a carousel shows at once, and a grid's columns. */
    @SerializedName("visible_cards") val visibleCards: Float? = null,
    @SerializedName("section_count") val sectionCount: Int? = null,
    @SerializedName("should_auto_scroll") val shouldAutoScroll: Boolean? = null,
) : Serializable
