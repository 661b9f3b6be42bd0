package com.zomato.ui.lib.organisms.snippets.viewpager.type1

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.organisms.snippets.viewpager.base.BaseViewPagerSnippetData

/** The pages of a type-1 pager snippet: each a title and a subtitle. */
class ViewPagerSnippetType1Data(@SerializedName("items") override val items: MutableList<Page>? = null) :
    BaseViewPagerSnippetData<ViewPagerSnippetType1Data.Page> {

    class Page(@SerializedName("title") val title: String? = null, @SerializedName("subtitle") val subtitle: String? = null)
}
