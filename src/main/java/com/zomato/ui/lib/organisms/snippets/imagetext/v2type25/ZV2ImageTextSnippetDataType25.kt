package com.zomato.ui.lib.organisms.snippets.imagetext.v2type25

import app.modules.ui.lib.utils.rv.renderers.KitRowData

/** The kit's image-text snippet, type 25 (v2): a title and subtitle with a tap's action. */
class ZV2ImageTextSnippetDataType25(
    title: com.zomato.ui.lib.data.text.TextData? = null,
    subtitle: com.zomato.ui.lib.data.text.TextData? = null,
    clickAction: com.zomato.ui.lib.data.action.ActionItemData? = null
) : KitRowData(title, subtitle, clickAction), com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder {
    override var spacingConfiguration: com.zomato.ui.lib.utils.rv.data.SpacingConfiguration? = null

    companion object {
        /** The snippet of a server row's title, subtitle and action. */
        fun create(data: KitRowData): ZV2ImageTextSnippetDataType25 = ZV2ImageTextSnippetDataType25(data.title, data.subtitle, data.clickAction)
    }
}
