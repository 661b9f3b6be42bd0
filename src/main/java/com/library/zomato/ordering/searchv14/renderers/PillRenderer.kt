/*
 * Renders a HorizontalPillRvData row as a full-width HorizontalPillView. Every view it creates is
 * wired to the one PillInteraction given to the renderer, and the row's data is pushed into the
 * view on bind.
 */
package com.library.zomato.ordering.searchv14.renderers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.searchv14.data.HorizontalPillRvData
import com.library.zomato.ordering.searchv14.viewholders.HorizontalPillView
import com.library.zomato.ordering.searchv14.viewholders.PillView
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/** A list's row of filter pills; a tapped pill goes to the interaction. */
class PillRenderer(private val interaction: PillView.PillInteraction) :
    UniversalRenderer<HorizontalPillRvData, RecyclerView.ViewHolder>(HorizontalPillRvData::class.java) {
    /**
     * Each holder wraps a new HorizontalPillView; the anonymous subclass is needed because
     * ViewHolder is abstract.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(HorizontalPillView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Set once at creation, so a recycled view keeps this renderer's interaction.
        setListener(interaction)
    }) {}

    /**
     * Holders whose view is not a HorizontalPillView are skipped.
     */
    override fun bindView(item: HorizontalPillRvData, holder: RecyclerView.ViewHolder?) {
        (holder?.itemView as? HorizontalPillView)?.setData(item)
    }
}
