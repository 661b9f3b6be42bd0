package app.ordering.internal.core.menucart.curators

import app.snippet.curator.SnippetCurator
import com.zomato.ui.lib.snippets.SnippetResponseData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The rows of snippets that the menu and cart show (snippets the backend sent; rows as they are). */
object MenuCurator {
    @JvmStatic
    fun getSnippetsRvData(models: List<Any?>): List<UniversalRvData> =
        SnippetCurator.curateSnippets(models.filterIsInstance<SnippetResponseData>()) + models.filterIsInstance<UniversalRvData>()
}
