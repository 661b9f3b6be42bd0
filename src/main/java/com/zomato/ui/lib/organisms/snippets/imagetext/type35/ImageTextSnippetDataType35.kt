/*
 * Snippet data for image-text type 35, declaring one click action that Gson reads from
 * click_action and leaves null when absent.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type35

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType35(@com.google.gson.annotations.SerializedName("click_action") val clickAction: com.zomato.ui.lib.data.action.ActionItemData? = null) : BaseSnippetData(), UniversalRvData
