/*
 * Shows filter pills in a horizontal RecyclerView inside a FrameLayout. setData wraps each
 * FilterItem in a PillRvData, which the private PillRenderer binds as a selectable TextView. A tap
 * goes to onPillTapped, which flips the item's isApplied, rebinds every pill and then calls the
 * PillInteraction set by setListener. The wrappers hold the caller's own FilterItem objects, so a
 * toggle changes those objects in place.
 */
package com.library.zomato.ordering.searchv14.viewholders

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.searchv14.data.HorizontalPillRvData
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * A row of filter pills (the sticky copy of a list's pill row): each pill shows its title, marked
 * while applied; a tap toggles it and tells the listener.
 */
class HorizontalPillView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    class PillRvData(val item: FilterObject.FilterItem) : UniversalRvData

    /**
     * Null until setListener is called; taps still toggle pills without a listener.
     */
    private var listener: PillView.PillInteraction? = null

    val adapter = UniversalAdapter(listOf(PillRenderer { onPillTapped(it) }))

    init {
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Qualified, because inside apply a bare adapter would mean the RecyclerView's own
            // property.
            adapter = this@HorizontalPillView.adapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setListener(listener: PillView.PillInteraction?) {
        this.listener = listener
    }

    fun setData(data: HorizontalPillRvData?) {
        // Null data passes null on to the adapter.
        adapter.setData(data?.pills?.map { PillRvData(it) })
    }

    private fun onPillTapped(item: FilterObject.FilterItem) {
        item.isApplied = !item.isApplied
        // Rebinds every pill so each isSelected matches the new flag.
        adapter.notifyDataSetChanged()
        // The callback is named for the pill's state before the tap: a pill just applied goes to
        // onSuggestedPillClicked, and one just removed goes to onAppliedPillClicked.
        if (item.isApplied) listener?.onSuggestedPillClicked(item) else listener?.onAppliedPillClicked(item)
    }

    private class PillRenderer(private val onTap: (FilterObject.FilterItem) -> Unit) :
        UniversalRenderer<PillRvData, RecyclerView.ViewHolder>(PillRvData::class.java) {
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun bindView(item: PillRvData, holder: RecyclerView.ViewHolder?) {
            (holder?.itemView as? TextView)?.apply {
                text = item.item.textData?.text
                isSelected = item.item.isApplied
                // Set on every bind, so on a recycled view the listener always holds the item now
                // bound to it.
                setOnClickListener { onTap(item.item) }
            }
        }
    }
}
