package shared.app.ui.android.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zomato.library.edition.R

/** Space on both sides of each card of a horizontal list. */
class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = view.resources.getDimensionPixelSize(R.dimen.sushi_spacing_macro)
        outRect.set(space, 0, space, 0)
    }
}
