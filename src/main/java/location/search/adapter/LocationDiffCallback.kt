/*
 * Tells DiffUtil how an old and a new list of saved addresses differ, so only the changed rows are
 * rebound.
 */
package location.search.adapter

import androidx.recyclerview.widget.DiffUtil
import lib.ui.data.rv.SavedAddress

class LocationDiffCallback(
    var oldList: List<SavedAddress>,
    var newList: List<SavedAddress>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents match only when the two entries are equal under SavedAddress's own equals.
        return if (oldList[oldItemPosition] == newList[newItemPosition]) {
            true
        } else {
            false
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity is judged by type alone, so any two entries of the same type count as the same
        // item and differ at most in content.
        return if (oldList[oldItemPosition].type == newList[newItemPosition].type) {
            true
        } else {
            false
        }
    }
}
