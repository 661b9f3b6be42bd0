/*
 * Backs one selectable address tag: it holds the bound tag with its selection state and turns
 * toggle clicks into interaction calls.
 */
package app.address.ui

import androidx.lifecycle.LiveData
import ui.atom.recyclerview.ItemViewModel as BaseItemViewModel
import com.library.zomato.ordering.order.address.v2.models.AddressTag
import com.library.zomato.ordering.order.address.v2.models.AddressTagWithSelection
import com.zomato.ui.android.buttons.ZUKToggleButton

class AddressTagItem(private val interaction: AddressTagInteraction) : BaseItemViewModel<AddressTagWithSelection?>() {
    var tagWithSelection: AddressTagWithSelection? = null
    val toggleListener = object : ZUKToggleButton.ToggleListener {
        override fun onToggleClicked(button: ZUKToggleButton?): Boolean {
            val currentTagData = tagWithSelection
            if (currentTagData != null) {
                // An enabled tag reports the choice, while a disabled one only asks for the loader
                // to be hidden. isUserAction is true only for a non-null button that is not yet
                // checked.
                if (currentTagData.enabled.value == true) {
                    interaction.onTagChosen(currentTagData.addressTag, button != null && !button.checked)
                } else {
                    interaction.hideLoader()
                }
            }
            return false
        }

        override fun onToggled(button: ZUKToggleButton?) {}
    }

    override fun setItem(item: AddressTagWithSelection?) {
        this.tagWithSelection = item
        notifyChange()
    }

    /**
     * This is null until setItem, or AddressTagWithTextItem, assigns a tag.
     */
    val addressTag: AddressTag?
        get() = tagWithSelection?.addressTag

    fun getSelectedTag(): LiveData<AddressTag>? {
        return tagWithSelection?.selectedAddressTag
    }


    interface AddressTagInteraction {
        fun onTagChosen(tag: AddressTag, isUserAction: Boolean)
        fun hideLoader()
    }
}
