package com.zomato.ui.lib.snippets

import android.content.Context
import android.util.AttributeSet
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.data.TagData

/** A pill tag over a picture (a dish card's tag). */
open class ZImageTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : ZTag(context, attrs, defStyleAttr) {
    fun setImageTagData(data: TagData?) = setTagData(data, 0)
}
