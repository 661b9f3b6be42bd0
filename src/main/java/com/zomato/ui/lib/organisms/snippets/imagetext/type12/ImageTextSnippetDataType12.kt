/*
 * Snippet data for image-text type 12: Gson maps id, title and click_action, each null when
 * missing, and a separate crystal-style flag starts false until setDataForCrystal or direct
 * assignment changes it.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type12

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType12(
    @com.google.gson.annotations.SerializedName("id") val id: String? = null,
    @com.google.gson.annotations.SerializedName("title") val titleData: com.zomato.ui.lib.data.text.TextData? = null,
    @com.google.gson.annotations.SerializedName("click_action") val clickAction: com.zomato.ui.lib.data.action.ActionItemData? = null
) : BaseSnippetData(), UniversalRvData {
    /** Shown in the order page's (crystal) style. */
    var isCrystalStyle = false

    /**
     * Assigns the flag unconditionally, so passing false clears an earlier true.
     */
    fun setDataForCrystal(crystal: Boolean) {
        isCrystalStyle = crystal
    }
}
