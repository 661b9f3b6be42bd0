package app.ordering.internal.core.menucart.curators

import app.snippet.curator.SnippetCurator
import com.library.zomato.ordering.data.ZMenuInfo
import com.zomato.ui.lib.snippets.SnippetResponseData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The rows of snippets that the menu and cart show (snippets the backend sent; rows as they are). */
object MenuCurator {
    @JvmStatic
    fun getSnippetsRvData(models: List<Any?>): List<UniversalRvData> =
        SnippetCurator.curateSnippets(models.filterIsInstance<SnippetResponseData>()) + models.filterIsInstance<UniversalRvData>()

    /** Readies a menu that came from another page's request: drops the empty entries of its tabs, menus and categories. */
    @JvmStatic
    fun curate(menuInfo: ZMenuInfo) {
        menuInfo.menuTabs?.removeAll { it == null }
        menuInfo.menuTabs?.forEach { it.menus?.removeAll { menu -> menu == null } }
        menuInfo.menus?.removeAll { it == null }
        (menuInfo.menuTabs.orEmpty().flatMap { it.menus.orEmpty() } + menuInfo.menus.orEmpty()).filterNotNull().forEach { menu ->
            menu.categories?.removeAll { it == null }
            menu.categories?.forEach { it.items?.removeAll { item -> item == null } }
        }
    }
}
