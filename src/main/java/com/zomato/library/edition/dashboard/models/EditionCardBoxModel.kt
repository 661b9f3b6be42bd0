/*
 * Gson-mapped card box with background and stroke colors and a nullable list of
 * EditionCardBoxItemModel rows.
 */
package com.zomato.library.edition.dashboard.models

import com.zomato.ui.lib.data.interfaces.CartItemBgData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.organisms.BaseSnippetData

/**
 * bgColor is a var that overrides CartItemBgData, so it can be reassigned after parsing.
 */
data class EditionCardBoxModel(
    @SerializedName("bg_color")
    @Expose
    override var bgColor: ColorData?,
    @SerializedName("stroke_color")
    @Expose
    val strokeColor: ColorData?,
    @SerializedName("items")
    @Expose
    val items: List<EditionCardBoxItemModel>?
) : BaseSnippetData(), CartItemBgData
