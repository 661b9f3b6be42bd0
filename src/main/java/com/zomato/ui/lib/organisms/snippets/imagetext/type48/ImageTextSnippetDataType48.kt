package com.zomato.ui.lib.organisms.snippets.imagetext.type48

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A gallery card (type_48) whose tap runs its click action. */
class ImageTextSnippetDataType48(@SerializedName("click_action") val clickAction: ActionItemData? = null) : BaseSnippetData(), UniversalRvData
