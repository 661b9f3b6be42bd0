/*
 * Inflates the dish type tag layout and holds its image, text and cross icon views. It also keeps
 * a small stroke width in pixels and an optional TagListener, which TagClickListener calls.
 */
package app.menu.dish

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lib.common.utils.helpers.ResourceUtils
import app.menu.dish.TagViewHolder.TagListener
import com.library.zomato.ordering.R
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.zomato.ui.android.R as UiAndroidR
import com.zomato.ui.android.imageViews.ZImageView
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZTextView

/**
 * attachToRoot is false because the RecyclerView adds the item view itself.
 */
class TagViewHolder(group: ViewGroup, val listener: TagListener? = null) : RecyclerView.ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.layout_dish_type_tag, group, false)) {

    val tagImage = itemView.findViewById<ZImageView>(R.id.tagImage)

    val tagText = itemView.findViewById<ZTextView>(R.id.tagText)

    /**
     * Stroke width read once as whole pixels from a UI library dimension.
     */
    val tagStrokeWidth: Int = ResourceUtils.getDimensionPixelSize(UiAndroidR.dimen.sushi_stoke_width_small)

    val tagCrossIcon = itemView.findViewById<ZIconFontTextView>(R.id.tagCrossIcon)

    interface TagListener {
        fun onTagClicked(item: FilterObject.FilterItem)
    }

    companion object {
        const val DEFAULT_TAG = 0
    }
}
