/*
 * Snippet data for image-text type 6 with a Gson-mapped click action and the mutable spacing
 * configuration that SpacingConfigurationHolder requires, null until set.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type6

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType6(@com.google.gson.annotations.SerializedName("click_action") val clickAction: com.zomato.ui.lib.data.action.ActionItemData? = null) : BaseSnippetData(), UniversalRvData, com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder {
    override var spacingConfiguration: com.zomato.ui.lib.utils.rv.data.SpacingConfiguration? = null
}
