package app.ordering.lib.main.filters.base.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import com.library.zomato.ordering.searchv14.data.SearchData
import com.library.zomato.ordering.searchv14.filterv14.SearchTrackingHelperData
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.library.zomato.ordering.searchv14.viewholders.PillView
import com.zomato.ui.lib.data.action.ActionItemData

/**
 * Paging and filter state of a results list: the postback params and has-more flag of the last
 * page (the next request continues from them), the extra body of the request and the filters
 * the page came with. A pill tap changes a filter and reloads with the applied filters.
 */
abstract class BaseFilterViewModel : ViewModel(), PillView.PillInteraction {

    var postBackParams: String? = null
    var previousSearchParams: String? = null
    var hasMore: Boolean = false
    var postBodyMap: Map<String, String>? = null
    var currentFilterInfo: SearchData.FilterInfo? = null
    /** The last page's search id, which the search screen opened from the list reports under. */
    var searchID: String? = null
    /** The page's own extra params (e.g. its page type), sent with every request of the list. */
    var extraQueryParamsMap: HashMap<String, String>? = null
    /** The filters the user applied, by the filter's key. */
    val modalMap: HashMap<String, FilterObject.FilterItem> = HashMap()

    fun setExtraQueryParams(params: HashMap<String, String>?) {
        extraQueryParamsMap = params
        postBodyMap = params
    }

    fun getCurrentlyAppliedFilters(): List<String> = modalMap.filterValues { it.isApplied }.keys.sorted()

    /** The applied filters alone, as the search screen takes them. */
    fun createStrippedFilter(): ArrayList<FilterObject.FilterItem> = ArrayList(modalMap.values.filter { it.isApplied })

    abstract fun getFilterTrackingData(): SearchTrackingHelperData?

    abstract fun injectDialogContext(): Context?

    abstract fun refreshWithAppliedFilters()

    abstract fun onFilterDialogClearAllClicked()

    /** A fresh load starts from the first page. */
    fun resetPostBackParams() {
        postBackParams = null
        previousSearchParams = null
        hasMore = false
    }

    /** Keeps what the next page's request needs from the page just loaded. */
    fun updateBaseData(response: SearchAPIResponse?) {
        response ?: return
        postBackParams = response.postBackParams
        previousSearchParams = response.previousSearchParams
        hasMore = response.hasMore
        searchID = response.searchID
        response.filterInfo?.let { currentFilterInfo = it }
    }

    fun updateHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun clearAllFilters() {
        modalMap.clear()
        currentFilterInfo = null
        postBodyMap = extraQueryParamsMap
    }

    /** A pill's own action is the subclass's to handle; the filters stay as they are. */
    override fun onPillClickListener(actionItemData: ActionItemData?, trackingDataProvider: FilterObject.FilterItem) {}

    override fun onAppliedPillClicked(data: FilterObject.FilterItem) {
        data.isApplied = false
        data.key?.let { modalMap.remove(it) }
        refreshWithAppliedFilters()
    }

    override fun onSuggestedPillClicked(data: FilterObject.FilterItem) {
        data.isApplied = true
        data.key?.let { modalMap[it] = data }
        refreshWithAppliedFilters()
    }
}
