package com.zomato.ui.lib.organisms.snippets.imagetext.type15

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The kit's image-text snippet of type 15 (ImageTextSnippetDataType15); its interaction is what a host hears of it. */
open class ZImageTextSnippetType15 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    interface Interaction
}
