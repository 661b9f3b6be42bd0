package com.library.zomato.ordering.searchv14.source.curators

import com.zomato.ui.lib.snippets.SnippetResponseData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** Builds a results list from a results page; its pill rows are told apart by list type. */
class SearchResultCurator {
    enum class PillsListType { MIXED_PILLS }

    companion object {
        /** The rows of a results page: each snippet whose data a list can show, in the server's order. */
        fun curate(listResModel: List<SnippetResponseData>?): List<UniversalRvData> =
            listResModel.orEmpty().mapNotNull { it.snippetData as? UniversalRvData }
    }
}
