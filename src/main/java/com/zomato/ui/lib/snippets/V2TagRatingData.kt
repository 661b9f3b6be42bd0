package com.zomato.ui.lib.snippets

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** A rating shown as a coloured tag (the tag_v2 kind): its colour, its text and an icon. */
class V2TagRatingData : Serializable {
    var bgColor: ColorData? = null
    var titleData: TextData? = null
    var iconData: IconData? = null
}
