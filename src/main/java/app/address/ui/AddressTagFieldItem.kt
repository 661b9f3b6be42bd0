/*
 * Binds an AddressTagField into a list of tag entries and relays tag and text events from those
 * entries to an AddressTagFieldInteraction. Both renderers use this object as their interaction,
 * so every toggle and edit in the list comes back through these overrides. onFieldTextChanged
 * reads the tag field that setItem stores, so edits are forwarded only after a bind.
 */
package app.address.ui

import androidx.lifecycle.LifecycleOwner
import app.address.adapter.renderers.AddressTagRvItem
import app.address.adapter.renderers.AddressTextRvItem
import app.address.ui.AddressTagItem.AddressTagInteraction
import app.address.ui.AddressTextItem.AddressTextInteraction
import app.commons.utils.events.SingleLiveEvent
import ui.atom.recyclerview.ItemViewModel as BaseItemViewModel
import lib.common.utils.helpers.ResourceUtils
import com.library.zomato.ordering.R
import com.library.zomato.ordering.order.address.v2.models.AddressField
import com.library.zomato.ordering.order.address.v2.models.AddressTag
import com.library.zomato.ordering.order.address.v2.models.AddressTagField
import com.library.zomato.ordering.order.address.v2.models.AddressTagWithSelection
import com.library.zomato.ordering.order.address.v2.models.AddressTagWithText
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

class AddressTagFieldItem(private val interaction: AddressTagFieldInteraction, lifecycleOwner: LifecycleOwner) : BaseItemViewModel<AddressTagField?>(), AddressTextInteraction, AddressTagInteraction {

    val tagSelectionEvent = SingleLiveEvent<Int>()
    /**
     * AddressTextRvItem gets this object twice, as both its tag interaction and its text
     * interaction.
     */
    val adapter = UniversalAdapter(listOf(AddressTagRvItem(this, lifecycleOwner), AddressTextRvItem(this, this, lifecycleOwner)))
    private var selectedTagField: AddressTagField? = null
    /**
     * A single field instance is handed to every AddressTagWithText built in setItem, so all of
     * them edit the same text.
     */
    private val addressField = AddressField("", "", null, ResourceUtils.getString(R.string.ordersdk_save_as), false, false)
    var showAllTags = true
        private set

    override fun onFieldFocused(identifier: String, text: String) {
        interaction.onAliasChanged(text)
    }

    /**
     * Edits reach the listener only when the selected tag is a default one; with no bound field,
     * no selection or a non-default selection they are dropped.
     */
    override fun onFieldTextChanged(identifier: String, text: String, oldText: String) {
        selectedTagField?.selectedAddressTag?.value?.also {
            if (it.default) {
                interaction.onTagValueChanged(it, text)
            }
        }
    }

    override fun hideLoader() {
        interaction.hideLoader()
    }

    override fun onTagChosen(tag: AddressTag, isUserAction: Boolean) {
        interaction.onTagSelected(tag, isUserAction)
    }

    override fun showLoader(identifier: String) {
        interaction.hideLoader()
    }

    override fun saveFieldText(identifier: String, text: String) {
    }

    override fun setItem(item: AddressTagField?) {
        this.selectedTagField = item
        item?.also { tagField ->
            addressField.text = tagField.tagText
            val selectedTag = tagField.selectedAddressTag.value
            // Example: tags A and B are default and C is not. With A selected the list holds A and
            // B, both with text; with C or nothing selected it holds all three, C as a plain
            // selection.
            if (selectedTag != null && selectedTag.default) {
                // A default tag is selected: only the default tags are shown, each with its text field
                adapter.setItems(tagField.list.filter { it.default }.map {
                    AddressTagWithText(it, tagField.selectedAddressTag, tagField.tagsEnabled, addressField)
                })
                showAllTags = false
            } else {
                adapter.setItems(tagField.list.map {
                    if (!it.default) AddressTagWithSelection(it, tagField.selectedAddressTag, tagField.tagsEnabled)
                    else AddressTagWithText(it, tagField.selectedAddressTag, tagField.tagsEnabled, addressField)
                })
                showAllTags = true
            }
        }
        // This runs even for a null item, which leaves the adapter and showAllTags as they were.
        notifyChange()
    }

    interface AddressTagFieldInteraction {
        fun onAliasChanged(text: String)
        fun onTagSelected(tag: AddressTag, isUserAction: Boolean)
        fun onTagValueChanged(tag: AddressTag, value: String)
        fun hideLoader()
    }
}
