package com.zomato.ui.lib.data.action

import com.google.gson.annotations.SerializedName

/**
 * One entry of a "refresh_pages" action's data: the type of the page to load again ("cart", "orp",
 * "menu", "search", "crystal", "generic_listing", "generic_order_listing") and that page's own data.
 */
data class RefreshPagesData(
    @SerializedName("type") val refreshPageType: String? = null,
    @SerializedName("data") val refreshPageData: Any? = null
) : ActionData
