package com.library.zomato.ordering.crystalrevolutionNew.data

import com.library.zomato.ordering.crystalrevolution.util.RVType
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import shared.commons.ui.lib.organisms.snippets.separator.SeparatorRemovalData

/** Changes that the order page's view model asks one of its two lists (rvType) to make. */
sealed class AdapterEventData(val rvType: RVType?) {
    /** Drop a section's row, with the separators above or below it when flagged. */
    class RemoveItem(val item: Any?, val hasTopSeparator: Boolean, val hasBottomSeparator: Boolean,
                     val identifier: String?, rvType: RVType?) : AdapterEventData(rvType)

    /** Put a section's rows back at position. */
    class InsertItems(val items: List<Any>, val position: Int, val identifier: String?,
                      rvType: RVType?) : AdapterEventData(rvType)

    /** Drop a row with its separators as the removal data says. */
    class RemoveItemFromAdapterEventData(val data: SeparatorRemovalData, rvType: RVType?) : AdapterEventData(rvType)
}
