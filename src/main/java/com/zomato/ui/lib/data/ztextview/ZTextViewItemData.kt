package com.zomato.ui.lib.data.ztextview

import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.text.ZTextData
import java.io.Serializable

/** A text row of a list: the text, an optional tap action, its text colour attribute and its margins and paddings. */
data class ZTextViewItemData(
    val text: ZTextData? = null,
    val clickAction: Any? = null,
    val textColorAttr: Int = Int.MIN_VALUE,
    var layoutConfigData: LayoutConfigData? = null,
    /** A title's server text (shown when text is not given), and the row's background colour (Int.MIN_VALUE for none). */
    val title: com.zomato.ui.lib.data.text.TextData? = null,
    val backgroundColorResId: Int = Int.MIN_VALUE
) : Serializable
