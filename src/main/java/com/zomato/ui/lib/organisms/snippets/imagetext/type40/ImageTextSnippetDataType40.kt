/*
 * Snippet data for image-text type 40 with one click action, which Gson reads from click_action
 * and leaves null when absent.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type40

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType40(@SerializedName("click_action") val clickAction: ActionItemData? = null) : BaseSnippetData(), UniversalRvData
