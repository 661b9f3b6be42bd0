/*
 * Wraps tabbed plan data as a list item whose view type is always 152.
 */
package com.application.zomato.red.screens.search.recyclerview

import lib.ui.core.snippets.tabs.TabbedPlanSnippetData
import lib.ui.data.rv.SavedAddress

/** Plans under tabs (type 152, TabbedPlanViewHolder). */
class GoldTabbedPlanSectionRVData(val data: TabbedPlanSnippetData?) : SavedAddress {
    override fun getType(): Int = 152
}
