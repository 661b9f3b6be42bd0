/*
 * Inflates one fixed layout into itself when constructed, and setData binds a ZTrailingBlockData's
 * background image and title to the two child views found by id. setData can be called again on
 * the same view. Null data hides the block, and the children are still bound with null.
 */
package com.zomato.ui.lib.atom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zomato.ui.lib.R
import com.zomato.ui.lib.data.ZTrailingBlockData
import com.zomato.ui.lib.utils.setImageDataOrHide
import com.zomato.ui.lib.utils.setTextData

/** Shows a ZTrailingBlockData: its title over its background image; hidden without data. */
open class ZTrailingBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.layout_z_trailing_block, this)
    }

    fun setData(data: ZTrailingBlockData?) {
        visibility = if (data == null) View.GONE else View.VISIBLE
        // Views are looked up by id on each call, so the inflated layout must hold a
        // ZRoundedImageView with id bg_image and a ZTextView with id trailing_block_title.
        findViewById<ZRoundedImageView>(R.id.bg_image).setImageDataOrHide(data?.bgImage)
        findViewById<ZTextView>(R.id.trailing_block_title).setTextData(data?.title)
    }
}
