package com.library.zomato.ordering.searchv14.data

import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** The rows of the search suggestions screen that its own state makes (not the backend's snippets). */
class AutoSuggestData {
    /** A search the user made: what was searched and, for a tapped suggestion, the link it opened. */
    data class RecentSearchData(val text: String, val deeplink: String? = null) : UniversalRvData, Serializable,
        UniversalAdapter.SuggestIdHolder {
        override val suggestId: String
            get() = text
    }
}
