package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.snippets.RatingSnippetItemData
import java.io.Serializable

/** The restaurant that the cart orders from, as the cart page shows it: name, place, ratings, photo. */
data class CartResInfoData(
    @SerializedName("title")
    @Expose
    val title: TextData? = null,
    @SerializedName("subtitle")
    @Expose
    val subtitle: TextData? = null,
    @SerializedName("rating_snippets")
    @Expose
    val ratingSnippets: List<RatingSnippetItemData>? = null,
    @SerializedName("image")
    @Expose
    val image: ImageData? = null
) : Serializable
