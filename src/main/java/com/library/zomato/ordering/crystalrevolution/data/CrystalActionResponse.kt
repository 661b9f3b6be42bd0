package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The reply to an action taken on the order tracking page: the sections it changed. */
open class CrystalActionResponse(
    /** Sections that replace the page's sections of the same identifier. */
    @SerializedName("items") val items: List<CrystalSnippetItemsData>? = null
) : Serializable
