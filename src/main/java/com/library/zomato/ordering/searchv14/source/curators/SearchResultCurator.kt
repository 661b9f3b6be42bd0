package com.library.zomato.ordering.searchv14.source.curators

/** Builds a results list from a results page; its pill rows are told apart by list type. */
class SearchResultCurator {
    enum class PillsListType { MIXED_PILLS }
}
