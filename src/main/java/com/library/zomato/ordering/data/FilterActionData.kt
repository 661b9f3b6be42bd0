package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.searchv14.data.SearchData
import java.io.Serializable

/** The menu's filter button's action: the filters its sheet offers. */
class FilterActionData(@SerializedName("filter_info") val filterInfo: SearchData.FilterInfo? = null) : Serializable
