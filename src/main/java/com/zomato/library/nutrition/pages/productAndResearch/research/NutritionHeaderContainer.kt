/*
 * Gson-mapped header block holding an optional title and subtitle; the subtitle is read from the
 * JSON key "subtitle1", and both default to null.
 */
package com.zomato.library.nutrition.pages.productAndResearch.research

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

data class NutritionHeaderContainer(
    @SerializedName("title")
    @Expose
    val title: TextData? = null,
    @SerializedName("subtitle1")
    @Expose
    val subtitle: TextData? = null
): Serializable
