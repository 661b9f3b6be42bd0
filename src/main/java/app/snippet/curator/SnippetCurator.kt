package app.snippet.curator

import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.zbutton.ZCollapsibleButtonRendererData
import com.zomato.ui.lib.organisms.snippets.models.SnippetItemListResponse
import com.zomato.ui.lib.snippets.SnippetResponseData
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * Turns a page's snippets into the rows of a list: a snippet's own data is a row; a list that
 * collapses (layout_config.collapsed_count) shows its first items while collapsed, then the
 * expand / collapse button that names it (its id, else its position in the page); any other list
 * is a horizontal rail. Snippets of a type the app doesn't know are left out.
 */
object SnippetCurator {

    @JvmStatic
    @JvmOverloads
    fun curateSnippets(
        snippets: List<SnippetResponseData>?,
        appliedFilter: Any? = null,
        shouldPaginate: Boolean = false
    ): List<UniversalRvData> {
        val rows = ArrayList<UniversalRvData>()
        snippets?.forEachIndexed { position, snippet ->
            when (val data = snippet.snippetData) {
                is SnippetItemListResponse<*> -> {
                    val items = data.itemList.orEmpty().filterIsInstance<UniversalRvData>()
                    val collapsedCount = snippet.layoutData?.collapsedCount
                    if (collapsedCount == null) {
                        rows.add(HorizontalRvData(items))
                    } else {
                        val expanded = snippet.layoutData.isExpanded
                        rows.addAll(if (expanded) items else items.take(collapsedCount))
                        val action = ActionItemData(snippetIdentifier = data.id ?: position.toString())
                        rows.add(ZCollapsibleButtonRendererData(action, expanded))
                    }
                }
                is UniversalRvData -> rows.add(data)
            }
        }
        return rows
    }
}
