/*
 * Hands the data of a GoldMembershipBenefitSectionRVData to the ZViewPagerSnippetType1 root view
 * after the base bind; a null item passes null to setData.
 */
package app.gold.plan.viewholders

import com.application.zomato.red.screens.search.recyclerview.GoldMembershipBenefitSectionRVData
import com.zomato.ui.lib.organisms.snippets.viewpager.type1.ZViewPagerSnippetType1
import lib.ui.core.rv.base.ViewHolderBase

class ViewPagerBenefitViewHolder(val view: ZViewPagerSnippetType1)
    : ViewHolderBase<Any?, Any?>(view) {

    override fun bind(item: Any?) {
        val data = item as GoldMembershipBenefitSectionRVData?
        super.bind(item)
        view.setData(data?.data)
    }

    /**
     * Lets callers implement the snippet's Interaction under this holder's name, adding no members
     * of its own.
     */
    interface ViewPagerCallback : ZViewPagerSnippetType1.Interaction

    companion object
}
