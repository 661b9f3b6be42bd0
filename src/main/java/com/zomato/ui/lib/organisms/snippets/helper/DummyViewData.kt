package com.zomato.ui.lib.organisms.snippets.helper

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A placeholder in a page's list, replaced by the snippet that its id names. */
data class DummyViewData(
    @SerializedName("id")
    @Expose
    val id: String? = null,
    @SerializedName("placeholder_type")
    @Expose
    val placeHolderType: String? = null
) : BaseSnippetData(), UniversalRvData
