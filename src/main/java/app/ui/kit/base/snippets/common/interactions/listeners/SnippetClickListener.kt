package app.ui.kit.base.snippets.common.interactions.listeners

import com.zomato.ui.lib.organisms.snippets.imagetext.v2type19.V2ImageTextSnippetDataType19

/** Taps on snippets, passed to the screen that shows them. */
interface SnippetClickListener {
    fun onZV2ImageTextSnippetType19Clicked(data: V2ImageTextSnippetDataType19?)
}
