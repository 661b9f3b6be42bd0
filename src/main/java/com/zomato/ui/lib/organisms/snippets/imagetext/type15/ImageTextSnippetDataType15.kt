/*
 * Snippet data for image-text type 15 whose title, first subtitle and click action Gson reads from
 * the keys title, subtitle1 and click_action, each null when missing.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type15

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType15(
    @com.google.gson.annotations.SerializedName("title") val titleData: com.zomato.ui.lib.data.text.TextData? = null,
    @com.google.gson.annotations.SerializedName("subtitle1") val subtitleData1: com.zomato.ui.lib.data.text.TextData? = null,
    @com.google.gson.annotations.SerializedName("click_action") val clickAction: com.zomato.ui.lib.data.action.ActionItemData? = null
) : BaseSnippetData(), UniversalRvData
