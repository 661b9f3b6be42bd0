/*
 * Drives the search suggestions screen through LiveData. For the blank state, getBlankStateData
 * takes rows handed on through setUpPiggyBackedData or else fetches them, and showBlankState reads
 * the recent searches from the device and puts them above those backend rows. When text is typed,
 * onQueryChanged trims it, fetches suggestions and drops replies that no longer match the current
 * query. Clearing the text rebuilds the blank state from the kept backend rows without refetching.
 * Every recent-search read, save and clear runs on a one-thread dispatcher.
 */
package com.library.zomato.ordering.searchv14.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.library.core.ordering.search.repo.recent.RecentSearchRepo
import app.search.repo.SearchDataSource
import app.snippet.curator.SnippetCurator
import com.library.zomato.ordering.R
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.library.zomato.ordering.searchv14.data.AutoSuggestAPIResponse
import com.library.zomato.ordering.searchv14.data.AutoSuggestData
import com.library.zomato.ordering.searchv14.data.AutoSuggestionStateProviderData
import com.library.zomato.ordering.searchv14.data.HorizontalPillRvData
import com.library.zomato.ordering.searchv14.data.OpenSearchClickActionData
import com.library.zomato.ordering.searchv14.data.SearchBlankStateAPIResponse
import com.library.zomato.ordering.searchv14.data.SearchData
import com.library.zomato.ordering.searchv14.data.Version
import com.library.zomato.ordering.searchv14.db.RecentSearchesDB
import com.library.zomato.ordering.searchv14.renderers.AutoSuggestionGenericRenderer
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.library.zomato.ordering.searchv14.viewholders.PillView
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.interfaces.ClickActionProvider
import com.zomato.ui.lib.data.interfaces.TitleDataProvider
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.floatingwidget.FloatingPillView
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import commons.livedata.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.common.utils.helpers.ResourceUtils
import lib.common.utils.network.ResponseCallback

/**
 * The search suggestions screen's state: the suggestions for the text typed (from the backend), and
 * while nothing is typed the blank state, the recent searches kept on the device over the
 * backend's blank-state rows. A tapped suggestion is kept as a recent search and its action runs.
 */
