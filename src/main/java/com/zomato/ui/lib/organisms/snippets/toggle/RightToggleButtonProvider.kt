package com.zomato.ui.lib.organisms.snippets.toggle

import com.zomato.ui.lib.data.button.ToggleButtonData

/** A snippet with a toggle button (bookmark, watch-list) at its right. */
interface RightToggleButtonProvider {
    val rightToggleButton: ToggleButtonData?
}
