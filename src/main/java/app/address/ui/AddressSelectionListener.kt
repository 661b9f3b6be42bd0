package app.address.ui

import com.library.zomato.ordering.order.address.v2.models.AddressTag

/**
 * What the address form's rows tell the screen's view model: the text fields' events and the
 * tags' (the members of AddressTagFieldItem.AddressTagFieldInteraction).
 */
interface AddressSelectionListener : AddressTextItem.AddressTextInteraction {
    fun onAliasChanged(tag: String)
    fun onTagSelected(tag: AddressTag, isUserAction: Boolean)
    fun onTagValueChanged(tag: AddressTag, value: String)
    fun hideLoader()
}
