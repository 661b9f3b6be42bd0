package com.zomato.ui.lib.data.payload

/** A list-item payload: the item's toggle (bookmark) changed to this state. */
data class ToggleChangedPayload(val userTriggeredItemPositions: Boolean)
