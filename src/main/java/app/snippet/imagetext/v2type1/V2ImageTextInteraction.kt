/*
 * Declares the click callback a V2ImageTextSnippetView forwards its bound snippet data to.
 */
package app.snippet.imagetext.v2type1

import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type1.V2ImageTextSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.interactions.BaseInteraction

interface V2ImageTextInteraction: BaseInteraction {
    fun onImageTextType1V2Click (snippetData: V2ImageTextSnippetDataType1?)
}
