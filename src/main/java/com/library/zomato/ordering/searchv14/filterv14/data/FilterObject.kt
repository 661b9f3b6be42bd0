package com.library.zomato.ordering.searchv14.filterv14.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The filters of a results page. */
class FilterObject : Serializable {

    /** One filter, shown as a pill; isApplied is whether the results are filtered by it. */
    class FilterItem(
        @SerializedName("click_action")
        @Expose
        val clickAction: ActionItemData? = null,
        @SerializedName("is_applied")
        @Expose
        var isApplied: Boolean = false,
        @SerializedName("title")
        @Expose
        val textData: TextData? = null,
        /** The filter's switch colour on the menu's filter row. */
        @SerializedName("color")
        @Expose
        val colorData: com.zomato.ui.lib.data.ColorData? = null
    ) : Serializable
}