class AutoSuggestViewModel(
    private val searchRepo: SearchDataSource,
    private val recentSearchRepo: RecentSearchRepo,
    private val viewCallback: ViewCallback,
    private val interactionProvider: SnippetInteractionProvider,
    private val recentSearchesDB: RecentSearchesDB
) : ViewModel(), PillView.PillInteraction {

    /** What the view model asks of its screen. */
    interface ViewCallback {
        /**
         * Called with a pill's position in pillsDataProvider's list after that pill is toggled.
         */
        fun notifyAdapterItemChanged(position: Int)
        fun clearSearchBar()
        /**
         * Called after the single no-suggestions row is posted.
         */
        fun onEmptyHook()
        fun getSearchId(): String
        fun isMap(): Boolean
    }

    class Factory(
        private val searchRepo: SearchDataSource,
        private val recentSearchRepo: RecentSearchRepo,
        private val viewCallback: ViewCallback,
        private val interactionProvider: SnippetInteractionProvider,
        private val recentSearchesDB: RecentSearchesDB
    ) : ViewModelProvider.Factory {
        /**
         * create ignores modelClass and always builds an AutoSuggestViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            AutoSuggestViewModel(searchRepo, recentSearchRepo, viewCallback, interactionProvider, recentSearchesDB) as T
    }

    /**
     * Holds the suggestion rows, a single no-suggestions row, or an empty list after a failed
     * request.
     */
    val autoSuggestDataProvider = MutableLiveData<List<UniversalRvData>>()
    val blankStateDataProvider = MutableLiveData<List<UniversalRvData>>()
    /**
     * Read by updatePill to find a tapped pill's position.
     */
    val pillsDataProvider = MutableLiveData<HorizontalPillRvData?>()
    /**
     * Set from each accepted suggestion reply, null included.
     */
    val floatingPillDataProvider = MutableLiveData<FloatingPillView.Data?>()
    val removeItemFromAutoSuggestAdapter: LiveData<Event<String>>? = MutableLiveData()

    var strippedFilterInfo: SearchData.StrippedFilterInfo? = null

    /** The text the suggestions are for; blank while the blank state shows. */
    var query: String = ""
        private set

    /**
     * Set by setUpPiggyBackedData, which must run before getBlankStateData for the handed-on rows
     * to be used.
     */
    private var piggybackData: AutoSuggestionStateProviderData? = null
    /**
     * The last combined blank state posted; removeItemFromBlankState searches and edits this list.
     */
    private var blankStateRows: List<UniversalRvData> = emptyList()
    /**
     * Only the backend part, kept so the blank state can be rebuilt with fresh recent searches and
     * no refetch.
     */
    private var backendBlankRows: List<UniversalRvData> = emptyList()

    /** The recent searches' reads and writes, one at a time in the order asked. */
    private val dbDispatcher = Dispatchers.IO.limitedParallelism(1)

    fun setUpPiggyBackedData(data: AutoSuggestionStateProviderData?) {
        piggybackData = data
    }

    /**
     * Both values are asked of the screen on each call, so each request carries the current ones.
     */
    private fun trackingData(): Map<String, Any?> = mapOf("search_id" to viewCallback.getSearchId(), "is_map" to viewCallback.isMap())

    /** The recent searches, then the backend's blank state (or the blank-state rows the opening page handed on). */
    fun getBlankStateData() {
        // Handed-on rows are used only when the first right icon's action data is an
        // OpenSearchClickActionData with non-null defaultItems.
        val handedOn = (piggybackData?.rightIcons?.firstOrNull()?.clickAction?.actionData as? OpenSearchClickActionData)?.defaultItems
        if (handedOn != null) {
            showBlankState(SnippetCurator.curateSnippets(handedOn))
            return
        }
        searchRepo.fetchBlankState(trackingData(), object : ResponseCallback<SearchBlankStateAPIResponse> {
            override fun onSuccess(response: SearchBlankStateAPIResponse) = showBlankState(SnippetCurator.curateSnippets(response.results))
            // On failure the blank state shows the recent searches alone.
            override fun onFailure(error: Throwable?) = showBlankState(emptyList())
        }, null)
    }

    private fun showBlankState(backendRows: List<UniversalRvData>) {
        // Stored at once, before the recent searches are read.
        backendBlankRows = backendRows
        viewModelScope.launch {
            // Runs on the one-thread dispatcher, so the read never overlaps a save or a clear.
            val recent = withContext(dbDispatcher) { recentSearchRepo.getRecentSearches(recentSearchesDB) }
            val rows = ArrayList<UniversalRvData>()
            // With no recent searches, neither the header nor the row is added, and the backend
            // rows come first.
            if (recent.isNotEmpty()) {
                rows.add(TitleRvData(TextData(ResourceUtils.getString(R.string.recent_searches))))
                // All recent searches go into one horizontal row under the header.
                rows.add(HorizontalRvData(recent))
            }
            rows.addAll(backendRows)
            blankStateRows = rows
            // Posted with value, which is allowed here because viewModelScope runs on the main
            // thread.
            blankStateDataProvider.value = rows
        }
    }

    /** The text typed: suggestions for it, or the blank state again when it is cleared. */
    fun onQueryChanged(text: String) {
        // "  pizza " becomes "pizza"; text made only of spaces counts as empty.
        query = text.trim()
        if (query.isEmpty()) {
            searchRepo.cancel()
            // Reuses the kept backend rows; only the recent searches are read again.
            showBlankState(backendBlankRows)
            return
        }
        // The text at request time, used by the failure check and the no-suggestions message.
        val asked = query
        searchRepo.fetchAutoSuggest(asked, trackingData(), object : ResponseCallback<AutoSuggestAPIResponse> {
            override fun onSuccess(response: AutoSuggestAPIResponse) {
                // A reply whose query is not the current text is dropped: after typing "piz" and
                // then "pizza", a late reply for "piz" is ignored.
                if (response.query != query) return
                val rows = SnippetCurator.curateSnippets(response.entities)
                // Set before the empty check, so the floating pill updates even when there are no
                // rows.
                floatingPillDataProvider.value = response.floatingPill
                if (rows.isEmpty()) {
                    // The no-suggestions string is formatted with the text asked and shown in the
                    // LITE version of the generic row.
                    autoSuggestDataProvider.value = listOf(AutoSuggestionGenericRenderer.Data(
                        TextData(ResourceUtils.getString(R.string.search_no_suggestions, asked)), AutoSuggestionGenericRenderer.AdditionalInfo(Version.LITE)))
                    viewCallback.onEmptyHook()
                } else {
                    autoSuggestDataProvider.value = rows
                }
            }

            override fun onFailure(error: Throwable?) {
                // The list is cleared only if the text has not changed since this request was
                // sent.
                if (asked == query) autoSuggestDataProvider.value = emptyList()
            }
        }, null)
    }

    /** A tapped suggestion: kept as a recent search (with the link it opens), then its action runs. */
    fun onSuggestionClicked(item: UniversalRvData) {
        // Null when the item has no click action; a null action is still fired below.
        val action = (item as? ClickActionProvider)?.clickAction
        (item as? TitleDataProvider)?.titleData?.text?.let {
            // Saved only when the item has title text; the link is kept only for a
            // DeeplinkActionData and is null otherwise.
            saveRecentSearch(AutoSuggestData.RecentSearchData(it, (action?.actionData as? DeeplinkActionData)?.url))
        }
        interactionProvider.fireAction(action, null)
    }

    /** A recent search tapped: the link it opened opens again; a typed one shows its suggestions. */
    fun onRecentSearchClicked(search: AutoSuggestData.RecentSearchData) {
        // Without a link, the saved text goes through onQueryChanged as if it had been typed.
        if (search.deeplink != null) interactionProvider.fireDeeplink(search.deeplink) else onQueryChanged(search.text)
    }

    /** The typed text, searched (IME action): kept as a recent search. */
    fun onSearchSubmitted(text: String) {
        // Blank or all-space text saves nothing; a submitted search is kept with no link.
        text.trim().takeIf { it.isNotEmpty() }?.let { saveRecentSearch(AutoSuggestData.RecentSearchData(it)) }
    }

    private fun saveRecentSearch(search: AutoSuggestData.RecentSearchData) {
        // Launched and not awaited; the one-thread dispatcher keeps it from running alongside a
        // read or a clear.
        viewModelScope.launch(dbDispatcher) { recentSearchRepo.saveSearch(recentSearchesDB, search) }
    }

    /** A section of the blank state deleted (its header and the row after it); the recent searches go from the device too. */
    fun removeItemFromBlankState(header: TitleRvData) {
        // Matched by title text, not by identity, so with two sections of the same title the first
        // one goes; no match does nothing.
        val index = blankStateRows.indexOfFirst { (it as? TitleRvData)?.titleData?.text == header.titleData?.text }
        if (index == -1) return
        // Takes the header and the row after it, or the header alone when it is last: with rows
        // [Recent header, recents row, A, B], deleting Recent leaves [A, B].
        val removed = blankStateRows.subList(index, minOf(index + 2, blankStateRows.size)).toList()
        blankStateRows = blankStateRows.filterIndexed { i, _ -> i != index && i != index + 1 }
        // Compared by identity, so a deleted backend section stays gone when the blank state is
        // rebuilt.
        backendBlankRows = backendBlankRows.filter { row -> removed.none { it === row } }
        blankStateDataProvider.value = blankStateRows
        // The stored searches are cleared only when a removed row is a HorizontalRvData whose
        // first item is a RecentSearchData.
        if (removed.any { (it as? HorizontalRvData)?.horizontalListItems?.firstOrNull() is AutoSuggestData.RecentSearchData }) {
            viewModelScope.launch(dbDispatcher) { recentSearchRepo.clear(recentSearchesDB) }
        }
    }

    override fun onPillClickListener(actionItemData: ActionItemData?, trackingDataProvider: FilterObject.FilterItem) {
        interactionProvider.fireAction(actionItemData, null)
    }

    override fun onAppliedPillClicked(data: FilterObject.FilterItem) = updatePill(data)

    override fun onSuggestedPillClicked(data: FilterObject.FilterItem) = updatePill(data)

    private fun updatePill(data: FilterObject.FilterItem) {
        // Both tap kinds only redraw: the pill's index in pillsDataProvider's list goes to the
        // screen, and a pill that is not found, or missing pill data, notifies nothing.
        pillsDataProvider.value?.pills?.indexOf(data)?.takeIf { it >= 0 }?.let { viewCallback.notifyAdapterItemChanged(it) }
    }
}
