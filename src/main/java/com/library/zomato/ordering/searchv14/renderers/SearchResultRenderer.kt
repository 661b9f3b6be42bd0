package com.library.zomato.ordering.searchv14.renderers

import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import com.zomato.ui.lib.organisms.snippets.imagetext.type3.ImageTextSnippetDataType3

/** A search result (a restaurant): its title and subtitle; a tap runs its click action (its menu's link). */
class SearchResultRenderer(private val interaction: BaseSnippetInteractionProvider?) :
    TextRowRenderer<ImageTextSnippetDataType3>(ImageTextSnippetDataType3::class.java) {
    override fun text(item: ImageTextSnippetDataType3) = listOfNotNull(item.titleData?.text, item.subtitleData?.text).joinToString("\n")
    override fun onTap(item: ImageTextSnippetDataType3) = item.clickAction?.let { action -> { interaction?.fireAction(action, item) ?: Unit } }
}
