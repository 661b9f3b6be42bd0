/*
 * Gson-mapped header for the research page, delivered through the view model's headerData
 * LiveData. Every field defaults to null, and the bottom_left_container and bottom_right_container
 * keys fill leftContainer and rightContainer, each a title-and-subtitle block.
 */
package com.zomato.library.nutrition.pages.productAndResearch.research

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

data class NutritionResearchHeaderData(
    @SerializedName("title")
    @Expose
    val title: TextData? = null,
    @SerializedName("subtitle")
    @Expose
    val subtitle: TextData? = null,
    @SerializedName("image")
    @Expose
    val image: ImageData? = null,
    @SerializedName("bottom_left_container")
    @Expose
    val leftContainer: NutritionHeaderContainer? = null,
    @SerializedName("bottom_right_container")
    @Expose
    val rightContainer: NutritionHeaderContainer? = null
): Serializable
