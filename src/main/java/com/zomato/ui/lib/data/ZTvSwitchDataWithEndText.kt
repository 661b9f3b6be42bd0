package com.zomato.ui.lib.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A tab switch inside a list; each tab holds the rows shown while it is chosen. */
data class ZTvSwitchDataWithEndText(
    @SerializedName("tabs")
    @Expose
    val tabs: List<Tab>? = null
) : BaseSnippetData(), UniversalRvData {

    /** One tab; its rows are the curated snippets it carries. */
    class Tab(var rvItemList: List<UniversalRvData>? = null)
}
