package com.application.zomato.red.screens.search.recyclerview

import com.zomato.ui.lib.organisms.snippets.viewpager.type1.ViewPagerSnippetType1Data
import lib.ui.data.rv.SavedAddress

/** The membership's benefits as pages of a pager (type 151, ViewPagerBenefitViewHolder). */
class GoldMembershipBenefitSectionRVData(val data: ViewPagerSnippetType1Data?) : SavedAddress {
    override fun getType(): Int = 151
}
