package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.snippets.SnippetResponseData

/** A bottom sheet of snippets under a header (e.g. the menu's offers), opened by an action. */
class GenericBottomSheetData(
    @SerializedName("header") val header: TextData? = null,
    @SerializedName("items") val items: ArrayList<SnippetResponseData>? = null
) : ActionData, Cloneable {
    /** A copy sharing the items (the list is copied). */
    public override fun clone(): Any = GenericBottomSheetData(header, items?.let { ArrayList(it) })
}
