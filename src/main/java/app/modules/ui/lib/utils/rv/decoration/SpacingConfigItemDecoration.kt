package app.modules.ui.lib.utils.rv.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.organisms.snippets.helper.BaseSpacingConfigurationProvider

/** Spaces a list's rows as its provider says: each row's top spacing, text rows with none at the sides. */
class SpacingConfigItemDecoration(private val provider: BaseSpacingConfigurationProvider) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.top = provider.itemSpacing(position)
    }
}
