package com.zomato.ui.lib.data.action

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.image.ImageData
import java.io.Serializable

/** An alert that an action asks the app to show: its texts, image and two buttons. */
data class AlertActionData(
    @SerializedName("title") var title: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("image") var image: ImageData? = null,
    @SerializedName("cancellable") var cancellable: Boolean? = null,
    @SerializedName("positive_action") var postivedialogActionItem: DialogActionItem? = null,
    @SerializedName("negative_action") var negativedialogActionItem: DialogActionItem? = null
) : Serializable

/** A button of an alert: its text, the type of what it does, and the action or link it runs. */
data class DialogActionItem(
    @SerializedName("text") var text: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("deeplink") var deeplink: String? = null,
    @SerializedName("click_action") var clickActionItemData: ActionItemData? = null
) : Serializable
