package com.zomato.ui.lib.organisms.snippets.helper

import java.io.Serializable

/** How many grid columns an item spans out of spanCount. */
data class SpanLayoutConfig(val spanCount: Int = 1, val itemSpan: Int = 1) : Serializable
