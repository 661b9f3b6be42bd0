/*
 * Turns LocationSearchPresenter's output into the search page's list and one-off events. The
 * suggestions MediatorLiveData rebuilds the rows whenever the presenter's countries change, runs
 * the search again when saved addresses change, and carries the presenter's toasts and place
 * details as extra sources, which run only while the page observes it. A query change or start
 * calls performSearch, and its results come back through the countries source into buildRows. A
 * row tap goes to the presenter and returns as place details, which onLocationDetails turns into
 * either an address result or a location result. The query and detailsLoading are shared by every
 * rebuild.
 */
package com.library.zomato.ordering.location.search.ui

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.address.network.AddressesRepositoryImpl
import app.commons.utils.events.SingleLiveEvent
import app.location.search.callbacks.LocationSearchContract
import com.application.zomato.app.ZomatoApp
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.ResultType
import com.library.zomato.ordering.location.search.recyclerview.data.LocationItemData
import com.library.zomato.ordering.location.search.recyclerview.data.LocationSearchRvData
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.models.FooterData
import com.library.zomato.ordering.order.address.v2.models.MessageData
import com.library.zomato.ordering.order.address.v2.repo.ConfirmLocationRepo
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment
import com.zomato.commons.network.LoadState
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.data.button.ButtonData
import kotlinx.coroutines.launch
import lib.common.utils.helpers.ResourceUtils
import lib.order.core.ordering.location.LocationStore
import lib.ui.data.rv.SavedAddress
import location.search.data.LocationSearchResultsFetcher
import location.search.presenter.LocationSearchPresenter
import location.search.presenter.LocationSearchPresenterImpl
import location.utils.mapper.AddressMapper
import views.location.map.data.LocationItemData2

/**
 * The search page's state over LocationSearchPresenter: the rows of the list (shortcuts, saved
 * addresses that match the query, then the places the backend found), the query, and the chosen
 * place with the result type it goes back under.
 */
class LocationSearchFragmentViewModel(private val presenter: LocationSearchPresenter) : ViewModel(), LocationSearchContract {

    /**
     * Always trimmed and never null; an empty query matches every saved address in buildRows.
     */
    private var query = ""
    /** A chosen place's details are being asked for: the list ends in a spinner. */
    private var detailsLoading = false
    /**
     * Its value is always a fresh list from buildRows; its sources also forward events unrelated
     * to the rows.
     */
    private val suggestions = MediatorLiveData<MutableList<SavedAddress>>()
    private val changedSuggestion = MutableLiveData<SavedAddress?>()
    private val addressResult = SingleLiveEvent<Pair<AddressResultModel, ResultType>>()
    private val locationResult = SingleLiveEvent<Pair<ZomatoLocation, ResultType>>()
    private val confirmLocationInit = SingleLiveEvent<ConfirmLocationFragment.InitModel>()
    private val mapLocationInit = SingleLiveEvent<ConfirmLocationFragment.InitModel>()
    private val addressEditable = SingleLiveEvent<Boolean>()
    private val saveAddressVisible = SingleLiveEvent<Boolean>()
    private val currentLocation = SingleLiveEvent<ZomatoLocation?>()
    private val errorMessage = SingleLiveEvent<String?>()
    private val clearAddress = SingleLiveEvent<Void>()
    private val pendingConfirmLocation = SingleLiveEvent<Pair<ConfirmLocationFragment.InitModel, Location>>()
    private val confirmEnabled = SingleLiveEvent<Boolean>()
    /**
     * Each pair is a request code and its state; code 2 is the chosen place's details.
     */
    private val loadState = MediatorLiveData<Pair<Int, LoadState>>()

