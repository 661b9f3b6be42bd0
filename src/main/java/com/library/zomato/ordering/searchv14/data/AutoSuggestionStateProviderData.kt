package com.library.zomato.ordering.searchv14.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** What a results page hands on to the search suggestions screen when it opens it: its header's icons and title. */
open class AutoSuggestionStateProviderData(
    @SerializedName("right_icons") val rightIcons: List<IconData>? = null,
    @SerializedName("title") val title: TextData? = null
) : Serializable
