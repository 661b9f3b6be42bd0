/*
 * Pairs a tag item with a text item for one tag: binding copies the tag into one and its address
 * field into the other.
 */
package app.address.ui

import app.address.ui.AddressTagItem.AddressTagInteraction
import app.address.ui.AddressTextItem.AddressTextInteraction
import ui.atom.recyclerview.ItemViewModel as BaseItemViewModel
import com.library.zomato.ordering.order.address.v2.models.AddressTagWithText

class AddressTagWithTextItem(tagInteraction: AddressTagInteraction, textInteraction: AddressTextInteraction) : BaseItemViewModel<AddressTagWithText?>() {
    val tagItem = AddressTagItem(tagInteraction)
    val textItem = AddressTextItem(textInteraction)
    override fun setItem(item: AddressTagWithText?) {
        // The tag is assigned directly instead of through setItem, so notifyChange is called by
        // hand next.
        tagItem.tagWithSelection = item
        tagItem.notifyChange()
        textItem.setItem(item?.addressField)
    }
}