    init {
        // A new countries value, holding the backend's places or their load status, rebuilds every
        // row.
        suggestions.addSource(presenter.getCountriesLiveData()) { suggestions.value = buildRows() }
        // New saved addresses do not rebuild the rows directly; the search runs again for the
        // current query instead.
        suggestions.addSource(presenter.getUserAddressesLiveData()) { presenter.performSearch(query) }
        loadState.addSource(presenter.getLoadingStateLiveData()) { loadState.value = it }
        // The list is observed while the page shows: the presenter's one-off answers ride on it.
        suggestions.addSource(presenter.getToastMessageInput()) { errorMessage.value = it }
        // The presenter's details for a tapped place are handled by onLocationDetails.
        suggestions.addSource(presenter.getLocationItemLiveData()) { onLocationDetails(it) }
    }

    /** Fetches the saved addresses when the config asks for them, and lists everything for the empty query. */
    fun start() {
        // The fetch runs in viewModelScope, so it is cancelled when the view model is cleared; the
        // search below does not wait for it.
        if (presenter.shouldFetchData()) viewModelScope.launch { presenter.fetchUserAddresses() }
        presenter.performSearch(query)
    }

    /**
     * Rows keep a fixed order: the detect-location and add-address shortcuts, a header with the
     * matching saved addresses, a details spinner, and then the search result section. For
     * example, with query "home" the filter keeps an address titled "Home Office" because the
     * match ignores case.
     */
    private fun buildRows(): MutableList<SavedAddress> {
        val rows = mutableListOf<SavedAddress>()
        if (presenter.shouldShowDetectLocation()) rows.add(LocationSearchRvData(LocationSearchRvData.CURRENT_LOCATION))
        if (presenter.shouldShowAddAddress()) rows.add(LocationSearchRvData(LocationSearchRvData.ADD_ADDRESS))
        // A null address list counts as empty, and an empty query keeps every address, since every
        // string contains "".
        val addresses = presenter.getUserAddressesLiveData().value.orEmpty()
            .filter { it.displayTitle.contains(query, true) || it.displaySubtitle.contains(query, true) }
        if (addresses.isNotEmpty()) {
            rows.add(LocationSearchRvData.Text(LocationSearchRvData.SECTION_HEADER, ResourceUtils.getString(R.string.location_saved_addresses)))
            addresses.forEach { rows.add(LocationItemData(AddressMapper.map(it), it)) }
        }
        if (detailsLoading) rows.add(LocationSearchRvData(LocationSearchRvData.LOADER))
        // Before the presenter has produced any countries value, the list has no search result
        // section at all.
        val resource = presenter.getCountriesLiveData().value ?: return rows
        when (resource.status) {
            Resource.Status.LOADING -> rows.add(LocationSearchRvData(LocationSearchRvData.LOADER))
            Resource.Status.ERROR -> rows.add(LocationSearchRvData.Text(LocationSearchRvData.NO_RESULT_MSG, ResourceUtils.getString(R.string.location_search_failed)))
            else -> {
                // The presenter puts the matching saved addresses first; they are listed above.
                val places = resource.data.orEmpty().flatMap { it.locationSuggestions.orEmpty() }.filter { it.addressId == 0 }
                // For example, suggestions with addressId 0, 12 and 0 leave two places; if none
                // has addressId 0, the no-results message shows instead.
                if (places.isEmpty()) {
                    rows.add(LocationSearchRvData.Text(LocationSearchRvData.NO_RESULT_MSG, ResourceUtils.getString(R.string.location_search_no_results)))
                } else {
                    rows.add(LocationSearchRvData.Text(LocationSearchRvData.SECTION_HEADER, ResourceUtils.getString(R.string.location_search_results)))
                    // Each row's identifier is built from the place, such as
                    // entityType_entityId_addressId, and equals and hashCode compare on it.
                    places.forEach { rows.add(LocationItemData(it)) }
                }
            }
        }
        return rows
    }

