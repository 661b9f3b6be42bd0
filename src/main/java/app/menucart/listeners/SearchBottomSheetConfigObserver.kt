/*
 * Observer that hands each emitted search bottom sheet color config to the menu fragment's
 * communicator so it shows the search bottom sheet.
 */
package app.menucart.listeners

import androidx.lifecycle.Observer
import com.library.zomato.ordering.data.SearchBottomSheetColorConfig
import com.library.zomato.ordering.menucart.views.MenuFragment

class SearchBottomSheetConfigObserver<T>(private val menuFragment: MenuFragment) : Observer<T> {
    override fun onChanged(value: T) {
        // A null value is passed on as null, while a value of another type throws
        // ClassCastException.
        val searchBottomSheetColorConfig = value as SearchBottomSheetColorConfig?
        menuFragment.communicator.showSearchBottomSheet(searchBottomSheetColorConfig)
    }
}
