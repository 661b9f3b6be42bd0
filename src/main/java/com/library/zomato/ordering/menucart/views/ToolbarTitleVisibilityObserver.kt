/*
 * Shows or hides the toolbar title inside the collapsing toolbar view from a Boolean flag. False
 * sets GONE, so the hidden title also gives up its layout space.
 */
package com.library.zomato.ordering.menucart.views

import android.view.View
import com.library.zomato.ordering.R
import com.zomato.ui.lib.atom.ZTextView

/**
 * Updates ToolBar's Title visibility.
 */
class ToolbarTitleVisibilityObserver(private val fragment: MenuFragment):(Boolean)->Unit {
    override fun invoke(visible: Boolean) {
        val toolbarTitle = fragment.binding.collapsingToolbarView.findViewById<ZTextView>(R.id.toolbarTitle)
        toolbarTitle?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
