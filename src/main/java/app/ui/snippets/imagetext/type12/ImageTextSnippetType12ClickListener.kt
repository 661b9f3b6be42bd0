package app.ui.snippets.imagetext.type12

import com.zomato.ui.lib.organisms.snippets.imagetext.type12.ImageTextSnippetDataType12

/** Told when an image-text snippet of type 12 is tapped. */
interface ImageTextSnippetType12ClickListener {
    fun onSnippetClicked(data: ImageTextSnippetDataType12)
}
