/*
 * Callbacks through which the type 22 image-text view reports taps and first impressions of its
 * data.
 */
package ui.imagetext.type22

import com.zomato.ui.lib.organisms.snippets.imagetext.type22.ImageTextSnippetDataType22

interface ImageTextType22Listener {
    fun onImageTextType22Click(snippetData: ImageTextSnippetDataType22?)
    fun onImageTextType22Impression(snippetData: ImageTextSnippetDataType22?)
}
