package com.library.zomato.ordering.views.appbar

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.library.zomato.ordering.nitro.menu.customisation.AppBarStateChangeListener
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/**
 * The app bar's separator shows once the bar has collapsed; the billboard's video plays while the
 * bar is expanded and pauses otherwise.
 */
class SeparatorAppBarStateListener(
    private val separator: View?,
    private val adapter: UniversalAdapter,
    private val onExpanded: () -> Unit,
    private val onLeftExpanded: () -> Unit
) : AppBarStateChangeListener() {
    override fun onStateChanged(appBarLayout: AppBarLayout, newState: State) {
        separator?.visibility = if (newState == State.COLLAPSED && adapter.itemCount > 0) View.VISIBLE else View.GONE
        if (newState == State.EXPANDED) onExpanded() else onLeftExpanded()
    }
}
