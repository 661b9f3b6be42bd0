/*
 * Builds the save-address form's RecyclerView rows in code: plain tag toggles, a user-named tag
 * with its text field, plain text fields, the "save as" tag row and the location header. Each
 * renderer gives every holder its own item object from app.address.ui, which carries the
 * listeners. On each bind the renderer hands that item the row's data before anything reads it.
 * Rows that depend on the form's chosen tag follow its LiveData through ObservingHolder, so a new
 * pick redraws them without a rebind. Text comes in with its watcher detached, so the watcher only
 * hears the user's typing.
 */
package app.address.adapter.renderers

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.ui.AddressTagFieldItem
import app.address.ui.AddressTagItem
import app.address.ui.AddressTagWithTextItem
import app.address.ui.AddressTextItem
import app.address.ui.SaveAddressViewModel
import com.library.zomato.ordering.R
import com.library.zomato.ordering.order.address.v2.models.AddressField
import com.library.zomato.ordering.order.address.v2.models.AddressTag
import com.library.zomato.ordering.order.address.v2.models.AddressTagField
import com.library.zomato.ordering.order.address.v2.models.AddressTagWithSelection
import com.library.zomato.ordering.order.address.v2.models.AddressTagWithText
import com.library.zomato.ordering.order.address.v2.models.LocationHeaderV2Data
import com.zomato.ui.android.buttons.ZUKToggleButton
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

// The rows of the save-address form.

/** A row that follows a LiveData while it is bound: the last one is let go on a new bind. */
open class ObservingHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The stream followed now, null before the first follow; it is kept so the next follow can
     * detach from it, or a recycled holder would keep hearing the previous row's data.
     */
    private var source: LiveData<T>? = null
    /**
     * One observer for the holder's whole life, so the same object is removed and added; it
     * ignores the value, and onChanged reads what it needs from the holder's own state.
     */
    private val observer = Observer<T> { onChanged() }

    /**
     * LiveData calls a new observer at once if the owner is at least started and the data has a
     * value, so any state that onChanged reads must be set before this call.
     */
    fun follow(data: LiveData<T>, owner: LifecycleOwner) {
        source?.removeObserver(observer)
        source = data.also { it.observe(owner, observer) }
    }

    open fun onChanged() {}
}

/** A tag's toggle: on while its tag is the form's tag; a tap picks it (the button's own flip is undone). */
open class TagHolder(view: View, val button: ZUKToggleButton, val item: AddressTagItem) : ObservingHolder<AddressTag>(view) {
    init {
        button.toggleListener = object : ZUKToggleButton.ToggleListener {
            // The tap goes to the tag's AddressTagItem, and its answer is returned to the button.
            override fun onToggleClicked(button: ZUKToggleButton?): Boolean = item.toggleListener.onToggleClicked(button)
            // After any flip the checked state is worked out again from the data, so the button
            // shows the form's tag and not its own toggle.
            override fun onToggled(button: ZUKToggleButton?) = onChanged()
        }
    }

    override fun onChanged() {
        // Checked only when the selected tag is the very same object as this button's tag (===),
        // so an equal copy does not count; with no item data yet it is unchecked.
        button.checked = item.tagWithSelection?.let { it.selectedAddressTag.value === it.addressTag } == true
    }

    fun bind(data: AddressTagWithSelection, owner: LifecycleOwner) {
        button.text = data.addressTag.title
        // A null value counts as enabled, and only an explicit false disables the button; it is
        // read once per bind and not followed.
        button.isEnabled = data.enabled.value != false
        follow(data.selectedAddressTag, owner)
    }
}

/** Sets a field's text without its watcher hearing of it (the text comes from the data). */
private fun EditText.setQuietly(text: String, watcher: android.text.TextWatcher) {
    // The watcher is removed first because setText would fire it, and a recycled field would
    // report the bound text as if the user had typed it.
    removeTextChangedListener(watcher)
    setText(text)
    addTextChangedListener(watcher)
}

