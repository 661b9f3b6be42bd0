package com.library.zomato.ordering.searchv14.renderers

import app.library.core.ordering.search.AutoSuggestInteraction
import com.library.zomato.ordering.searchv14.data.AutoSuggestData

/** A recent search in the list: a tap opens the link it opened before. */
class AutoSuggestTextRenderer(private val interaction: AutoSuggestInteraction) :
    TextRowRenderer<AutoSuggestData.RecentSearchData>(AutoSuggestData.RecentSearchData::class.java) {
    override fun text(item: AutoSuggestData.RecentSearchData) = item.text
    override fun onTap(item: AutoSuggestData.RecentSearchData) =
        item.deeplink?.let { link -> { interaction.handleDeeplinkAction(link, item, null, null) } }
}
