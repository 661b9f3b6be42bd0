package app.ordering.impl.core.menu.rv

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.zomato.ui.android.sticky.StickyHeadContainer
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** A thin line under each dish row that asks for one (showSeparator) and is followed by another dish. */
class MenuDividerDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = 0x1F000000 }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as? UniversalAdapter ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val row = adapter.getItem(position) as? MenuItemData ?: continue
            if (row.showSeparator && adapter.getItem(position + 1) is MenuItemData) {
                c.drawRect(child.left.toFloat(), child.bottom - 1f, child.right.toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}

/**
 * Pins the header above the list's first visible row (the last row of one of the given data
 * classes at or above it) into the sticky container; none above: the container hides.
 */
class StickyHeaderDecoration(
    private val container: StickyHeadContainer,
    private val holderClasses: List<Class<*>>
) : RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as? UniversalAdapter ?: return
        val first = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
        val pinned = (first downTo 0).firstOrNull { position ->
            adapter.getItem(position)?.let { row -> holderClasses.any { it.isInstance(row) } } == true
        }
        if (pinned == null || first <= 0) {
            container.hide()
        } else {
            container.show(pinned)
        }
    }
}
