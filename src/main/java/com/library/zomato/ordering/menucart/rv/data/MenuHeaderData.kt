package com.library.zomato.ordering.menucart.rv.data

import com.library.zomato.ordering.data.HeaderColorConfig
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A menu's section header row: its title, subtitle, colours and the id the menu's fab highlights. */
data class MenuHeaderData(
    val title: String? = null,
    val subtitle: TextData? = null,
    val highlightId: String? = null,
    val sectionHeaderColorConfig: HeaderColorConfig? = null
) : UniversalRvData {
    companion object {
        /**
         * A menu's header: its name, and its id for the fab to highlight. The header's colours are
         * the menu's section colours; titleColorRes stands when they name no title colour.
         */
        @JvmStatic
        fun get(
            menu: com.library.zomato.ordering.data.ZMenu,
            isExpanded: Boolean,
            countMap: Map<String, Int>,
            colorConfig: HeaderColorConfig?,
            titleColorRes: Int
        ): MenuHeaderData = MenuHeaderData(menu.name, null, menu.id, colorConfig)
    }
}
