package app.ui.common.renderers

import app.ui.snippets.renderers.base.SnippetKindVR
import com.zomato.ui.lib.data.text.TextData

/** Snippet kinds that the menu page lists (see SnippetKindVR: their data is not in the tree yet). */
class OfferRenderer() : SnippetKindVR<OfferRenderer.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
