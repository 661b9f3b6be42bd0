/*
 * Draws a full-width line as its own list row; the view carries no data, so nothing changes from
 * item to item.
 */
package com.library.zomato.ordering.searchv14.renderers

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.android.recyclerViews.universalRV.models.SeparatorItemData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/** A thin line between sections. */
class SeparatorRenderer : UniversalRenderer<SeparatorItemData, RecyclerView.ViewHolder>(SeparatorItemData::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(View(parent.context).apply {
        // The height is 1 pixel, since LayoutParams sizes are in pixels.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        // A fixed colour, the same for every row.
        setBackgroundColor(0x1F000000)
    }) {}
}
