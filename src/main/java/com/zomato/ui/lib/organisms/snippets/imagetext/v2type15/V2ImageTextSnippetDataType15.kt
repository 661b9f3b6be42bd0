package com.zomato.ui.lib.organisms.snippets.imagetext.v2type15

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A promo-like snippet: its state ("apply", "applied", "error", "login", "disabled"), its tap action and its right button. */
class V2ImageTextSnippetDataType15(
    @SerializedName("state") val state: String? = null,
    @SerializedName("click_action") val clickAction: ActionItemData? = null,
    @SerializedName("button") val button: ButtonData? = null
) : BaseSnippetData(), UniversalRvData
