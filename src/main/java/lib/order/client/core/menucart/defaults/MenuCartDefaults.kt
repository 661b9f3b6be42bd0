package lib.order.client.core.menucart.defaults

import app.menu.filter.MenuFilterChecker
import app.menu.filter.SearchMatcher
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.models.MenuFilter

/**
 * The menu's default filter rules: a dish passes each applied filter when its tags hold any (OR)
 * or all (AND) of the filter's codes; a search matches a dish's name first, then its description.
 */
class MenuCartDefaults private constructor() : MenuFilterChecker {

    override fun isItemAllowed(item: ZMenuItem, filter: MenuFilter?, isRecommendation: Boolean): Boolean {
        val tags = item.tagSlugs.orEmpty() + item.tags.orEmpty()
        return filter?.filters.orEmpty().all { dto ->
            val codes = dto.codeAndRecommendedFiltersMap.keys
            codes.isEmpty() || when (dto.options) {
                MenuFilter.FilterOptions.AND -> tags.containsAll(codes)
                MenuFilter.FilterOptions.OR -> codes.any { it in tags }
            }
        }
    }

    override fun getSearchMatchers(): List<SearchMatcher> = MATCHERS

    private class TextMatcher(val text: (ZMenuItem) -> String?) : SearchMatcher {
        override fun matches(item: ZMenuItem, query: String): Boolean =
            text(item)?.contains(query.trim(), ignoreCase = true) == true
    }

    companion object {
        private val MATCHERS: List<SearchMatcher> = listOf(TextMatcher { it.name }, TextMatcher { it.desc })

        @JvmStatic
        val instance = MenuCartDefaults()
    }
}
