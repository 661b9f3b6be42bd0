/*
 * Gson model for the sections array, each entry a CrystalSectionVisibility naming a section and
 * whether to hide it.
 */
package com.library.zomato.ordering.crystalrevolution.data.interactions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateSectionVisibilityAction(
    @Expose
    @SerializedName("sections")
    val sectionVisibilityList: List<CrystalSectionVisibility>
)
