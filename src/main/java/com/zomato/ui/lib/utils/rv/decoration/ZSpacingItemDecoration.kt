package com.zomato.ui.lib.utils.rv.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces a list's rows: each row gets the margins that the provider gives for its position. */
class ZSpacingItemDecoration(private val provider: SpacingProvider) : RecyclerView.ItemDecoration() {

    interface SpacingProvider {
        /** The row's margins, or null to leave the row as it is. */
        fun getSpacing(position: Int, parent: RecyclerView): Rect?
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION } ?: return
        provider.getSpacing(position, parent)?.let {
            outRect.left += it.left
            outRect.top += it.top
            outRect.right += it.right
            outRect.bottom += it.bottom
        }
    }
}
