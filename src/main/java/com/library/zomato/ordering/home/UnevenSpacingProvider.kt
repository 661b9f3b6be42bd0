package com.library.zomato.ordering.home

import android.graphics.Rect
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.decoration.ZSpacingItemDecoration

/**
 * Spacing of grid rows whose cells don't fill the row: a cell at position p for which
 * isUneven(p) holds gets half the list's column gap on each side.
 */
class UnevenSpacingProvider(private val isUneven: (Int) -> Boolean) : ZSpacingItemDecoration.SpacingProvider {
    override fun getSpacing(position: Int, parent: RecyclerView): Rect? {
        if (!isUneven(position)) return null
        val columns = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: return null
        val gap = parent.width / (columns * 10)
        return Rect(gap / 2, 0, gap / 2, 0)
    }
}
