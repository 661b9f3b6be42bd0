package com.zomato.ui.lib.data.ztextview

import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.text.ZTextData
import java.io.Serializable

/** A text row of a list: the text, an optional tap action, its text colour attribute and its margins and paddings. */
data class ZTextViewItemData(
    val text: ZTextData? = null,
    val clickAction: Any? = null,
    val textColorAttr: Int = Int.MIN_VALUE,
    var layoutConfigData: LayoutConfigData? = null
) : Serializable
