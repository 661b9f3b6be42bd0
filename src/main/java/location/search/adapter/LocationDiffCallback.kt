package location.search.adapter

import g7.w.a.n
import ui.base.adapter.SavedAddress

/**
 * Compares two SavedAddress lists by position.
 */
class LocationDiffCallback(
    var oldList: List<SavedAddress>,
    var newList: List<SavedAddress>
) : n.b() {

    /**
     * Size of the old list.
     */
    override fun e(): Int {
        return oldList.size
    }

    /**
     * Size of the new list.
     */
    override fun d(): Int {
        return newList.size
    }

    /**
     * True only when the two entries are equal under equals.
     */
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (oldList[oldItemPosition] == newList[newItemPosition]) {
            true
        } else {
            false
        }
    }

    /**
     * True when both entries have the same type, even if other fields differ.
     */
    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (oldList[oldItemPosition].type == newList[newItemPosition].type) {
            true
        } else {
            false
        }
    }
}
