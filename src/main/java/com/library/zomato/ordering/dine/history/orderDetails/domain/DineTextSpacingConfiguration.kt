/*
 * Gives items page-side padding on the top, left and right and femto padding on the bottom. Each
 * getter reads its dimension resource again on every access instead of caching it.
 */
package com.library.zomato.ordering.dine.history.orderDetails.domain

import com.library.zomato.ordering.R
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration

import lib.common.utils.helpers.ResourceUtils

class DineTextSpacingConfiguration : SpacingConfiguration {
    override val topSpacing: Int get() = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_page_side)

    override val bottomSpacing: Int get() = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_femto)

    override val leftSpacing: Int get() = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_page_side)

    override val rightSpacing: Int get() = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_page_side)
}
