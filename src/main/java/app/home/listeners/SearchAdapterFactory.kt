package app.home.listeners

import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import app.platform.ui.lib.organisms.snippets.renderers.ListContentRenderer
import app.platform.ui.lib.organisms.snippets.renderers.ListHeaderRenderer
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.library.zomato.ordering.searchv14.renderers.SearchResultRenderer
import com.library.zomato.ordering.searchv14.viewmodels.SearchViewModel
import com.zomato.ui.lib.utils.rv.viewrenderer.SectionHeaderVR

/** The renderers of the app's home lists: the rows all of them share, then the screen's own. */
object SearchAdapterFactory {

    /** Section headers (their buttons go to the interaction when it takes them), then renderers. */
    fun createHomeListAdapter(
        interaction: BaseSnippetInteractionProvider?,
        renderers: List<UniversalRenderer<*, *>?>
    ): List<UniversalRenderer<*, *>?> =
        listOf(SectionHeaderVR(interaction as? SectionHeaderVR.Interaction)) + renderers

    /** The search suggestions' rows: the screen's renderers, then its pill rows, then the default rows. */
    fun getAutoSuggestRenderers(
        interactionProvider: Any?,
        renderers: List<UniversalRenderer<*, *>?>,
        pillRenderers: List<UniversalRenderer<*, *>?>
    ): List<UniversalRenderer<*, *>?> = renderers + pillRenderers + getDefaultTypes(interactionProvider as? BaseSnippetInteractionProvider)

    /** The search results' rows: the page's renderers and pill rows, its results (whose taps the view model's snippet interaction runs), then the default rows. */
    fun getSnippetRenderers(
        interaction: SearchViewModel,
        renderers: List<UniversalRenderer<*, *>?>,
        pillRenderers: List<UniversalRenderer<*, *>?>
    ): List<UniversalRenderer<*, *>?> =
        renderers + pillRenderers + SearchResultRenderer(interaction.snippetInteractionProvider) + app.search.separator.ResSeparatorRenderer() +
            getDefaultTypes(interaction.snippetInteractionProvider)

    /** The rows of a page without rails of its own: headers and each snippet's title and subtitle. */
    fun getDefaultTypes(interactionProvider: BaseSnippetInteractionProvider?): List<UniversalRenderer<*, *>?> =
        createHomeListAdapter(interactionProvider, listOf(ListHeaderRenderer(), ListContentRenderer()))

    /** The feedback page's rows: its renderers, made for the interactions in the list, then the default rows. */
    fun createRendererList(interaction: BaseSnippetInteractionProvider?, interactions: List<Any?>): List<UniversalRenderer<*, *>?> =
        com.library.zomato.ordering.feedback.snippets.FeedbackRenderers.of(interactions) + getDefaultTypes(interaction)
}