    /** The chosen place came back with its details: it is stored when the search changes the app's location, and goes back to the host. */
    private fun onLocationDetails(data: LocationItemData) {
        // Marks code 2 as loaded on the page's load state before any check, so this happens even
        // when the details carry no place.
        loadState.value = Pair(2, LoadState.LOADED)
        // Details without a place send no result.
        val location = data.zomatoLocation ?: return
        // A saved address goes back as itself to a caller that wants the address.
        val address = data.userAddress
        // Both conditions are needed: a plain place, or a caller that did not ask for an address,
        // falls through to the location result.
        if (address != null && presenter.getStarterConfig().needAddressModel) {
            // Returning here leaves the app-wide location unchanged for an address result.
            addressResult.value = Pair(AddressResultModel(address), presenter.getResultType())
            return
        }
        // currentLocation is posted before locationResult, so the page sees the new app location
        // before the result.
        if (presenter.isChangeLocationAppWide()) currentLocation.value = location
        locationResult.value = Pair(location, presenter.getResultType())
    }

    override fun onLocationClicked(data: LocationItemData, locationTag: String) {
        // indexOf uses LocationItemData.equals, which compares identifier and userAddress, so a
        // freshly built item still finds its listed row; with no list, or no match, the position
        // tracked is -1.
        val position = suggestions.value?.indexOf(data) ?: -1
        presenter.trackSearchClick(position)
        presenter.onLocationItemClick(data)
    }

    /**
     * Builds the same row that buildRows makes for a saved address, so the click tracking finds it
     * in the list.
     */
    override fun onUserAddressSelected(userAddress: UserAddress) =
        onLocationClicked(LocationItemData(AddressMapper.map(userAddress), userAddress), userAddress.id.toString())

    override fun onDeleteLocationClicked(data: LocationItemData) {
        // The backend deletes it first; the list drops it when the answer comes.
        data.userAddress?.let { ConfirmLocationRepo(ConfirmLocationFragment.InitModel(userAddress = it)).deleteAddress { result -> presenter.onAddressResult(result) } }
    }

    override fun onEditLocationClicked(data: LocationItemData) {
        // The edit page opens on both the place and its saved address.
        confirmLocationInit.value = ConfirmLocationFragment.InitModel(data.zomatoLocation, data.userAddress)
    }

    override fun onAddAddressClicked() {
        saveAddressVisible.value = true
    }

    override fun onCurrentLocationClicked() {
        // Without a known device location, the page shows an error message instead of opening the
        // map.
        if (LocationStore.hasLocation()) {
            // The confirm-on-map page opens on the device's fix.
            mapLocationInit.value = ConfirmLocationFragment.InitModel()
        } else {
            errorMessage.value = ResourceUtils.getString(R.string.location_current_unknown)
        }
    }

    /**
     * See more runs the same query again, leaving the paging to the presenter.
     */
    override fun onSeeMoreClicked() = presenter.performSearch(query)

    override fun hasLocationPermission(): Boolean = LocationStore.hasLocationPermission()

    override fun dismissLocationSearch() = presenter.cancelSearchRequest()

    /** A device location: the confirm page opens on it. */
    override fun onLocationSelected(location: Location, shouldDismiss: Boolean) {
        // The confirm page's model carries no place; the device location travels next to it in the
        // pair.
        pendingConfirmLocation.value = Pair(ConfirmLocationFragment.InitModel(), location)
    }

    override fun onAddressResultReceived(addressModel: AddressResultModel) {
        // The presenter hears of the address before the page does, so its own state is updated
        // first.
        presenter.onAddressResult(addressModel)
        addressResult.value = Pair(addressModel, presenter.getResultType())
    }

    override fun onLocationUpdated(isExternal: Boolean, hasLocation: Boolean, location: Location?) {
        confirmEnabled.value = hasLocation
    }

    /** Shows the state of a request: code 2 is the chosen place's details. */
    override fun updateLoadState(loadState: LoadState, code: Int) {
        // For example, code 2 with LOADING sets detailsLoading; code 2 with LOADED, or code 1 with
        // LOADING, clears it. The rows are rebuilt only when the flag actually changes.
        val loading = code == 2 && loadState == LoadState.LOADING
        if (loading == detailsLoading) return
        detailsLoading = loading
        suggestions.value = buildRows()
    }

