package com.library.zomato.ordering.searchv14.renderers

import app.library.core.ordering.search.AutoSuggestInteraction
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type19.V2ImageTextSnippetDataType19

/** A blank-state row of the v2 type 19 snippet: its title and subtitle. */
class AutoSuggestDeeplinkRenderer(private val interaction: AutoSuggestInteraction) :
    TextRowRenderer<V2ImageTextSnippetDataType19>(V2ImageTextSnippetDataType19::class.java) {
    override fun text(item: V2ImageTextSnippetDataType19) = listOfNotNull(item.titleData?.text, item.subtitleData?.text).joinToString("\n")
}
