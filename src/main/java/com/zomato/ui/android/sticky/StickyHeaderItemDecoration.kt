package com.zomato.ui.android.sticky

import android.graphics.Canvas
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.ListTypeData

/**
 * Keeps a list's sticky row in view: the first item of one of stickyTypes whose list type is
 * listType is shown in the container once it has scrolled to or above the list's top, and the
 * container hides again when the row comes back down (or the sticky row is turned off).
 * With showAtTop the container also shows while the row sits exactly at the top.
 */
class StickyHeaderItemDecoration(
    private val container: StickyHeadContainer,
    private val listType: String,
    private val showAtTop: Boolean,
    private val stickyTypes: List<Class<*>>
) : RecyclerView.ItemDecoration() {

    private var stickyEnabled = true

    fun setStickyEnabled(enabled: Boolean) {
        stickyEnabled = enabled
        if (!enabled) container.hide()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val items = (parent.adapter as? UniversalAdapter)?.items ?: return
        val stickyIndex = items.indexOfFirst { item ->
            stickyTypes.any { it.isInstance(item) } && (item as? ListTypeData)?.listType == listType
        }
        val firstVisible = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        if (!stickyEnabled || stickyIndex == -1 || firstVisible == RecyclerView.NO_POSITION) {
            container.hide()
            return
        }
        val rowTop = parent.findViewHolderForAdapterPosition(stickyIndex)?.itemView?.top
        val pinned = firstVisible > stickyIndex || (rowTop != null && (rowTop < 0 || (showAtTop && rowTop == 0)))
        if (pinned) container.show(stickyIndex) else container.hide()
    }
}
