package com.zomato.ui.lib.utils.rv.helper

import com.zomato.ui.lib.R
import lib.common.utils.helpers.ResourceUtils

/**
 * Spacing given as the sides that get it: each side asked for gets the list's standard spacing
 * (sushi_spacing_extra), the others none. The pixel margins are the data kit's [SpacingConfiguration].
 */
interface SpacingConfiguration : com.zomato.ui.lib.utils.rv.data.SpacingConfiguration {
    fun addLeft(): Boolean
    fun addTop(): Boolean
    fun addRight(): Boolean
    fun addBottom(): Boolean

    override val leftSpacing: Int get() = if (addLeft()) spacing() else 0
    override val topSpacing: Int get() = if (addTop()) spacing() else 0
    override val rightSpacing: Int get() = if (addRight()) spacing() else 0
    override val bottomSpacing: Int get() = if (addBottom()) spacing() else 0

    private fun spacing(): Int = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_extra)
}
