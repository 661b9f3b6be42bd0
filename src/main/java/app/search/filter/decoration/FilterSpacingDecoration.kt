/*
 * Sets vertical spacing for filter list rows by looking up each child's adapter item and picking
 * top and bottom offsets by its type. Check box and radio rows get a larger top gap only at
 * position 0. Text rows always get a loose top gap, and both kinds get a page-side bottom gap. Any
 * other item type keeps the zero offsets left by the base class.
 */
package app.search.filter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import lib.common.utils.helpers.ResourceUtils
import com.library.zomato.ordering.R
import com.library.zomato.ordering.searchv14.filterv14.renderers.FilterCheckBoxItemRenderer
import com.library.zomato.ordering.searchv14.filterv14.renderers.FilterRadioButtonItemRenderer
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

class FilterSpacingDecoration(private val adapter: UniversalAdapter) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val data = adapter.getItem(position)
        when (data) {
            is FilterCheckBoxItemRenderer.Data, is FilterRadioButtonItemRenderer.Data -> {
                // Only the first row gets the larger top gap, and later option rows add no top gap
                // of their own, so the previous row's bottom offset is the only space between
                // options.
                if (position == 0) {
                    outRect.top = ResourceUtils.getDimensionPixelOffset(R.dimen.dimen_18)
                } else {
                    outRect.top = ResourceUtils.getDimensionPixelOffset(R.dimen.dimen_0)
                }
                outRect.bottom = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_page_side)
            }
            is ZTextViewItemRendererData -> {
                outRect.top = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_loose)
                outRect.bottom = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_page_side)
            }
        }
    }
}
