/*
 * Declares what every location page fragment provides: whether a location is available, refreshing
 * it and hiding its snippet. Action clicks default to unhandled.
 */
package com.library.zomato.ordering.location.fragment

import androidx.fragment.app.Fragment
import com.zomato.ui.lib.data.action.ActionItemData

/**
 * A base fragment class for the location pages.
 */
abstract class BaseLocationFragment : Fragment() {
    abstract val isLocationAvailable: Boolean
    open fun onActionItemClicked(
        actionItemData: ActionItemData?,
        shouldDismissDialog: Boolean
    ): Boolean {
        return false
    }

    abstract fun refreshLocation()

    abstract fun hideLocationSnippet()
}
