package app.menu.details

import app.menu.curator.MenuHeaderInteraction
import app.ui.snippets.renderers.base.SnippetKindVR
import com.zomato.ui.lib.data.text.TextData

/** Snippet kinds that the menu page lists (see SnippetKindVR: their data is not in the tree yet). */
class RecommendedItemVR(communicator: MenuHeaderInteraction?, viewType: Int = 0) : SnippetKindVR<RecommendedItemVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
