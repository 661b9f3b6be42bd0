package com.zomato.ui.lib.data.action

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** The sheet of actions to choose from; extraData goes back to the listener with the chosen action. */
data class NextPageActionSheetData(
    @SerializedName("title") var title: TextData? = null,
    @SerializedName("subtitle") var subtitle: TextData? = null,
    @SerializedName("items") var items: List<ActionSheetButtonData>? = null,
    @Transient var extraData: Any? = null
) : Serializable

/** One choice of an action sheet: its texts, icon and the action that choosing it runs. */
data class ActionSheetButtonData(
    @SerializedName("title") var title: TextData? = null,
    @SerializedName("subtitle") var subtitle: TextData? = null,
    @SerializedName("icon") var icon: IconData? = null,
    @SerializedName("click_action") var clickAction: ActionItemData? = null
) : UniversalRvData, Serializable
