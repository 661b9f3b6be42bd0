/*
 * Gson model for a user action button whose only payload is an optional click action.
 */
package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData

data class CallUserActionData(
    @SerializedName("click_action")
    @Expose
    val clickAction: ActionItemData? = null
) : BaseUserActionButtonData()
