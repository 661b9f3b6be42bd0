/*
 * Removes a run of items from the menu tab adapter, given a pair holding the first and last item.
 * The first is found by its first occurrence, and the last by its final occurrence, in the
 * adapter's userTriggeredItemPositions list. Any exception is logged.
 */
package app.menucart.listeners

import com.library.zomato.ordering.menucart.views.MenuTabFragment
import com.zomato.commons.logging.ZCrashLogger
import androidx.lifecycle.Observer

class RemoveRangeObserver<T>(val fragment: MenuTabFragment) : Observer<Pair<*, *>> {
    override fun onChanged(pair: Pair<*, *>) {
        try {
            // Items are looked up by equality, whatever the adapter's item type is
            val startIndex = (fragment.adapter?.userTriggeredItemPositions as List<Any?>?)?.indexOf(pair.first) ?: Int.MIN_VALUE
            val endIndex = (fragment.adapter?.userTriggeredItemPositions as List<Any?>?)?.lastIndexOf(pair.second) ?: Int.MIN_VALUE
            // First found at 2 and last at 5 removes 5 - 2 + 1 = 4 items. MIN_VALUE marks a null
            // adapter or list.
            if (startIndex != Int.MIN_VALUE && endIndex != Int.MIN_VALUE) {
                fragment.adapter?.removeItems(startIndex, (endIndex - startIndex) + 1)
            }
        } catch (e: Exception) {
            ZCrashLogger.logException(e)
        }
    }
}
