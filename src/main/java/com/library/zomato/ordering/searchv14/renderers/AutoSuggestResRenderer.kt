package com.library.zomato.ordering.searchv14.renderers

import app.library.core.ordering.search.AutoSuggestInteraction
import com.zomato.ui.lib.organisms.snippets.imagetext.type24.ImageTextSnippetDataType24

/** A restaurant row of the blank state: its title and subtitle. */
class AutoSuggestResRenderer(private val interaction: AutoSuggestInteraction) :
    TextRowRenderer<ImageTextSnippetDataType24>(ImageTextSnippetDataType24::class.java) {
    override fun text(item: ImageTextSnippetDataType24) = listOfNotNull(item.titleData?.text, item.subtitleData?.text).joinToString("\n")
}
