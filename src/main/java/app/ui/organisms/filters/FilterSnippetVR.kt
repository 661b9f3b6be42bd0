package app.ui.organisms.filters

import app.ui.snippets.renderers.base.SnippetKindVR
import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import com.zomato.ui.lib.data.text.TextData

/** Snippet kinds that the menu page lists (see SnippetKindVR: their data is not in the tree yet). */
class FilterSnippetVR(interaction: BaseSnippetInteractionProvider?) : SnippetKindVR<FilterSnippetVR.Data>(Data::class.java) {
    class Data(title: TextData? = null, subtitle: TextData? = null) : Row(title, subtitle)
}
