/*
 * Adds fixed left, top and bottom spacing around each filter tag, plus right spacing after the
 * last tag, which it finds from the holder's current filter count.
 */
package app.menu.dish

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import lib.common.utils.helpers.ResourceUtils

class SearchFilterItemDecoration(val viewHolder: DishFilterSearchViewHolder): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
        super.getItemOffsets(outRect, position, parent)
        outRect.left = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_macro)
        outRect.bottom = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_base)
        outRect.top = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_extra)
        // Extra end spacing after the last filter
        if((viewHolder.dishFilterData?.availableFilters?.size ?: 0) - 1 == position) {
            outRect.right = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_macro)
        }
    }
}
