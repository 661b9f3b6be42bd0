package restaurant.viewmodel

import com.zomato.ui.android.mvvm.data.HorizontalRvListItemData
import ui.atom.recyclerview.ItemViewModel

/** The view model of a snippet row of a horizontal list: the item it shows, handed to it on each bind. */
open class SnippetItemVM : ItemViewModel<HorizontalRvListItemData?>() {
    var item: HorizontalRvListItemData? = null
        private set

    override fun setItem(item: HorizontalRvListItemData?) {
        this.item = item
        notifyChange()
    }
}
