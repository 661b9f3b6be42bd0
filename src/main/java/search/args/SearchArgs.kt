package search.args

import android.os.Bundle
import com.application.zomato.search.nitrosearchsuggestions.model.data.model.SearchSuggestion
import com.library.zomato.ordering.nitro.tabbed.filter.data.FilterData
import com.zomato.android.book.models.TableFinderData

/**
 * Arguments for search, also readable from a [Bundle]
 */
class SearchArgs(

    /**
     * [String] key for search view type
     */
    type: String? = "",

    /**
     * A [String] that contains the search query text
     */
    searchQuery: String? = "",

    /**
     * [String] key for search title [optional]
     */
    searchTitle: String? = "",

    /**
     * [String] to define the source from where you are opening the search results
     */
    source: String? = "",

    /**
     * [TableFinderData] for the search
     */
    tableFinderData: TableFinderData? = null,

    /**
     * [FilterData] that contains the filter you want to apply
     */
    filterData: FilterData? = null,

    /**
     * [FilterData] to pass as the selected filtered data
     */
    selectedFilterData: FilterData? = null,

    /**
     * [SearchSuggestion] search item
     */
    suggestion: SearchSuggestion? = null,

    /**
     * A [String] for search params
     */
    searchParams: String? = "",

    /**
     * A [String] Surge Ads Source
     */
    surgeAdsSource: String? = "",

    triggerPage: String? = "",

    triggerIdentifier: String? = "",

    genericParams: String? = "",

    /**
     * A [Int] entity_id value
     */
    entityId: Int? = null,

    /**
     * A [String] entity_type
     */
    entityType: String? = null
) {

    /**
     * Reads every argument from the bundle. A null bundle yields null for every field, not the
     * empty-string defaults of the primary constructor. When the bundle exists but lacks
     * entity_id, entityId becomes 0 rather than null, and a missing entity_type becomes an empty
     * string. Only the title is trimmed.
     */
    constructor(bundle: Bundle?) : this(
        bundle?.getString(TYPE_KEY, ""),
        bundle?.getString(SEARCH_QUERY_KEY, ""),
        bundle?.getString(SEARCH_TITLE_KEY)?.trim(),
        bundle?.getString(SOURCE_KEY),
        bundle?.getSerializable(TABLE_FINDER_INFO_KEY) as? TableFinderData,
        bundle?.getSerializable(FILTER_DATA_KEY) as? FilterData,
        bundle?.getSerializable(FILTER_DATA_KEY) as? FilterData,
        bundle?.getSerializable(SEARCH_SUGGESTION_KEY) as? SearchSuggestion,
        bundle?.getString(SEARCH_PARAMS_KEY, ""),
        bundle?.getString("SURGE_ADS_SOURCE", ""),
        bundle?.getString("trigger_page", ""),
        bundle?.getString("trigger_identifier", ""),
        bundle?.getString("generic_params", ""),
        bundle?.getInt("entity_id", 0),
        bundle?.getString("entity_type", "")
    )

    /**
     * Callers must store values under these exact strings. The surge ads, trigger, generic params
     * and entity keys are literals in the secondary constructor instead.
     */
    companion object {
        /**
         * Key for filter data in the bundle
         */
        const val FILTER_DATA_KEY = "BUNDLE_KEY_FILTER_DATA"

        /**
         * Key for source in bundle
         */
        const val SOURCE_KEY = "BUNDLE_KEY_SOURCE"

        /**
         * Key for table finder data in the bundle
         */
        const val TABLE_FINDER_INFO_KEY = "TABLE_FINDER_INFO"

        /**
         * Key for search suggestion for searchData
         */
        const val SEARCH_SUGGESTION_KEY = "BUNDLE_KEY_SEARCH_SUGGESTION "

        /**
         * Key for search params
         */
        const val SEARCH_PARAMS_KEY = "EXTRA_SEARCH_PARAMS"

        /**
         * Key for the search view type in the bundle
         */
        const val TYPE_KEY = "type"

        /**
         * key for search query string in the bundle
         */
        const val SEARCH_QUERY_KEY = "search_query"

        // The value read for this key is trimmed before use.
        const val SEARCH_TITLE_KEY = "search_title"
    }
}
