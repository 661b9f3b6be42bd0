/*
 * Turns the repository's resource stream into what the research page renders. Header data comes
 * through HeaderDataMapper, rows come through a second map using the curator, and the overlay
 * stream is passed through unchanged. Expanding a text snippet toggles its flag in place and emits
 * that row's index.
 */
package app.nutrition.research

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.commons.utils.events.SingleLiveEvent
import app.nutrition.curator.ResearchCurator
import app.ordering.share.TrackingDispatcher
import lib.uikit.data.BasePageData
import com.zomato.commons.network.Resource
import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchHeaderData
import com.zomato.library.nutrition.pages.productAndResearch.research.NutritionResearchResponse
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.organisms.snippets.textsnippet.type6.ZTextSnippetType6Data
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ResearchViewModel(private val curator: ResearchCurator, private val repo: ResearchRepository) : ViewModel(),
    ResearchViewModelContract {
    private val scrollPosition = SingleLiveEvent<Int>()

    /**
     * Both maps read the same repo.resourceLiveData, so each emission while observed recomputes
     * the header and the row list.
     */
    override val headerData: LiveData<NutritionResearchHeaderData?> =
        Transformations.map(repo.resourceLiveData, HeaderDataMapper)

    override val scrollPositionLiveData: LiveData<Int>
        get() = scrollPosition

    override fun refreshData() {
        repo.fetchData()
    }

    override val overlayLiveData: LiveData<NitroOverlayData>
        get() = repo.overlayLiveData


    override val pageDataLD: LiveData<List<UniversalRvData>>

    init {
        // Only success produces rows. Loading and error emit an empty list, which clears the page.
        pageDataLD=Transformations.map(repo.resourceLiveData) { resDe ->
            if (resDe.status == Resource.Status.SUCCESS) {

                (resDe.data as? BasePageData)?.let {
                    // A tracking event is dispatched on each success emission the map processes,
                    // but only when the response is a BasePageData.
                    TrackingDispatcher.dispatchTrackingData(it, "page_success")
                }
                // If the cast fails, the curator receives null results.
                return@map curator.curate((resDe.data as? NutritionResearchResponse)?.results)
            } else {
                return@map ArrayList<UniversalRvData>()
            }
        }
    }


    override fun onExpandableTextClicked(data: ZTextSnippetType6Data?) {
        if (data is ZTextSnippetType6Data) {
            // The snippet object inside the current list is mutated directly and no new list is
            // built. Observers learn of the change only through the index below.
            val expansionStatus = data.isExpanded
            data.isExpanded = !expansionStatus
            // The match uses ==, so it relies on equals. The result is -1 when the list is null or
            // holds no match, for example 4 when the snippet is the fifth row.
            val index = pageDataLD.getValue()?.indexOfFirst { it == data} ?: -1
            if(index!=-1)
                scrollPosition.value = index
        }

    }

}
