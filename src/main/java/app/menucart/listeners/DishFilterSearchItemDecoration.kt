/*
 * Item decoration that sets the bottom spacing of dish filter search rows in a list backed by a
 * universal adapter. Such a row gets the extra spacing dimension when it sits at adapter position
 * 0 and no bottom offset anywhere else. Rows of other types, or lists with another adapter, keep
 * the default offsets.
 */
package app.menucart.listeners

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.DishFilterSearchData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import lib.common.utils.helpers.ResourceUtils

class DishFilterSearchItemDecoration: RecyclerView.ItemDecoration(){
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val currentPosition: Int = parent.getChildAdapterPosition(view)
        // Any other adapter type makes this null, so the type check below fails and nothing
        // changes.
        val universalAdapter = parent.adapter as? UniversalAdapter
        if (universalAdapter?.getItem(currentPosition) is DishFilterSearchData) {
            if (currentPosition == 0) outRect.bottom = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_extra)
            else outRect.bottom = 0
        }
    }
}
