package com.zomato.ui.lib.utils.rv.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration

/** Spaces each row of a list by the configuration that its provider gives for the row's position. */
class MenuSpacingDecoration(private val provider: SpacingProvider) : RecyclerView.ItemDecoration() {

    interface SpacingProvider {
        fun getSpacingConfiguration(position: Int, view: View, parent: RecyclerView): SpacingConfiguration?
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val config = provider.getSpacingConfiguration(position, view, parent) ?: return
        // A bottom spacing left at Int.MIN_VALUE is none.
        outRect.set(config.leftSpacing, config.topSpacing, config.rightSpacing, maxOf(0, config.bottomSpacing))
    }
}
