package com.application.zomato.tabbed.data

import java.io.Serializable

/** What a page opened from a home sub-tab reports its events under: the sub-tab, the tab and the position. */
data class TrackingData(
    val source: String?,
    val type: String?,
    val index: Int?
) : Serializable
