/*
 * Category entry with an id, an active and an inactive appearance, and a mutable isActive flag.
 */
package com.zomato.library.edition.dashboard.models

import app.ui.snippets.interfaces.CartItemState
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/**
 * isActive has no JSON annotations and defaults to false. Because it is a var, it can be changed
 * after parsing.
 */
data class EditionCategoryStateModel(
    @SerializedName("id")
    @Expose
    val id: String?,
    @SerializedName("active_state")
    @Expose
    val activeState: EditionDashboardCategoryModel?,
    @SerializedName("inactive_state")
    @Expose
    val inactiveState: EditionDashboardCategoryModel?,
    var isActive: Boolean = false
) : CartItemState, Serializable, UniversalRvData
