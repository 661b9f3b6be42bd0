package com.zomato.ui.lib.organisms.snippets.imagetext.type19

import com.zomato.ui.lib.data.button.ToggleButtonData

/** Rebind payload of a carousel: the toggle button of its item at `index` changed. */
data class ZCarouselToggleButtonPayload(val toggleButton: ToggleButtonData?, val index: Int)
