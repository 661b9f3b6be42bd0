package app.common.ui.lib.organisms.snippets.imagetext.interaction

import com.zomato.ui.lib.organisms.snippets.imagetext.v2type15.V2ImageTextSnippetDataType15

/** Taps on a v2 image-text type-15 snippet: the snippet itself, or its right action. */
interface V2ImageTextSnippetType15Interaction {
    fun onImageTextType15V2ActionClick(type: V2ImageTextSnippetDataType15?)
    fun onImageTextType15V2RightActionClick(type: V2ImageTextSnippetDataType15?)
}
