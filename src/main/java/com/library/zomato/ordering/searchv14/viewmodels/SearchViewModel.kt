/*
 * Loads the search results page and reports it through dataProvider as loading, success or error.
 * Each public load picks a SearchRequestType and calls fetch. fetch builds the query map from the
 * extra params and the applied filter keys, sends the postback params as they stand, and builds
 * the rows on success. First pages also update the page-level LiveData and rebuild modalMap, the
 * filter row and the pill row from the server's filter info. Load-more pages add only curated
 * result rows. Filter changes, from the sheet or from clear-all, rewrite the applied flags and
 * reload.
 */
package com.library.zomato.ordering.searchv14.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.search.repo.SearchResultsRepo
import com.library.zomato.ordering.home.RequestType
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.library.zomato.ordering.nutrition.helpers.AccordionSnippetViewActionData
import com.library.zomato.ordering.searchv14.BaseSearchResultsRepo
import com.library.zomato.ordering.searchv14.SearchV14Activity
import com.library.zomato.ordering.searchv14.SearchV14Fragment
import com.library.zomato.ordering.searchv14.data.AutoSuggestionStateProviderData
import com.library.zomato.ordering.searchv14.data.HorizontalPillRvData
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import com.library.zomato.ordering.searchv14.renderers.FilterRenderer
import com.library.zomato.ordering.searchv14.data.SearchBarData
import com.library.zomato.ordering.searchv14.data.SearchData
import com.library.zomato.ordering.searchv14.filterv14.SearchTrackingHelperData
import com.library.zomato.ordering.searchv14.goldtoggle.ToggleData
import com.library.zomato.ordering.searchv14.source.curators.SearchResultCurator
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.action.ApiCallActionData
import com.zomato.ui.lib.data.interfaces.TitleDataProvider
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import commons.livedata.Event
import app.ordering.lib.main.filters.base.viewmodel.BaseFilterViewModel
import f.a.a.a.h.search.SearchCurator
import kotlinx.coroutines.channels.Channel
import lib.common.utils.helpers.Prefs
import lib.common.utils.network.ResponseCallback
import java.lang.ref.WeakReference

/**
 * The search results page's state: the results for the query and the app's location, a page at a
 * time (load more continues from the last page's postback params), with the filters applied.
 */
