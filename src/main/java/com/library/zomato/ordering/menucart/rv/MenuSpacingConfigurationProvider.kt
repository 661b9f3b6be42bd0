/*
 * Supplies spacing to a menu list's spacing decoration, which asks once per adapter position; the
 * answer depends only on the adapter's item at that position.
 */
package com.library.zomato.ordering.menucart.rv

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration

/** A menu tab's spacing: dish rows keep the page's side padding; other rows span the width. */
class MenuSpacingConfigurationProvider(
    private val sidePadding: Int,
    private val adapter: UniversalAdapter
) : MenuSpacingDecoration.SpacingProvider {
    override fun getSpacingConfiguration(position: Int, view: View, parent: RecyclerView): SpacingConfiguration? {
        // The is-check also matches subclasses, so MenuItemDataWithImage rows get the padding too;
        // null leaves the decoration's own handling for every other row.
        if (adapter.getItem(position) !is MenuItemData) return null
        // A fresh object is built on each call, with vertical spacing always zero.
        return object : SpacingConfiguration {
            override val leftSpacing = sidePadding
            override val topSpacing = 0
            override val rightSpacing = sidePadding
            override val bottomSpacing = 0
        }
    }
}
