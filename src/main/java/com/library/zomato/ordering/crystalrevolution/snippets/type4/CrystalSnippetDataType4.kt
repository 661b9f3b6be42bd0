package com.library.zomato.ordering.crystalrevolution.snippets.type4

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** An order page card whose tap runs its click action. */
class CrystalSnippetDataType4(@SerializedName("click_action") val clickAction: ActionItemData? = null) : BaseSnippetData(), UniversalRvData
