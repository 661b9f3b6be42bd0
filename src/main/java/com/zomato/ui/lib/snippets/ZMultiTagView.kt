/*
 * Rebuilds its children on each setMultiTagData call, keeping only the tags that ZTag.setTagData
 * leaves visible. setMultiTagDataWithVisibility then hides the whole row when none are kept.
 */
package com.zomato.ui.lib.snippets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.data.MultiTagData

/** Tags in a row, one ZTag each; tags without text leave no gap. */
class ZMultiTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun setMultiTagData(data: MultiTagData?) {
        // Clearing first makes a repeated call replace the tags instead of appending to them.
        removeAllViews()
        data?.tagDataList?.forEach { tagData ->
            val tag = ZTag(context)
            tag.setTagData(tagData, 0)
            if (tag.visibility == View.VISIBLE) {
                addView(tag, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    // childCount is read before addView, so only the second and later tags get the
                    // start margin: three kept tags give two gaps.
                    if (childCount > 0) marginStart = resources.getDimensionPixelOffset(R.dimen.sushi_spacing_micro)
                })
            }
        }
    }

    /** Shown only while some tag has text. */
    fun setMultiTagDataWithVisibility(data: MultiTagData?) {
        setMultiTagData(data)
        visibility = if (childCount > 0) View.VISIBLE else View.GONE
    }
}
