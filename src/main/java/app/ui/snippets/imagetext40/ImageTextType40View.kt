package app.ui.snippets.imagetext40

import com.zomato.ui.lib.organisms.snippets.imagetext.type40.ImageTextSnippetDataType40

/** The image-text snippet of type 40, as a list hears its taps. */
object ImageTextType40View {
    interface Interaction {
        fun onType40ItemClicked(item: ImageTextSnippetDataType40?)
    }
}
