package app.location.search.seemore

import android.view.View
import com.library.zomato.ordering.location.search.recyclerview.data.LocationSearchRvData
import ui.atom.recyclerview.ItemViewModel

/** The "add address" row: a tap goes to its click listener. */
class AddAddressViewModel(val clickListener: View.OnClickListener) : ItemViewModel<LocationSearchRvData>() {
    override fun setItem(item: LocationSearchRvData) {}
}
