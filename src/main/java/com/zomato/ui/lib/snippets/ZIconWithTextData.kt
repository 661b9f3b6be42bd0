package com.zomato.ui.lib.snippets

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** One line of a subtitle list: an icon and its text. */
data class ZIconWithTextData(
    @SerializedName("icon") var iconData: IconData? = null,
    @SerializedName("text") var textData: TextData? = null
) : Serializable
