/*
 * Hands the data of a GoldTabbedPlanSectionRVData to the TabbedPlanSnippet root view after the
 * base bind. A null item passes null to setData, and an item of another type throws
 * ClassCastException.
 */
package app.gold.plan.viewholders

import com.application.zomato.red.screens.search.recyclerview.GoldTabbedPlanSectionRVData
import lib.ui.core.rv.base.ViewHolderBase
import lib.ui.core.snippets.tabs.TabbedPlanSnippet

class TabbedPlanViewHolder(val view: TabbedPlanSnippet) : ViewHolderBase<Any?, Any?>(view) {

    override fun bind(item: Any?) {
        val data = item as GoldTabbedPlanSectionRVData?
        super.bind(item)
        view.setData(data?.data)
    }

    interface TabbedPlanCallback : TabbedPlanSnippet.Interaction

    companion object
}
