package com.zomato.ui.lib.data.tooltip

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** An action that shows a tooltip: its text, the view it points at (by id) and how long it stays. */
class TooltipActionData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("anchor_id") val anchorId: String? = null,
    @SerializedName("duration") val duration: Long? = null
) : Serializable
