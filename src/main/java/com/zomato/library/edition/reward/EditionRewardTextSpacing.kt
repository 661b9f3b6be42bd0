/*
 * Tells the spacing configuration which positions hold a text item: it returns true only when the
 * adapter item at pos is ZTextViewItemRendererData.
 */
package com.zomato.library.edition.reward

import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

class EditionRewardTextSpacing(
    private val adapter: UniversalAdapter,
) : ((Int) -> Boolean) {

    override fun invoke(pos: Int): Boolean = adapter.getItem(pos) is ZTextViewItemRendererData
}
