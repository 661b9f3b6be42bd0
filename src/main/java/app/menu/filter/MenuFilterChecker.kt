package app.menu.filter

import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.models.MenuFilter

/** Which dishes a menu's filter lets through, and the matchers a menu search tries, in order. */
interface MenuFilterChecker {
    fun isItemAllowed(item: ZMenuItem, filter: MenuFilter?, isRecommendation: Boolean = false): Boolean

    fun getSearchMatchers(): List<SearchMatcher>
}

/** One way a dish matches a search text (its name, its description ...). */
interface SearchMatcher {
    fun matches(item: ZMenuItem, query: String): Boolean
}
