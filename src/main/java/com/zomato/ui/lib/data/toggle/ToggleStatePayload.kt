package com.zomato.ui.lib.data.toggle

/** Rebind payload: the toggle button `id` is now selected or not. */
data class ToggleStatePayload(val isSelected: Boolean, val id: String)
