/*
 * Holds one mutable click action, Gson-mapped from click_action and null until set, on top of its
 * base snippet data.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.typeListAction

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZHorizontalListActionData : BaseSnippetData(), UniversalRvData {
    @com.google.gson.annotations.SerializedName("click_action")
    var clickAction: com.zomato.ui.lib.data.action.ActionItemData? = null
}
