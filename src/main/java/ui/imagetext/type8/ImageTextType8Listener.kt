/*
 * Callback through which the type 8 image-text view reports taps.
 */
package ui.imagetext.type8

import com.zomato.ui.lib.organisms.snippets.imagetext.type8.ImageTextSnippetDataType8

interface ImageTextType8Listener {
    fun onImageTextType8Click(snippetData: ImageTextSnippetDataType8?)
}
