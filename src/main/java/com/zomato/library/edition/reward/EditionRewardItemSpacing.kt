/*
 * Maps an adapter position to a pixel spacing for the reward list, chosen by the type of the item
 * at that position; EditionRewardSpacingConfiguration passes it on as itemSpacing.
 */
package com.zomato.library.edition.reward

import lib.common.utils.helpers.ResourceUtils
import com.zomato.library.edition.R
import com.zomato.library.edition.misc.models.EditionButtonData
import com.zomato.library.edition.misc.models.EditionImageTextSnippetType3Data
import com.zomato.library.edition.onboarding.models.EditionCardDisplayModel
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type25.ZV2ImageTextSnippetDataType25
import com.zomato.ui.lib.organisms.snippets.viewpager.generic.ViewPagerGenericSnippetData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData

class EditionRewardItemSpacing(
    private val adapter: UniversalAdapter,
) : (Int) -> Int {

    /**
     * The item is read from the adapter at call time, so the answer follows the current data. The
     * five listed types share dimen_0 and the type 25 snippet gets sushi_spacing_alone. Every
     * other item, including a null one, falls to sushi_spacing_base.
     */
    override fun invoke(position: Int): Int {
        val listItem = adapter.getItem(position)
        return when (listItem) {
            is EditionImageTextSnippetType3Data,
            is HorizontalRvData,
            is ViewPagerGenericSnippetData,
            is EditionCardDisplayModel,
            is EditionButtonData,
            -> ResourceUtils.getDimensionPixelOffset(R.dimen.dimen_0)
            is ZV2ImageTextSnippetDataType25 -> ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_alone)
            else -> ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_base)
        }
    }
}
