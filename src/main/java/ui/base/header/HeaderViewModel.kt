/*
 * A header row's view model that takes its title from a search list's text item.
 */
package ui.base.header

import com.library.zomato.ordering.location.search.recyclerview.data.LocationSearchRvData
import ui.atom.recyclerview.ItemViewModel

/** A section header row: its title. */
class HeaderViewModel<T> : ItemViewModel<T>() {
    var title: String? = null

    override fun setItem(item: T) {
        // Any other item type sets title to null rather than failing.
        title = (item as? LocationSearchRvData.Text)?.text
        notifyChange()
    }
}
