/*
 * Keeps a ZButton in step with a ToggleButtonData: the selected flag picks which of the two button
 * looks is shown, and each tap flips that flag.
 */
package com.zomato.ui.lib.organisms.snippets.helper

import android.view.View
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.data.button.ToggleButtonData
import com.zomato.ui.lib.organisms.snippets.interactions.BaseInteraction

/** Binds a snippet's toggle button: the state's button, and a tap that flips the state and tells the listener. */
object ToggleActionHelper {

    fun bindToggle(button: ZButton?, data: ToggleButtonData?, interaction: BaseInteraction?, uniqueId: String) {
        button ?: return
        // With no data the button is hidden and the listener of an earlier bind is dropped.
        if (data == null) {
            button.visibility = View.GONE
            button.setOnClickListener(null)
            return
        }
        button.visibility = View.VISIBLE
        showState(button, data)
        button.setOnClickListener {
            // The flag is flipped on the data itself, so it is kept there and the interaction
            // already sees the new value.
            data.setSelected(!data.isSelected)
            showState(button, data)
            interaction?.onToggleInteracted(data, uniqueId)
        }
    }

    /**
     * snippetData is not used, and a null uniqueId becomes an empty string.
     */
    fun setupToggleButton(button: ZButton?, data: ToggleButtonData?, snippetData: Any?, interaction: BaseInteraction?) =
        bindToggle(button, data, interaction, data?.uniqueId ?: "")

    private fun showState(button: ZButton, data: ToggleButtonData) {
        button.isSelected = data.isSelected
        (if (data.isSelected) data.selectedButton else data.unselectedButton)?.let { button.setData(it) }
    }
}
