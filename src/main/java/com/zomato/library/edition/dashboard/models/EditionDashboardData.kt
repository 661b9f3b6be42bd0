/*
 * Top-level dashboard payload: the page title, the top section and the bottom list of typed
 * entries.
 */
package com.zomato.library.edition.dashboard.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.library.edition.misc.helpers.EditionGenericListDeserializer
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/**
 * bottomList has the same TypeData element type that EditionDashboardCurator.buildDashboardItems
 * takes to build the recycler items.
 */
data class EditionDashboardData(
    @SerializedName("page_title")
    @Expose
    val pageTitle: TextData?,
    @SerializedName("top_section")
    @Expose
    val topSection: EditionDashboardTopSection?,
    @SerializedName("bottom_list")
    @Expose
    val bottomList: MutableList<EditionGenericListDeserializer.TypeData>?
) : Serializable
