package com.library.zomato.ordering.menucart.models

import app.ordering.lib.core.menucart.repo.MenuCartInitModel
import com.library.zomato.ordering.data.ZMenuInfo
import java.io.Serializable

/** The dish filters applied on a menu: each a set of dish-type codes (with their recommended filters), combined as its option says. */
class MenuFilter private constructor() : Serializable {
    val filters: List<FilterDTO> = ArrayList()

    /** The dish-type filters (veg, egg ...) that the menu's search row offers, when set. */
    var searchFilter: List<com.library.zomato.ordering.searchv14.filterv14.data.FilterObject.FilterItem>? = null

    /** Whether the user applied a filter (rather than none being set yet). */
    var isUserApplied: Boolean = false

    fun addFilter(filter: FilterDTO) {
        (filters as ArrayList<FilterDTO>).add(filter)
        isUserApplied = true
    }

    enum class FilterOptions { AND, OR }

    class FilterDTO(val options: FilterOptions, val codeAndRecommendedFiltersMap: HashMap<String, List<String>?>) : Serializable

    companion object {
        /** The filter of a menu as it opens: none applied until the user picks one. */
        @JvmStatic
        fun create(menuInfo: ZMenuInfo, initModel: MenuCartInitModel): MenuFilter = MenuFilter()
    }
}
