package app.ui.snippets.imagetext13

import com.zomato.ui.lib.organisms.snippets.imagetext.type13.ImageTextSnippetDataType13
import com.zomato.ui.lib.organisms.snippets.imagetext.type35.ImageTextSnippetDataType35

/** The image-text snippets of types 13 and 35, as a list hears their taps. */
object ImageTextType13View {
    interface Interaction {
        fun OnImageTextSnippetClicked13(data: ImageTextSnippetDataType13)

        fun onImageTextType35Click(ImageTextSnippetDataType35: ImageTextSnippetDataType35?)
    }
}
