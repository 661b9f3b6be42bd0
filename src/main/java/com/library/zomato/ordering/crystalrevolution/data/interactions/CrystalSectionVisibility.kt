/*
 * Gson model for one section's visibility entry, matched by identifier; shouldHide is a var, so it
 * can be changed after parsing.
 */
package com.library.zomato.ordering.crystalrevolution.data.interactions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CrystalSectionVisibility(
    @Expose
    @SerializedName("identifier")
    val identifier: String?,
    @Expose
    @SerializedName("should_hide")
    var shouldHide: Boolean?,
    @Expose
    @SerializedName("should_cache_visibility_locally")
    val shouldCacheVisibility: Boolean? = false
)
