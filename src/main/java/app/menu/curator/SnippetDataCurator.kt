package app.menu.curator

import app.snippet.curator.SnippetCurator
import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import com.zomato.ui.lib.snippets.SnippetResponseData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The menu's snippets as rows (the shared SnippetCurator's rows), and the renderers of the rows nested in its rails. */
object SnippetDataCurator {

    @JvmStatic
    fun curateSnippets(snippets: List<SnippetResponseData?>?): List<UniversalRvData> =
        SnippetCurator.curateSnippets(snippets?.filterNotNull())

    /** A rail's items are the menu's dish rows, the old promo rail's promos and the snippets' rows. */
    @JvmStatic
    fun getNestedRenderers(
        communicator: MenuSnippetInteraction,
        snippetInteractionProvider: BaseSnippetInteractionProvider
    ): MutableList<UniversalRenderer<*, *>> = mutableListOf(
        app.menu.renderers.MenuItemVR(communicator),
        app.menu.renderers.MenuItemWithImageVR(communicator),
        app.menu.renderers.MenuPromoVR(communicator)
    )
}
