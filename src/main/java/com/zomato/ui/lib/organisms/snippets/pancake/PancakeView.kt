/*
 * Turns a server pancake into data ready to show and lays it out.
 * ZPancakeData.createFromPancakeData converts each image, and converts the title with type 21.
 * PancakeView.setData then rebuilds its children on every call: round square images that overlap
 * by a third of their size, then the title if it stays visible. The view hides itself when nothing
 * was added.
 */
package com.zomato.ui.lib.organisms.snippets.pancake

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.setZImageData
import com.zomato.ui.lib.utils.setZTextData
import java.io.Serializable

/** A pancake as the server sends it: a stack of small round images and the text beside them. */
data class PancakeViewData(
    @SerializedName("images") var images: List<ImageData>? = null,
    @SerializedName("title") var titleData: TextData? = null
) : Serializable

/** A pancake ready to show. */
data class ZPancakeData(val images: List<ZImageData>, val titleData: ZTextData?) : Serializable {
    companion object {
        /**
         * Null input gives null, and null images become an empty list, so images is never null.
         */
        fun createFromPancakeData(data: PancakeViewData?): ZPancakeData? = data?.let {
            ZPancakeData(it.images.orEmpty().map { image -> ZImageData.createFromImageData(image) },
                ZTextData.create(21, it.titleData))
        }
    }
}

/** Overlapping round images followed by a text; hidden when there is neither. */
class PancakeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setData(data: ZPancakeData?) {
        // Each bind starts with no children, so binding again does not pile up old images or
        // titles.
        removeAllViews()
        val size = resources.getDimensionPixelOffset(R.dimen.sushi_spacing_loose)
        data?.images?.forEachIndexed { index, image ->
            val view = ZRoundedImageView(context).apply { cornerRadius = size / 2f }
            setZImageData(view, image)
            // Each image after the first is pulled back by a third of its size. For example, with
            // size 24 px the margin is -8, so each later image covers the last 8 px of the one
            // before it.
            addView(view, LayoutParams(size, size).apply { if (index > 0) marginStart = -size / 3 })
        }
        val title = ZTextView(context)
        setZTextData(title, data?.titleData)
        // The title is added only if it is still visible after setZTextData, so a title hidden
        // there adds no child.
        if (title.visibility == View.VISIBLE) {
            addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // The gap is added only when images come before the title.
                if (childCount > 0) marginStart = resources.getDimensionPixelOffset(R.dimen.sushi_spacing_micro)
            })
        }
        // With no images and no visible title there are no children, so the whole pancake is gone.
        visibility = if (childCount > 0) View.VISIBLE else View.GONE
    }
}
