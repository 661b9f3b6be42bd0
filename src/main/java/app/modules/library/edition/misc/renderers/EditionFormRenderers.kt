/*
 * Two renderers build their rows' views in code, a CheckBox and an EditText that fill the list's
 * width, and bind them from the form's data objects. Each bind first detaches the view's earlier
 * listener, then sets the values, then attaches a new listener that writes the user's changes back
 * into the bound data. Both rebinds ignore their payloads and bind in full.
 */
package app.modules.library.edition.misc.renderers

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.data.checkbox.ZCheckBox3Data
import com.zomato.ui.lib.data.inputtext.ZInputTypeData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import edition.misc.snippets.CardInteraction

// The edition forms' entry rows: a check box (a card setting's toggle) and a text field.

/** A check box row: its title; checking it tells the page (which unchecks the boxes it replaces). */
class EditionCheckBox3Renderer(private val interaction: CardInteraction?) :
    UniversalRenderer<ZCheckBox3Data, RecyclerView.ViewHolder>(ZCheckBox3Data::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(CheckBox(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {}

    override fun bindView(item: ZCheckBox3Data, holder: RecyclerView.ViewHolder?) {
        val box = holder?.itemView as? CheckBox ?: return
        // This is cleared first because setting isChecked below with the earlier listener still
        // attached would fire it and report a change for whatever item the recycled view last
        // held.
        box.setOnCheckedChangeListener(null)
        // The error line is shown only while showError is set, and null parts are skipped, so a
        // title with an error and no subtitle gives two lines.
        box.text = listOfNotNull(item.title?.text, item.subtitle?.text, item.errorText?.text?.takeIf { item.showError })
            .joinToString("\n")
        box.isChecked = item.isChecked
        box.isEnabled = !item.isDisabled
        box.setOnCheckedChangeListener { _, checked ->
            item.isChecked = checked
            // The position passed is always 0, so the item's id and data are what identify the
            // box.
            interaction?.onCheckBoxChanged(0, item.id, checked, item)
        }
    }

    override fun rebindView(item: ZCheckBox3Data, holder: RecyclerView.ViewHolder?, payloads: MutableList<Any>) = bindView(item, holder)
}

/** A text field row: its hint and the user's entry (kept in the field's data), and its error after a failed check. */
class EditionInputTextRenderer : UniversalRenderer<ZInputTypeData, RecyclerView.ViewHolder>(ZInputTypeData::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(EditText(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {}

    override fun bindView(item: ZInputTypeData, holder: RecyclerView.ViewHolder?) {
        val field = holder?.itemView as? EditText ?: return
        (field.tag as? TextWatcher)?.let { field.removeTextChangedListener(it) }
        field.hint = item.inputTextData?.placeholder?.text
        field.setText(item.inputTextData?.text)
        field.error = item.errorText
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit goes straight into the item's data, so the entry outlasts the view's
                // recycling and a later bind restores it.
                item.inputTextData?.text = s?.toString()
            }
        }
        field.tag = watcher
        field.addTextChangedListener(watcher)
    }

    override fun rebindView(item: ZInputTypeData, holder: RecyclerView.ViewHolder?, payloads: MutableList<Any>) = bindView(item, holder)
}
