package com.zomato.ui.lib.organisms.snippets.viewpager.generic

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.modules.ui.lib.utils.rv.renderers.KitRowData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.organisms.snippets.viewpager.base.BaseViewPagerSnippetData
import java.io.Serializable

/** A pager of cards. */
class ViewPagerGenericSnippetData(
    @SerializedName("items") @Expose override val items: MutableList<ViewPagerGenericSnippetItemData>? = mutableListOf()
) : BaseViewPagerSnippetData<ViewPagerGenericSnippetItemData>, Serializable

/** A page of the pager: a card with its title and subtitle, and its margins. */
open class ViewPagerGenericSnippetItemData : KitRowData() {
    var layoutConfigData: LayoutConfigData? = null
}
