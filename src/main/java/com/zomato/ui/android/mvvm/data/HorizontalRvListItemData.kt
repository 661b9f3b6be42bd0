package com.zomato.ui.android.mvvm.data

import com.google.gson.annotations.SerializedName
import lib.ui.data.rv.SavedAddress

/**
 * An item of a horizontal list of snippets (the restaurant page's "snippets"): its type picks the row that
 * SnippetViewHolderFactory makes, and the texts and image that row shows.
 */
class HorizontalRvListItemData(
    @SerializedName("type") private val itemType: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("video_url") val videoUrl: String? = null
) : SavedAddress {
    override fun getType() = itemType
}
