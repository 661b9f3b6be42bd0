package com.library.zomato.ordering.dine.history.orderDetails.domain

import com.library.zomato.ordering.R
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration

import lib.common.utils.helpers.ResourceUtils

/**
 * Page-side inset on top, left and right, but only a femto gap below, so consecutive text rows sit
 * close together.
 */
class DineTextSpacingConfiguration : SpacingConfiguration {
    override fun getTopSpacing(): Int = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_page_side)

    override fun getBottomSpacing(): Int = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_femto)

    override fun getLeftSpacing(): Int = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_page_side)

    override fun getRightSpacing(): Int = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_page_side)
}
