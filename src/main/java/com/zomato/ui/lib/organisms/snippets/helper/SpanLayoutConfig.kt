package com.zomato.ui.lib.organisms.snippets.helper

import java.io.Serializable

/** How many grid columns an item spans out of spanCount. */
data class SpanLayoutConfig(val spanCount: Int = 1, val itemSpan: Int = 1) : Serializable {
    companion object {
        /** A layout's columns; each item spans one. */
        fun create(layoutData: com.zomato.ui.lib.organisms.snippets.models.LayoutData): SpanLayoutConfig =
            SpanLayoutConfig(layoutData.sectionCount ?: 1, 1)

        fun fromLayoutData(layoutData: com.zomato.ui.lib.organisms.snippets.models.LayoutData): SpanLayoutConfig = create(layoutData)
    }
}
