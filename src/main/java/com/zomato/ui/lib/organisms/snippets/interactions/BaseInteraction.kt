package com.zomato.ui.lib.organisms.snippets.interactions

import com.zomato.ui.lib.data.button.ToggleButtonData

/** What every snippet listener takes: a toggle (bookmark) tapped, with its new state, and the tapping snippet's id. */
interface BaseInteraction {
    fun onToggleInteracted(data: ToggleButtonData?, sourceId: String)
}
