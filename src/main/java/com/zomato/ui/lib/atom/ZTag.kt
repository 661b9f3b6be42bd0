package com.zomato.ui.lib.atom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.text.ZTagData
import com.zomato.ui.lib.utils.createRoundedBackground
import com.zomato.ui.lib.utils.setZTextData

/** A small label on a coloured, rounded background. */
open class ZTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : ZTextView(context, attrs, defStyleAttr) {

    /** Shows the tag's text on its colour; without text the tag hides. */
    fun setTagData(data: TagData?, tagType: Int) {
        val zTagData = ZTagData.createFromTagData(data, tagType = tagType, textHeight = textViewType.takeIf { it != 0 })
        setZTextData(this, zTagData.zTextData)
        if (visibility == View.VISIBLE && data?.tagColorData != null) {
            createRoundedBackground(this, zTagData.tagColor.getColor(context), resources.displayMetrics.density * 4)
        }
    }

    /** Puts the tag on a rounded background of this colour. */
    fun setTagColor(color: Int) {
        createRoundedBackground(this, color, resources.displayMetrics.density * 4)
    }

    /** Shows the tag's text on its colour; null data or no text hides the tag. */
    fun setZTagDataWithVisibility(data: ZTagData?) {
        setZTextData(this, data?.zTextData)
        if (data != null && visibility == View.VISIBLE) {
            createRoundedBackground(this, data.tagColor.getColor(context), resources.displayMetrics.density * 4)
        }
    }

    /** Shows the tag's text on its colour, with these colour resources where the data gives none; no text hides the tag. */
    fun setBackgroundColor(data: TagData?, defaultTagColorRes: Int, defaultTextColorRes: Int) {
        val zTagData = ZTagData.createFromTagData(data, tagColorRes = defaultTagColorRes, textColorRes = defaultTextColorRes)
        setZTagDataWithVisibility(zTagData.takeIf { !data?.tagText?.text.isNullOrEmpty() })
    }
}
