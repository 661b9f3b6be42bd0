package com.zomato.ui.lib.organisms.snippets.imagetext.v2_type9

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * A snippet with a bottom button whose API call the home list makes; showLoader is the view's
 * state while that call runs, snippetUniqueId finds the snippet again in its rail.
 */
data class V2ImageTextSnippetDataType9(
    @SerializedName("snippet_unique_id")
    @Expose
    val snippetUniqueId: String? = null,
    @SerializedName("bottom_button")
    @Expose
    val bottomButton: ButtonData? = null,
    var showLoader: Boolean = false
) : BaseSnippetData(), UniversalRvData
