/*
 * Shows a TagData as a title above a subtitle. setData writes both texts and hides the subtitle
 * when its text is null or empty. It then paints the tag colour as the background.
 */
package com.zomato.ui.lib.organisms.snippets.tagViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.utils.getColorFromData

/** A tag: its title and subtitle on the tag's colour; no tag hides it. */
class ZUniversalTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val titleView = ZTextView(context)
    val subtitleView = ZTextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(subtitleView)
    }

    fun setData(data: TagData?) {
        // Null data hides the view, and the lines below still clear both texts.
        visibility = if (data == null) View.GONE else View.VISIBLE
        titleView.text = data?.tagText?.text
        subtitleView.text = data?.subtitle?.text
        subtitleView.visibility = if (data?.subtitle?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // When no colour resolves, the background from an earlier bind stays.
        context.getColorFromData(data?.tagColorData)?.let { setBackgroundColor(it) }
    }
}
