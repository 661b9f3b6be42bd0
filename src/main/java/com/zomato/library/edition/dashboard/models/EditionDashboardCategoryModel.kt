/*
 * Gson-mapped look of a dashboard category: title, subtitle, image and card container, all
 * nullable.
 */
package com.zomato.library.edition.dashboard.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ContainerViewData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/**
 * Used as both active_state and inactive_state in EditionCategoryStateModel. Its fields map the
 * JSON keys title, subtitle, image and card.
 */
data class EditionDashboardCategoryModel(
    @SerializedName("title")
    @Expose
    val titleData: TextData?,
    @SerializedName("subtitle")
    @Expose
    val subTitleData: TextData?,
    @SerializedName("image")
    @Expose
    val imageData: ImageData?,
    @SerializedName("card")
    @Expose
    val containerData: ContainerViewData?
) : Serializable
