package com.application.zomato.genericHeaderFragmentComponents

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.application.zomato.R
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration
import lib.common.utils.helpers.ResourceUtils

/**
 * The page's row spacing: rows keep the base spacing at their sides and below; a rail runs from
 * edge to edge, its own items spaced.
 */
class HomeListHeaderSpacingConfiguration(private val adapter: UniversalAdapter) : MenuSpacingDecoration.SpacingProvider {

    private class Spacing(
        override val leftSpacing: Int,
        override val topSpacing: Int,
        override val rightSpacing: Int,
        override val bottomSpacing: Int
    ) : SpacingConfiguration

    override fun getSpacingConfiguration(position: Int, view: View, parent: RecyclerView): SpacingConfiguration {
        val base = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_base)
        val side = if (adapter.getItem(position) is HorizontalRvData) 0 else base
        return Spacing(side, 0, side, base)
    }
}
