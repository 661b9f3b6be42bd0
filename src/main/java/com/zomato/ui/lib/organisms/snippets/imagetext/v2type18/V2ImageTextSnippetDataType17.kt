package com.zomato.ui.lib.organisms.snippets.imagetext.v2type18

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A story in the home list's story rail; loadingState is its ring's state, kept across rebinds. */
data class V2ImageTextSnippetDataType17(
    @SerializedName("id")
    @Expose
    val id: String? = null,
    @SerializedName("click_action")
    @Expose
    val clickAction: ActionItemData? = null,
    var loadingState: ProgressiveImageView.Status? = null
) : BaseSnippetData(), UniversalRvData
