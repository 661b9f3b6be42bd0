package app.home.listeners

import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import app.platform.ui.lib.organisms.snippets.renderers.ListContentRenderer
import app.platform.ui.lib.organisms.snippets.renderers.ListHeaderRenderer
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.viewrenderer.SectionHeaderVR

/** The renderers of the app's home lists: the rows all of them share, then the screen's own. */
object SearchAdapterFactory {

    /** Section headers (their buttons go to the interaction when it takes them), then renderers. */
    fun createHomeListAdapter(
        interaction: BaseSnippetInteractionProvider?,
        renderers: List<UniversalRenderer<*, *>?>
    ): List<UniversalRenderer<*, *>?> =
        listOf(SectionHeaderVR(interaction as? SectionHeaderVR.Interaction)) + renderers

    /** The rows of a page without rails of its own: headers and each snippet's title and subtitle. */
    fun getDefaultTypes(interactionProvider: BaseSnippetInteractionProvider?): List<UniversalRenderer<*, *>?> =
        createHomeListAdapter(interactionProvider, listOf(ListHeaderRenderer(), ListContentRenderer()))
}
