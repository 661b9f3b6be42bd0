package app.nutrition.curator

import com.zomato.ui.lib.snippets.SnippetResponseData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** Turns a research page's snippets into the rows of its list. */
interface ResearchCurator {
    fun curate(results: List<SnippetResponseData>?): List<UniversalRvData>
}

/** Each snippet whose type the app reads becomes one row, in the page's order; the others are dropped. */
class ResearchCuratorImpl : ResearchCurator {
    override fun curate(results: List<SnippetResponseData>?): List<UniversalRvData> =
        results.orEmpty().mapNotNull { it.snippetData as? UniversalRvData }
}