    override fun getLocationTitle(): String? = presenter.getSearchTitle()

    override fun getPlaceholderText(): String? = presenter.getSearchHint()

    override fun getLabel(isSelected: Boolean, label: String?): Int? = null

    override fun getQuery(): String? = query

    override fun onSearchTextChanged(query: String) = setLocationQuery(query)

    override fun setLocationQuery(query: String?) {
        // A null query becomes ""; "  Main St " becomes "Main St", and that trimmed query is what
        // gets searched.
        this.query = query.orEmpty().trim()
        presenter.performSearch(this.query)
    }

    /**
     * Clears the presenter's countries, which the countries source then turns into new rows.
     */
    override fun clearSearchResults() = presenter.clearCountries()

    override fun getLoadStateLiveData(): LiveData<Pair<Int, LoadState>> = loadState
    override fun getAddressResultWithType(): SingleLiveEvent<Pair<AddressResultModel, ResultType>> = addressResult
    override fun getLocationResultWithType(): SingleLiveEvent<Pair<ZomatoLocation, ResultType>> = locationResult
    override fun getConfirmLocationInit(): SingleLiveEvent<ConfirmLocationFragment.InitModel> = confirmLocationInit
    override fun getMapLocationInit(): SingleLiveEvent<ConfirmLocationFragment.InitModel> = mapLocationInit
    override fun getAddressEditable(): SingleLiveEvent<Boolean> = addressEditable
    override fun getSaveAddressVisible(): SingleLiveEvent<Boolean> = saveAddressVisible
    override fun getCurrentZomatoLocation(): SingleLiveEvent<ZomatoLocation?> = currentLocation
    override fun getErrorMessage(): SingleLiveEvent<String?> = errorMessage
    override fun getClearAddressEvent(): SingleLiveEvent<Void> = clearAddress
    override fun getPendingConfirmLocation(): SingleLiveEvent<Pair<ConfirmLocationFragment.InitModel, Location>> = pendingConfirmLocation
    override fun getConfirmEnabled(): SingleLiveEvent<Boolean> = confirmEnabled
    /**
     * This page offers no location name or id.
     */
    override fun getLocationNameAndId(): LiveData<Pair<String?, String?>>? = null
    override fun getSuggestionList(): LiveData<MutableList<SavedAddress>> = suggestions
    override fun getSuggestionsLiveData(): LiveData<SavedAddress?> = changedSuggestion
    /**
     * These five getters hand the presenter's own LiveData straight through.
     */
    override fun getButtonData(): LiveData<ButtonData?> = presenter.getConfirmButtonLiveData()
    override fun getListItemLiveData(): LiveData<LocationItemData2?> = presenter.getMapFooterLiveData()
    override fun getTopMessage(): LiveData<MessageData?> = presenter.getPinMessageLiveData()
    override fun getBottomMessage(): LiveData<MessageData?> = presenter.getGpsMessageLiveData()
    override fun getFooterData(): LiveData<FooterData?> = presenter.getFooterLiveData()

    override fun onSaveAddressDismissed() {
        // Setting false lets the page observe the dismissal without opening the save-address page
        // again.
        saveAddressVisible.value = false
    }

    /**
     * The factory ignores modelClass and always builds this type, so asking it for any other class
     * gives a ClassCastException wherever the result is used. The presenter gets an address
     * repository, a fetcher built on the app's API base URL, and the starter config.
     */
    class Factory(private val config: LocationSearchActivityStarterConfig) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = LocationSearchFragmentViewModel(
            LocationSearchPresenterImpl(AddressesRepositoryImpl(false),
                LocationSearchResultsFetcher(ZomatoApp.getInstance().apiBaseUrl), config)
        ) as T
    }
}
