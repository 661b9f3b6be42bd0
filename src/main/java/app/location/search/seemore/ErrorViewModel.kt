/*
 * Holds a no-result row's text, taken from each item it is given.
 */
package app.location.search.seemore

import com.library.zomato.ordering.location.search.recyclerview.data.LocationSearchRvData
import ui.atom.recyclerview.ItemViewModel

/** The no-result row: the message it shows. */
class ErrorViewModel : ItemViewModel<LocationSearchRvData.Text>() {
    var message: String? = null

    override fun setItem(item: LocationSearchRvData.Text) {
        message = item.text
        // Without this call, bound views would keep showing the previous message.
        notifyChange()
    }
}
