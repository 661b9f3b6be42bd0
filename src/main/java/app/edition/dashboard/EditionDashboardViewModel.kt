/*
 * Turns the three dashboard result streams of DashboardRepository into UI state: overlay, page
 * title, top section, list items, loading flags and pagination. Each derived LiveData is a map
 * over one stream, and the mapping runs only while something observes it. Because of that, the
 * bottomList and bottomKeys updates inside primaryList and secondaryList happen only while those
 * are observed. loadDashboard starts the primary request, and the error overlay's retry action
 * calls it again.
 */
package app.edition.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import lib.common.utils.helpers.ResourceUtils
import app.edition.dashboard.pagination.DashboardPagination
import app.edition.api.form.generic.EditionOverlayFactory
import com.zomato.commons.network.Resource
import com.zomato.library.edition.R
import com.zomato.library.edition.dashboard.EditionDashboardCurator
import com.zomato.library.edition.dashboard.models.EditionDashboardResponse
import com.zomato.library.edition.dashboard.models.EditionDashboardTopSection
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class EditionDashboardViewModel : ViewModel() {
    val repository: DashboardRepository = DashboardRepository()
    var paginationState = DashboardPagination()

    // Sent with every dashboard request.
    var isLoaded = false

    val overlayData: LiveData<NitroOverlayData> = Transformations.map(repository.primaryResult) { result ->
        when (result.status) {
            Resource.Status.LOADING -> EditionOverlayFactory.builder.loadingOverlay(true)
            // When the result carries no message, the generic string is shown. The retry lambda
            // calls loadDashboard, which sends the current isLoaded.
            Resource.Status.ERROR -> EditionOverlayFactory.builder.errorOverlay(
                -1,
                result.message ?: ResourceUtils.getString(R.string.something_went_wrong_generic),
                "",
                { loadDashboard() }
            )
            // On success the overlay is the loading overlay switched off, which hides the spinner.
            Resource.Status.SUCCESS -> EditionOverlayFactory.builder.loadingOverlay(false)
        }
    }

    val pageTitle: LiveData<TextData?> = Transformations.map(repository.primaryResult) { result ->
        if (result.status == Resource.Status.SUCCESS) {
            result.data?.responseData?.pageTitle
        } else {
            null
        }
    }

    /**
     * One observer is shared by all three streams, so a success from any of them replaces the
     * pagination, while loading and error results leave the last value in place. As a
     * MediatorLiveData, it watches its sources only while it has an active observer.
     */
    val paginationLiveData: MediatorLiveData<DashboardPagination?> = MediatorLiveData<DashboardPagination?>().apply {
        val timerObserver = Observer<Resource<EditionDashboardResponse>> { response ->
            if (response.status == Resource.Status.SUCCESS) {
                postValue(toPagination(response.data))
            }
        }
        addSource(repository.primaryResult, timerObserver)
        addSource(repository.secondaryResult, timerObserver)
        addSource(repository.tertiaryResult, timerObserver)
    }

    companion object {
        /**
         * A null response gives null. Otherwise the six cursor fields are copied into a fresh
         * DashboardPagination, and paginationState is left untouched.
         */
        private fun toPagination(response: EditionDashboardResponse?): DashboardPagination? {
            return response?.let {
                DashboardPagination().apply {
                    isMoreAvailable = it.isMoreAvailable
                    startSequence = it.startSequence
                    startDate = it.startDate
                    startFile = it.startFile
                    transactionType = it.transactionType
                    dateID = it.dateID
                }
            }
        }
    }

    /**
     * Holds the items from the latest successful primary or secondary load; tertiary results do
     * not change it.
     */
    var bottomList: List<UniversalRvData>? = null

    // Replaced with a new empty list whenever the bottom list is rebuilt.
    var bottomKeys = ArrayList<String>()

    val topSection: LiveData<EditionDashboardTopSection?> = Transformations.map(repository.primaryResult) { result ->
        if (result.status == Resource.Status.SUCCESS) {
            result.data?.responseData?.topSection
        } else {
            null
        }
    }

    val primaryList: LiveData<List<UniversalRvData>?> = Transformations.map(repository.primaryResult) { result ->
        var list: List<UniversalRvData>? = null
        if (result.status == Resource.Status.SUCCESS) {
            val bottomListBase = result.data?.responseData?.bottomList
            list = EditionDashboardCurator.buildDashboardItems(bottomListBase)
            // On a non-success result the map emits null, and bottomList keeps its previous items.
            bottomList = list
            bottomKeys = ArrayList()
        }
        list
    }

    /**
     * This is true only for LOADING; both success and error give false.
     */
    val secondaryLoading: LiveData<Boolean> = Transformations.map(repository.secondaryResult) { result -> result.status == Resource.Status.LOADING }

    val secondaryList: LiveData<List<UniversalRvData>?> = Transformations.map(repository.secondaryResult) { result ->
        var list: List<UniversalRvData>? = null
        if (result.status == Resource.Status.SUCCESS) {
            list = EditionDashboardCurator.buildDashboardItems(result.data?.responseData?.bottomList)
            bottomList = list
            bottomKeys = ArrayList()
        }
        list
    }

    /**
     * Builds its items but, unlike the other two lists, leaves bottomList and bottomKeys as they
     * were.
     */
    val tertiaryList: LiveData<List<UniversalRvData>?> = Transformations.map(repository.tertiaryResult) { result ->
        if (result.status == Resource.Status.SUCCESS) {
            EditionDashboardCurator.buildDashboardItems(result.data?.responseData?.bottomList)
        } else {
            null
        }
    }

    val tertiaryLoading: LiveData<Boolean> = Transformations.map(repository.tertiaryResult) { result -> result.status == Resource.Status.LOADING }

    /**
     * Only the primary stream is requested here.
     */
    fun loadDashboard() {
        repository.loadPrimaryDashboard(isLoaded)
    }
}