private fun toggle(parent: ViewGroup) = ZUKToggleButton(parent.context).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** A plain tag ("Home", "Work"). */
class AddressTagRvItem(private val interaction: AddressTagItem.AddressTagInteraction, private val owner: LifecycleOwner) :
    UniversalRenderer<AddressTagWithSelection, TagHolder>(AddressTagWithSelection::class.java) {

    /**
     * The toggle is both the row's view and its button; each holder gets its own AddressTagItem,
     * reused across binds.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = toggle(parent).let { TagHolder(it, it, AddressTagItem(interaction)) }

    override fun bindView(item: AddressTagWithSelection, holder: TagHolder?) {
        holder ?: return
        // The item gets the row's data before bind, because follow in bind may call onChanged at
        // once, and onChanged reads item.tagWithSelection.
        holder.item.setItem(item)
        holder.bind(item, owner)
    }
}

/** A tag named by the user ("Other"): its toggle, and while it is the form's tag, the text that names it. */
class AddressTextRvItem(
    private val tagInteraction: AddressTagItem.AddressTagInteraction,
    private val textInteraction: AddressTextItem.AddressTextInteraction,
    private val owner: LifecycleOwner
) : UniversalRenderer<AddressTagWithText, AddressTextRvItem.Holder>(AddressTagWithText::class.java) {

    class Holder(view: LinearLayout, button: ZUKToggleButton, val items: AddressTagWithTextItem, val text: EditText) : TagHolder(view, button, items.tagItem) {
        override fun onChanged() {
            // This runs after the parent has set checked, so the field is shown only while this
            // tag is the form's tag.
            super.onChanged()
            text.visibility = if (button.checked) View.VISIBLE else View.GONE
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val items = AddressTagWithTextItem(tagInteraction, textInteraction)
        val row = LinearLayout(parent.context).apply { orientation = LinearLayout.HORIZONTAL }
        val button = toggle(parent).also { row.addView(it) }
        val text = EditText(parent.context).apply {
            id = R.id.address_tag_text
            // The listeners are attached once, when the view is made; later binds only change the
            // data the items hold.
            addTextChangedListener(items.textItem.textWatcher)
            onFocusChangeListener = items.textItem.focusListener
            // Width 0 with weight 1 lets the field take the room the toggle leaves.
            row.addView(this, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return Holder(row, button, items, text)
    }

    override fun bindView(item: AddressTagWithText, holder: Holder?) {
        holder ?: return
        holder.items.setItem(item)
        holder.text.hint = item.addressField.hint
        holder.text.setQuietly(item.addressField.text, holder.items.textItem.textWatcher)
        holder.bind(item, owner)
    }
}

/** A text field of the form (the flat or house, a landmark). */
class AddressFieldRvItem(private val interaction: AddressTextItem.AddressTextInteraction) :
    UniversalRenderer<AddressField, AddressFieldRvItem.Holder>(AddressField::class.java) {

    class Holder(val text: EditText, val item: AddressTextItem) : RecyclerView.ViewHolder(text)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val item = AddressTextItem(interaction)
        val text = EditText(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addTextChangedListener(item.textWatcher)
            onFocusChangeListener = item.focusListener
        }
        return Holder(text, item)
    }

    override fun bindView(item: AddressField, holder: Holder?) {
        holder ?: return
        holder.item.setItem(item)
        holder.text.hint = item.hint
        // This is set on every bind, because a recycled field may still carry another field's
        // identifier.
        holder.text.tag = item.identifier
        holder.text.setQuietly(item.text, holder.item.textWatcher)
    }
}

/** The "save as" row: its tags, listed again whenever another tag is picked. */
class AddressTagFieldRvItem(private val interaction: AddressTagFieldItem.AddressTagFieldInteraction, private val owner: LifecycleOwner) :
    UniversalRenderer<AddressTagField, AddressTagFieldRvItem.Holder>(AddressTagField::class.java) {

    class Holder(view: View, val item: AddressTagFieldItem) : ObservingHolder<AddressTag>(view) {
        var data: AddressTagField? = null
        /**
         * The new value is ignored: the whole bound AddressTagField is handed to the item again,
         * and null is passed if no bind has happened yet.
         */
        override fun onChanged() = item.setItem(data)
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val item = AddressTagFieldItem(interaction, owner)
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(TextView(parent.context).apply { setText(R.string.ordersdk_save_as) })
            addView(RecyclerView(parent.context).apply {
                layoutManager = LinearLayoutManager(parent.context)
                adapter = item.adapter
            })
        }
        return Holder(row, item)
    }

    override fun bindView(item: AddressTagField, holder: Holder?) {
        holder ?: return
        // Set before follow, which may call onChanged at once and must see this row's data.
        holder.data = item
        holder.follow(item.selectedAddressTag, owner)
    }
}

/** The form's header: the place the address is at, and a button to pick another. */
class LocationHeaderV2RvItem(private val viewModel: SaveAddressViewModel, private val owner: LifecycleOwner) :
    UniversalRenderer<LocationHeaderV2Data, RecyclerView.ViewHolder>(LocationHeaderV2Data::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val title = TextView(parent.context).apply { id = R.id.location_title; textSize = 18f }
        val subtitle = TextView(parent.context).apply { id = R.id.location_subtitle }
        // The title and subtitle come from the view model's streams, not from the bound
        // LocationHeaderV2Data; these observers are added once per created holder and last as long
        // as the owner.
        viewModel.title.observe(owner) { title.text = it }
        viewModel.subtitleText.observe(owner) { subtitle.text = it }
        val change = Button(parent.context).apply {
            setText(R.string.address_change_place)
            setOnClickListener { viewModel.onRefresh() }
        }
        return object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(title)
            addView(subtitle)
            addView(change)
        }) {}
    }
}
