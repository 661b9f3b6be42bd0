package com.zomato.ui.android.sexyadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over typed rows (CustomRecyclerViewData): the row's type is its view type, and a
 * subclass makes the holder of each type. A type it makes none for shows as an empty row.
 */
abstract class SexyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The rows shown, in order. */
    val userTriggeredItemPositions: ArrayList<CustomRecyclerViewData> = ArrayList()

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder?

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateItemViewHolder(parent, viewType) ?: object : RecyclerView.ViewHolder(View(parent.context)) {}

    override fun getItemCount(): Int = userTriggeredItemPositions.size

    override fun getItemViewType(position: Int): Int = userTriggeredItemPositions[position].type

    fun inflateView(layoutId: Int, parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    /** Shows these rows in place of the ones shown (null shows none). */
    open fun setData(data: List<CustomRecyclerViewData>?) {
        userTriggeredItemPositions.clear()
        data?.let { userTriggeredItemPositions.addAll(it) }
        notifyDataSetChanged()
    }

    /** Adds the rows after the ones shown. */
    fun addData(data: List<CustomRecyclerViewData>) {
        val start = userTriggeredItemPositions.size
        userTriggeredItemPositions.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun removeItem(position: Int) {
        if (position !in userTriggeredItemPositions.indices) return
        userTriggeredItemPositions.removeAt(position)
        notifyItemRemoved(position)
    }

    /** A load failed: the rows shown stay. */
    open fun onLoadFailed() {}

    /** The rows shown, in order. */
    fun getCurrentDataset(): ArrayList<CustomRecyclerViewData> = userTriggeredItemPositions
}
