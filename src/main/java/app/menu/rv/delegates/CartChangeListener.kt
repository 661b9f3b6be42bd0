package app.menu.rv.delegates

import app.menu.curator.MenuHeaderInteraction
import app.ui.snippets.renderers.base.SnippetKindVR
import com.zomato.ui.lib.data.text.TextData

/** Snippet kinds that the menu page lists (see SnippetKindVR: their data is not in the tree yet). */
class CartChangeListener(communicator: MenuHeaderInteraction? = null) : SnippetKindVR<CartChangeListener.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
