package com.zomato.ui.lib.data.ads.admob

import com.library.zomato.ordering.crystalrevolution.data.CrystalSnippetItemsData
import com.zomato.ui.lib.organisms.snippets.models.SnippetItemListResponse
import com.zomato.ui.lib.snippets.SnippetConfig
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** Ad sections of a page: a list snippet whose snippet type is an ad's ("ad_..."), shown as one row, its first ad. */
object AdMobUtil {
    fun isAdDataApplicable(item: CrystalSnippetItemsData): Boolean =
        item.snippetData is SnippetItemListResponse<*> && item.layoutConfig?.snippetType?.startsWith("ad_") == true

    fun getAdDataRvItem(data: SnippetItemListResponse<*>, snippetType: String?, snippetConfig: SnippetConfig?): UniversalRvData? =
        data.itemList?.firstOrNull() as? UniversalRvData
}
