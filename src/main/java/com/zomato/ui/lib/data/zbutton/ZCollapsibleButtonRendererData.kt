package com.zomato.ui.lib.data.zbutton

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/**
 * The expand / collapse button under a collapsible list: its action names the list
 * (snippetIdentifier) and expanded says which way it points now.
 */
data class ZCollapsibleButtonRendererData(
    @SerializedName("click_action") val clickAction: ActionItemData? = null,
    @SerializedName("expanded") var expanded: Boolean = false
) : UniversalRvData, Serializable
