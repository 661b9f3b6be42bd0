/*
 * Inserts a batch of items into the menu tab adapter from a pair of start index and item list. Any
 * failure, such as a wrong type in the pair, is logged instead of thrown.
 */
package app.menucart.listeners

import com.library.zomato.ordering.menucart.views.MenuTabFragment
import com.zomato.commons.logging.ZCrashLogger
import androidx.lifecycle.Observer

class InsertRangeObserver<T>(val fragment: MenuTabFragment) : Observer<Pair<*, *>> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(pair: Pair<*, *>) {
        try {
            val startIndex = (pair.first as Number).toInt()
            val prev = (fragment.adapter?.itemCount ?: 0) - 1
            // A start equal to the last position appends after it: with 5 items, start 4 inserts
            // at 5. Any other start is used as given.
            if (startIndex == prev) {
                // The new items are of the adapter's item type
                fragment.adapter?.addItems(pair.second as List<Nothing>, startIndex + 1)
            } else {
                fragment.adapter?.addItems(pair.second as List<Nothing>, (pair.first as Number).toInt())
            }
        } catch (e: Exception) {
            ZCrashLogger.logException(e)
        }
    }
}
