/*
 * Binds a one-choice customisation group to an inflated radio strip, resetting the strip's options
 * and listener on each bind.
 */
package app.menu.renderers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.menu.dish.ChooseOneCustomisationListener
import app.menu.dish.DeltaPriceRadioViewHolder
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.customisation.ChooseOneCustomisationData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import ui.core.selection.ItemSelectionListener

/**
 * A customisation group of one choice (DeltaPriceRadioViewHolder): a radio strip per choice with
 * its name and price, the selected choices checked; a change of choice goes to the listener.
 */
class ChooseOneCustomisationVR(private val listener: ItemSelectionListener?) :
    UniversalRenderer<ChooseOneCustomisationData, DeltaPriceRadioViewHolder>(ChooseOneCustomisationData::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        DeltaPriceRadioViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_delta_price_radio, parent, false))

    override fun bindView(item: ChooseOneCustomisationData, holder: DeltaPriceRadioViewHolder?) {
        super.bindView(item, holder)
        holder ?: return
        val choices = item.zMenuGroup.items
        // Cleared first so that check changes made while setOptions restores the selection reach
        // no listener, including one built for the previous item.
        holder.radioGroup.onItemCheckedListener = null
        // The three arguments line up by index: names, delta prices, and the indices of selected
        // choices; for example, choices 0 and 2 selected give {0, 2}.
        holder.radioGroup.setOptions(
            choices.map { it.name.orEmpty() },
            choices.map { holder.formatDeltaPrice(it.price, item) },
            choices.indices.filter { choices[it].isSelected }.toSet()
        )
        // Attached only after the options are set, and built on this item's choices, so later taps
        // report this group.
        holder.radioGroup.onItemCheckedListener = ChooseOneCustomisationListener(choices, item, listener)
    }
}
