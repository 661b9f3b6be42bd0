package ui.base.adapter

import androidx.recyclerview.widget.RecyclerView
import lib.ui.data.rv.SavedAddress
import ui.atom.recyclerview.ItemViewModel
import ui.atom.recyclerview.ViewHolderBase

/** A list of items, each shown by the view holder that its type picks and bound on display. */
abstract class BaseLocationAdapter<T : SavedAddress> : RecyclerView.Adapter<ViewHolderBase<*, out ItemViewModel<*>>>() {

    /** The items shown, in order. */
    val userTriggeredItemPositions: MutableList<T> = ArrayList()

    val currentItems: List<T> get() = ArrayList(userTriggeredItemPositions)

    /** Replaces the items; the caller tells the list what changed. */
    fun updateItems(items: List<T>) {
        userTriggeredItemPositions.clear()
        userTriggeredItemPositions.addAll(items)
    }

    override fun getItemCount(): Int = userTriggeredItemPositions.size

    override fun getItemViewType(position: Int): Int = userTriggeredItemPositions[position].getType()

    override fun onBindViewHolder(holder: ViewHolderBase<*, out ItemViewModel<*>>, position: Int) {
        holder.bind(userTriggeredItemPositions[position])
    }
}
