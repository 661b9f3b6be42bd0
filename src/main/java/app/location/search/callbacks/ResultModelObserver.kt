/*
 * Sends each LocationItemData2 change, null included, straight to fabList's updateListItem;
 * nothing happens when fabList or its get() result is null.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import views.location.map.data.LocationItemData2
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment

class ResultModelObserver<T>(val fragment: LocationSearchFragment) : Observer<LocationItemData2?> {

    override fun onChanged(itemData: LocationItemData2?) {
        fragment.fabList?.get()?.updateListItem(itemData)
    }
}
