/*
 * Builds each rail as a horizontal RecyclerView with its own UniversalAdapter over the shared
 * child renderers; the adapter is made once per holder and kept as the holder is recycled. A full
 * bind sets the background and replaces all items. A rebind with payloads only swaps single
 * children in place, so just those children redraw.
 */
package com.zomato.ui.lib.utils.rv.viewrenderer.horizontal

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * Renders a horizontal rail: a row that scrolls sideways through its items, each drawn by the
 * child renderers. A ChildItemChanged payload replaces and redraws one item of the rail.
 */
open class HorizontalRvViewRenderer(private val childRenderers: List<UniversalRenderer<*, *>?>) :
    UniversalRenderer<HorizontalRvData, HorizontalRvViewRenderer.RailHolder>(HorizontalRvData::class.java) {

    /**
     * The only payload kind that rebindView acts on.
     */
    sealed class Payload {
        data class ChildItemChanged(val index: Int, val item: Any?) : Payload()
    }

    /**
     * Holds the adapter so that binds reach it directly, without casting the list's adapter.
     */
    class RailHolder(val list: RecyclerView, val adapter: UniversalAdapter) : RecyclerView.ViewHolder(list)

    /**
     * The rail fills the parent's width and wraps its children's height, scrolling left to right.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val list = RecyclerView(parent.context)
        list.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        list.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        val adapter = UniversalAdapter(childRenderers)
        list.adapter = adapter
        return RailHolder(list, adapter)
    }

    override fun bindView(item: HorizontalRvData, holder: RailHolder?) {
        holder ?: return
        // A null colour falls back to transparent, so a recycled rail never keeps an earlier
        // rail's background.
        holder.list.setBackgroundColor(getColorFromData(holder.list.context, item.bgColor) ?: Color.TRANSPARENT)
        holder.adapter.setData(item.horizontalListItems)
    }

    /**
     * Payloads of other kinds, and items that are not UniversalRvData, are skipped. An index
     * outside the current items, such as 5 in a 3-item rail, is ignored instead of throwing.
     */
    override fun rebindView(item: HorizontalRvData, holder: RailHolder?, payloads: MutableList<Any>) {
        holder ?: return
        for (payload in payloads) {
            val change = payload as? Payload.ChildItemChanged ?: continue
            val child = change.item as? UniversalRvData ?: continue
            if (change.index in holder.adapter.items.indices) {
                holder.adapter.items[change.index] = child
                holder.adapter.notifyItemChanged(change.index)
            }
        }
    }
}
