package com.library.zomato.ordering.views.actionBar

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import java.io.Serializable

/** An item of the menu's action bar: its tap action, whose type names one of [ACTION_TYPE]. */
class ActionBarItemData(@SerializedName("click_action") val clickAction: ActionItemData? = null) : Serializable

/** What an action bar item does. */
enum class ACTION_TYPE {
    ACTION_ADD_PHOTO,
    ACTION_ADD_REVIEW,
    ACTION_ADD_BOOKMARK,
    ACTION_SHARE
}
