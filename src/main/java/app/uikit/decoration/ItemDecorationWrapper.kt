package app.uikit.decoration

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * Paints each list row's own background colour (the provider's colour for its position) behind
 * the row, within the row's bounds.
 */
open class ItemDecorationWrapper(private val provider: ItemBgColorProvider) : RecyclerView.ItemDecoration() {

    interface ItemBgColorProvider {
        fun getItemBgColor(itemPosition: Int): Int? = getBgColorForPosition(itemPosition)
        /** The same colour under the menu tab's name. */
        fun getBgColorForPosition(position: Int): Int? = null
    }

    private val paint = Paint()

    /** The horizontal extent painted for a row: the row's own by default. */
    protected open fun left(parent: RecyclerView, child: android.view.View): Int = child.left

    protected open fun right(parent: RecyclerView, child: android.view.View): Int = child.right

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child).takeIf { it != RecyclerView.NO_POSITION } ?: continue
            paint.color = provider.getItemBgColor(position) ?: continue
            c.drawRect(left(parent, child).toFloat(), child.top.toFloat(), right(parent, child).toFloat(), child.bottom.toFloat(), paint)
        }
    }
}
