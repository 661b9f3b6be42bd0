/*
 * Action payload for an image gallery; only images has Expose and SerializedName, so a Gson set to
 * require Expose skips index and useDotsIndicator.
 */
package com.library.zomato.ordering.crystalrevolution.data.interactions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionData
import com.zomato.ui.lib.data.image.ImageData

data class OpenGalleryActionData(
    @Expose
    @SerializedName("images")
    val images: List<ImageData>? = null,
    val index: Int? = null,
    var useDotsIndicator: Boolean = false
): ActionData
