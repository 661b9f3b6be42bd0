/*
 * Implements the type-12 image-text snippet click callback with an empty body, so the clicked data
 * is never read.
 */
package app.edition.dashboard.listeners

import app.ui.snippets.imagetext.type12.ImageTextSnippetType12ClickListener
import com.zomato.ui.lib.organisms.snippets.imagetext.type12.ImageTextSnippetDataType12

class SnippetClickListener : ImageTextSnippetType12ClickListener {
    override fun onSnippetClicked(data: ImageTextSnippetDataType12) {
        // Clicks on these snippets are ignored.
    }
}
