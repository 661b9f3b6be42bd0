/*
 * Binds a see-more list row: each setItem stores the item, then draws a rounded, stroked
 * background and sets the title on the collapsibleButton text view.
 */
package app.location.search.seemore

import android.view.View
import androidx.core.content.ContextCompat
import com.library.zomato.ordering.location.search.recyclerview.data.SeeMoreButtonData
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.getPixelOffset
import com.zomato.ui.lib.utils.setBackgroundWithStrokeDefault
import com.zomato.ui.lib.utils.setZTextDataDefault
import lib.ui.base.recyclerview.BaseItemViewModel

/**
 * @class SeeMoreButtonViewHolder: binds the see-more button's background, border and title from its data
 */
class SeeMoreButtonViewHolder(val itemView: View) : BaseItemViewModel() {

    /**
     * Updated on every setItem, so a null item clears it.
     */
    var seeMoreData: SeeMoreButtonData? = null

    override fun setItem(item: Any?) {
        // A nullable cast lets null through, but a non-null item of another type throws
        // ClassCastException.
        val data = item as SeeMoreButtonData?
        seeMoreData = data
        // With null data the view keeps whatever styling it already had.
        if (data != null) {
            itemView.apply {
                // The background falls back to sushi_white and the stroke to sushi_grey_200 when a
                // color is missing or cannot be resolved; the corner radius comes from the macro
                // spacing and the stroke width from the pico spacing.
                setBackgroundWithStrokeDefault(
                    color = context.getColorFromData(colorData = seeMoreData?.bgColor)
                        ?: ContextCompat.getColor(itemView.context, R.color.sushi_white),
                    cornerRadius = itemView.context.getPixelOffset(R.dimen.sushi_spacing_macro).toFloat(),
                    strokeColor = context.getColorFromData(colorData = seeMoreData?.borderColor)
                        ?: ContextCompat.getColor(itemView.context, R.color.sushi_grey_200),
                    strokeWidth = itemView.context.getPixelOffset(R.dimen.sushi_spacing_pico)
                )

                // The view is looked up inside itemView on every bind and gets the title from
                // data.
                findViewById<ZTextView>(R.id.collapsibleButton).setZTextDataDefault(
                    ZTextData.createWithDefaults(22, data.title)
                )
            }
        }
    }
}
