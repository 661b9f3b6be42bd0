/*
 * Server data for the type-6 pager snippet: an action type string and an optional bottom strip
 * holding one button, read by Gson from action_type and bottom_container.
 */
package com.zomato.ui.lib.organisms.snippets.viewpager.type6

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ViewPagerSnippetType6Data(@SerializedName("action_type") val actionType: String? = null,
    @SerializedName("bottom_container") val bottomContainer: BottomContainer? = null) : BaseSnippetData(), UniversalRvData {
    /** The pager's bottom strip and its button. */
    class BottomContainer(@SerializedName("button") val button: com.zomato.ui.lib.data.button.ButtonData? = null) : java.io.Serializable
}