class SearchViewModel(
    private val initModel: SearchV14Activity.InitModel?,
    private val interaction: SearchViewInteraction,
    private val curator: SearchResultCurator,
    private val fragmentRef: WeakReference<SearchV14Fragment>,
    val snippetInteractionProvider: SnippetInteractionProvider,
    private val repo: BaseSearchResultsRepo = SearchResultsRepo()
) : BaseFilterViewModel() {

    /** What the results page does for its view model. */
    interface SearchViewInteraction {
        fun refreshOrLoadInitial()
        fun scrollToMixedPills()
        fun openOrderScheduling(actionData: ApiCallActionData?)
        fun getFragmentContext(): Context?
        fun onSearchReset()
    }

    enum class SearchRequestType { REFRESH, INITIAL, LOAD_MORE, FILTER }

    class Factory(
        private val initModel: SearchV14Activity.InitModel?,
        private val interaction: SearchViewInteraction,
        private val curator: SearchResultCurator,
        private val fragmentRef: WeakReference<SearchV14Fragment>,
        private val snippetInteractionProvider: SnippetInteractionProvider
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SearchViewModel(initModel, interaction, curator, fragmentRef, snippetInteractionProvider) as T
    }

    /**
     * Null when there is no init model.
     */
    val searchKeyword: String? get() = initModel?.query

    /**
     * Renamed on the JVM because the default getter name, getCurrentlyAppliedFilters, is also the
     * name of the method it reads.
     */
    @get:JvmName("appliedFilterKeys")
    val currentlyAppliedFilters: List<String> get() = getCurrentlyAppliedFilters()

    /**
     * Set at the start of each fetch, so while a request runs it names that request's type.
     */
    var requestType = SearchRequestType.INITIAL
        private set

    val goldToggleProvider = MutableLiveData<ToggleData?>()
    val billBoardProvider = MutableLiveData<SearchData.BillBoardInfo?>()
    val shouldHideSearchIcon = MutableLiveData<Boolean>()
    /** The rows of the page just loaded (success), a load running, or its failure's message (error). */
    val dataProvider = MutableLiveData<Resource<List<UniversalRvData>>>()
    val updateItemEvent = MutableLiveData<UniversalRvData>()
    val pageBgColorLD = MutableLiveData<ColorData?>()
    val headerDataLD = MutableLiveData<AutoSuggestionStateProviderData?>()
    val searchBarData = MutableLiveData<SearchBarData?>()
    val accordionSnippetActionDataChannel: Channel<AccordionSnippetViewActionData> = Channel()
    val openLoginPageEvent = MutableLiveData<Event<Unit>>()

    /** The first page, all filters as they are. */
    fun getInitialData() {
        // Reset before fetching, because fetch sends postBackParams as they stand.
        resetPostBackParams()
        fetch(SearchRequestType.INITIAL)
    }

    /** The first page again with the filters applied now. */
    fun getDataWithAppliedFilters() {
        resetPostBackParams()
        fetch(SearchRequestType.FILTER)
    }

    /** The next page, continuing from the last one. */
    fun getLoadMoreData() {
        // With nothing more to load, the call does nothing, not even a loading state.
        if (hasMore) fetch(SearchRequestType.LOAD_MORE)
    }

    fun refreshWithAppliedFilterOrGetInitalData() {
        // Uses FILTER when any item in modalMap is applied and INITIAL otherwise; both start from
        // the first page.
        if (modalMap.values.any { it.isApplied }) getDataWithAppliedFilters() else getInitialData()
    }

    /** A pill tapped: the results reload with the filters still applied. */
    override fun refreshWithAppliedFilters() = interaction.refreshOrLoadInitial()

    /** The filter sheet applied: exactly these keys are applied now, and the results reload. */
    fun applyFilterKeys(keys: Set<String>) {
        // All items of the current filter info, across containers and their sections.
        val items = filterItems(currentFilterInfo)
        modalMap.clear()
        items.forEach { item ->
            item.isApplied = item.key in keys
            // modalMap ends with only the applied, keyed items: keys {a} over items a, b and c,
            // with b applied before, leaves a applied, b and c not, and modalMap {a}. An item with
            // a null key is never applied.
            if (item.isApplied) item.key?.let { modalMap[it] = item }
        }
        // The reload goes through the screen's refreshOrLoadInitial, not straight to fetch.
        refreshWithAppliedFilters()
    }

    /**
     * For each container, its own items and then each section's items, in order; null lists count
     * as empty, and null info gives an empty list.
     */
    private fun filterItems(info: SearchData.FilterInfo?) = info?.filterDialogObject?.filterContainerList.orEmpty().flatMap { container ->
        container.filterItemList.orEmpty() + container.sectionalFilterList.orEmpty().flatMap { it.filterItemList.orEmpty() }
    }

    override fun onFilterDialogClearAllClicked() {
        // The flags are cleared, but the entries stay in modalMap until a first-page success
        // rebuilds it.
        modalMap.values.forEach { it.isApplied = false }
        getDataWithAppliedFilters()
    }

    /**
     * No tracking data is given for this screen's filter dialog.
     */
    override fun getFilterTrackingData(): SearchTrackingHelperData? = null

    /**
     * FilterRenderer shows the sheet only if this context is a FragmentActivity.
     */
    override fun injectDialogContext(): Context? = interaction.getFragmentContext()

    /** An updated row replaces the shown row it stands for (the same class and title). */
    fun shouldUpdateItem(old: UniversalRvData, new: UniversalRvData): Boolean =
        old.javaClass == new.javaClass && (old as? TitleDataProvider)?.titleData?.text == (new as? TitleDataProvider)?.titleData?.text

    private fun fetch(type: SearchRequestType) {
        requestType = type
        // A load-more keeps the shown rows instead of posting a loading state.
        if (type != SearchRequestType.LOAD_MORE) dataProvider.value = Resource.loading(null)
        val query = HashMap<String, String>()
        // Extra params go in first, so a "filters" entry among them is overwritten when filters
        // are applied.
        extraQueryParamsMap?.let { query.putAll(it) }
        // Keys are joined by commas, so ["veg", "rating"] becomes filters=veg,rating; with no
        // applied filters, no filters param is sent.
        currentlyAppliedFilters.takeIf { it.isNotEmpty() }?.let { query["filters"] = it.joinToString(",") }
        // Gold mode is read from preferences on each request and is false when unset; loadMore and
        // the request type both follow the load-more case.
        repo.fetchSearchResults(BaseSearchResultsRepo.SearchResultsAPIRequestData(
            postBackParams = postBackParams,
            previousSearchParams = previousSearchParams,
            loadMore = type == SearchRequestType.LOAD_MORE,
            queryMap = query,
            isGoldModeOn = Prefs.preferences.getBoolean("gold_mode_status", false),
            requestType = if (type == SearchRequestType.LOAD_MORE) RequestType.LOAD_MORE else RequestType.NORMAL,
            searchKeyword = searchKeyword,
            searchResultType = BaseSearchResultsRepo.SearchResultType.SEARCH
        ), object : ResponseCallback<SearchAPIResponse> {
            override fun onSuccess(response: SearchAPIResponse) {
                // Runs before anything below, ahead of the rows being built from the base's filter
                // info.
                updateBaseData(response)
                // Page-level values change only on first pages; a load-more leaves the header,
                // bar, colour and billboard as they were.
                if (type != SearchRequestType.LOAD_MORE) {
                    shouldHideSearchIcon.value = response.hideSearch
                    headerDataLD.value = response.headerData
                    searchBarData.value = response.searchBarData
                    pageBgColorLD.value = response.pageBgColorData
                    billBoardProvider.value = response.billBoardData
                }
                val rows = ArrayList<UniversalRvData>()
                // Only a first page with a filter dialog gets the filter row, and modalMap is then
                // rebuilt from the items the server marks applied.
                if (type != SearchRequestType.LOAD_MORE && response.filterInfo?.filterDialogObject != null) {
                    modalMap.clear()
                    filterItems(response.filterInfo).filter { it.isApplied }.forEach { item -> item.key?.let { modalMap[it] = item } }
                    rows.add(FilterRenderer.Data(response.filterInfo))
                    // The pill row holds the applied items and is left out when none are applied.
                    if (modalMap.isNotEmpty()) rows.add(HorizontalPillRvData(modalMap.values.toList()))
                }
                // Result rows follow the filter and pill rows.
                rows.addAll(SearchCurator().curate(response, currentFilterInfo, response.hasMore))
                // Carries this page's rows only, never the earlier pages'.
                dataProvider.value = Resource.success(rows)
            }

            override fun onFailure(error: Throwable?) {
                // The message may be null.
                dataProvider.value = Resource.error(error?.message)
            }
        })
    }
}
