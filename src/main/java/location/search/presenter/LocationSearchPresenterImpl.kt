/*
 * Implements the location-search presenter on top of an address repository and a search fetcher,
 * with its behaviour tuned by the starter config. Views observe the LiveData and SingleLiveEvent
 * fields, and the commands fill them. performSearch merges up to three matching saved addresses
 * with server suggestions, filtering the list that fetchUserAddresses loads. onLocationItemClick
 * resolves a picked place into location, footer, button and title data. Address edits and
 * deletions replace the cached address list, and the pending search call is kept so clearCountries
 * and cancelSearchRequest can cancel it.
 */
package location.search.presenter

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.model.CountryModel
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.ResultType
import com.library.zomato.ordering.location.search.SearchType
import com.library.zomato.ordering.location.search.recyclerview.data.LocationItemData
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.SavedLocationType
import com.library.zomato.ordering.order.address.v2.models.FooterData
import com.library.zomato.ordering.order.address.v2.models.LocationFromLatLngResponse
import com.library.zomato.ordering.order.address.v2.models.MessageData
import com.zomato.commons.network.LoadState
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.data.button.ButtonData

import location.utils.mapper.AddressMapper
import location.search.data.LocationSearchResult
import location.search.data.LocationSearchResultsFetcher
import app.address.network.AddressesRepository
import views.location.map.data.LocationItemData2
import lib.consumer.app.location.tracking.events.LocationTracker
import app.commons.utils.events.SingleLiveEvent
import lib.common.utils.helpers.ResourceUtils
import lib.common.utils.network.ResponseCallback
import f.j.b.f.h.a.um

import kotlin.Pair

import retrofit2.Call

/**
 * Open so that subclasses can supply notifyAddressChanged, which is empty here but is called after
 * every address result.
 */
open class LocationSearchPresenterImpl(
    private val userAddressesFetcher: AddressesRepository,
    private val locationSearchFetcher: LocationSearchResultsFetcher,
    private val starterConfig: LocationSearchActivityStarterConfig
) : LocationSearchPresenter {

    /**
     * Holds the most recent search request so it can be cancelled; each performSearch call
     * replaces it.
     */
    private var searchCall: Call<LocationSearchResult>? = null
    private val userAddressesLiveData: MutableLiveData<List<UserAddress>> = MutableLiveData()
    private val countriesLiveData: MutableLiveData<Resource<List<CountryModel>>> = MutableLiveData()
    private val loadingStateLiveData: MutableLiveData<Pair<Int, LoadState>> = MutableLiveData()
    private val searchResultLiveData: SingleLiveEvent<SearchState> = SingleLiveEvent()
    private val locationItemLiveData: SingleLiveEvent<LocationItemData> = SingleLiveEvent()
    private val footerLiveData: MutableLiveData<FooterData?> = MutableLiveData()
    private val pinMessageLiveData: MutableLiveData<MessageData?> = MutableLiveData()
    private val gpsMessageLiveData: MutableLiveData<MessageData?> = MutableLiveData()
    private val confirmButtonLiveData: MutableLiveData<ButtonData?> = MutableLiveData()
    private var mapFooterLiveData: MutableLiveData<LocationItemData2?> = MutableLiveData()
    private val titleLiveData: MutableLiveData<Pair<String, String>> = MutableLiveData()
    private val toastMessageInput: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Starts at Integer.MAX_VALUE and changes only when a fetch returns a non-empty list with a
     * positive count, so readers before that see the maximum value.
     */
    private var userAddressCount = Integer.MAX_VALUE

    private var flagEnabled = false


    /**
     * Falls back to a string resource when the config gives no title; getSearchHint follows the
     * same rule.
     */
    override fun getSearchTitle(): String {
        return starterConfig.searchTitle ?: ResourceUtils.getString(R.string.ordersdk_search_location)
    }

    override fun getTitleLiveData(): LiveData<Pair<String, String>> {
        return titleLiveData
    }

    override fun getSearchHint(): String {
        return starterConfig.searchHint ?: ResourceUtils.getString(R.string.location_search_hint)
    }

    override fun getGpsMessageLiveData(): LiveData<MessageData?> {
        return gpsMessageLiveData
    }

    override fun performSearch(query: String) {

        // Marks the country list as loading before any local or server results are posted.
        countriesLiveData.value = Resource.loading(null)

        /*
         * Get address of user
         * Filter them according to search
         * and send them as initial data
         */
        val addresses = mutableListOf<ZomatoLocation>()
        // A saved address matches when the query appears, ignoring case, in either its title or
        // its subtitle; when no address list has been loaded, nothing matches.
        userAddressesLiveData.value?.forEach {
            if (it.displaySubtitle.contains(query, true) || it.displayTitle.contains(query, true)) {
                addresses.add(AddressMapper.map(it))
            }
        }

        // Keeps at most MAX_ADDRESS_SEARCH_RESULTS matches: five matches keep the first three, and
        // no matches give an empty list.
        val filteredAddresses = addresses.subList(0, Math.min(addresses.size, MAX_ADDRESS_SEARCH_RESULTS))

        val filterByCityId = starterConfig.filterByCityId
        val addressId: Int? = starterConfig.mapConfig?.zomatoLocation?.addressId

        // The city filter, the address id of any preset map location, the search type and the
        // address-flow flag all go to the server with the query.
        searchCall = locationSearchFetcher.search(query, filterByCityId, addressId,
            starterConfig.searchType, starterConfig.isAddressFlow, object : ResponseCallback<SearchResponse> {
                override fun onSuccess(response: SearchResponse) {
                    if (response.isSuccess) {
                        // The filtered saved addresses are placed before the first country's
                        // suggestions, if that country has a suggestion list; when countries is
                        // null, the list stream is left unchanged.
                        response.countries?.let { countries ->
                            countries.getOrNull(0)
                                ?.locationSuggestions?.addAll(0, filteredAddresses)

                            countriesLiveData.value = Resource.success(countries)
                        }

                        // Counts suggestions across all countries after the saved addresses were
                        // inserted, so two saved matches plus five server suggestions in one
                        // country give 7.
                        var totalCount = 0

                        response.countries?.forEach {
                            totalCount += it.locationSuggestions?.size ?: 0
                        }
                        searchResultLiveData.value = SearchState(true, query, totalCount, "", "")
                    } else {
                        onSearchFailure(query, response)
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    onSearchFailure(query, null)
                }
            })

        // Saved matches are published as a single CountryModel holding only them; a later
        // successful reply replaces this value with the merged list.
        if (filteredAddresses.isNotEmpty()) {
            val countryModel = CountryModel()
            countryModel.locationSuggestions = ArrayList(filteredAddresses)
            countriesLiveData.value = Resource.success(listOf(countryModel))
        }
    }

    /**
     * Always marks the list as errored, but emits a search state with the server message and total
     * count only when a response exists; a network failure passes null and emits none.
     */
    private fun onSearchFailure(query: String, response: SearchResponse?) {
        countriesLiveData.value = Resource.error(null)
        response?.run {
            searchResultLiveData.value =
                SearchState(false, query, 0, this.message, this.totalCount?.toString())
        }
    }

    override suspend fun fetchUserAddresses() {
        if (starterConfig.showUserAddresses) {
            // Uses postValue throughout, which LiveData allows from threads other than the main
            // thread.
            loadingStateLiveData.postValue(Pair(1, LoadState.LOADING))
            userAddressesFetcher.fetchAddresses(
                starterConfig.resId, starterConfig.serviceType, object : ResponseCallback<Pair<List<UserAddress>, Int>> {
                    override fun onSuccess(response: Pair<List<UserAddress>, Int>) {
                        loadingStateLiveData.postValue(Pair(1, LoadState.LOADED))
                        // An empty list is handled exactly like a failure.
                        if (response.first.isNotEmpty()) {
                            // Only a positive count replaces the current one
                            response.second.takeIf { it > 0 }?.let {
                                userAddressCount = it
                            }
                            userAddressesLiveData.postValue(response.first)

                        } else {
                            onFailure(Throwable())
                        }
                    }

                    // Re-posts the cached list, or an empty list when none was loaded, so
                    // observers receive a value after every fetch.
                    override fun onFailure(throwable: Throwable?) {
                        loadingStateLiveData.postValue(Pair(1, LoadState.LOADED))
                        val list: List<UserAddress>? = userAddressesLiveData.value
                        userAddressesLiveData.postValue(list ?: emptyList())
                    }
                })
        }
    }

    /**
     * Called at the end of every onAddressResult and does nothing here, so subclasses override it
     * to react to the change.
     */
    open fun notifyAddressChanged(addressModel: AddressResultModel) {
    }

    override fun getSearchResultLiveData(): LiveData<SearchState> = searchResultLiveData

    override fun getPinMessageLiveData(): LiveData<MessageData?> {
        return pinMessageLiveData
    }

    override fun isSourceSupported(): Boolean {
        // Supported sources, by their position in LocationSearchSource
        return when (starterConfig.source?.ordinal) {
            4, 6, 7, 8, 10, 11, 13, 14 -> true
            else -> false
        }
    }

    override fun getCountriesLiveData(): LiveData<Resource<List<CountryModel>>> = countriesLiveData

    /**
     * Cancels the pending search and sets the country list to null, which observers receive as a
     * value with no resource.
     */
    override fun clearCountries() {
        searchCall?.cancel()
        countriesLiveData.value = null
    }

    /**
     * True for any search type except SearchType.INVALID.
     */
    override fun hasSearchType(): Boolean = starterConfig.searchType != SearchType.INVALID

    override fun isFlagEnabled(): Boolean = flagEnabled

    /**
     * Works on a copy of the cached addresses and posts the new list instead of changing the
     * cached one.
     */
    override fun onAddressResult(addressModel: AddressResultModel) {
        var hasLocationChanged = false
        var localAddresses = mutableListOf<UserAddress>()

        userAddressesLiveData.value?.let {
            localAddresses.addAll(it)
        }

        // When the edited item was a saved address with an id, that id is removed first. For
        // example, ids [5, 7] with old id 7 leave [5], and a returned address with id 9 then gives
        // [5, 9].
        if(addressModel.oldState == SavedLocationType.TYPE_ADDRESS) {
            addressModel.oldId?.let {
                val id = it.toInt()
                localAddresses = localAddresses.filter { address -> address.id != id }.toMutableList()
                hasLocationChanged = true
            }
        }

        addressModel.userAddress?.let {
            localAddresses.add(it)
            hasLocationChanged = true
        }

        // Posts only when something was removed or added, but notifyAddressChanged runs either
        // way.
        if (hasLocationChanged) {
            userAddressesLiveData.postValue(localAddresses)
        }

        notifyAddressChanged(addressModel)
    }

    override fun setFlagEnabled(enabled: Boolean) {
        flagEnabled = enabled
    }

    override fun shouldShowDetectLocation(): Boolean {
        return starterConfig.showDetectCurrentLocation
    }

    override fun getStarterConfig(): LocationSearchActivityStarterConfig = starterConfig

    override fun shouldShowAddAddress(): Boolean {
        return starterConfig.showAddAddress
    }

    /**
     * Logs the click position and the config's source through LocationTracker, then sets loading
     * state 2, the same key onAddressDeleteResult sets to loaded or failed.
     */
    override fun trackSearchClick(position: Int) {
        LocationTracker.trackClick(position, um.trackedSource(starterConfig.source?.source))
        loadingStateLiveData.value = Pair(2, LoadState.LOADING)
    }

    override fun cancelSearchRequest() {
        searchCall?.cancel()
    }

    override fun getResId(): Int? {
        return starterConfig.resId
    }

    override fun getResultType(): ResultType {
        return starterConfig.resultType
    }

    /**
     * Does nothing when the item has no location; otherwise it requests details with getResId(),
     * the address-flow flag and the lower-cased source name.
     */
    override fun onLocationItemClick(data: LocationItemData) {
        val zomatoLocation = data.zomatoLocation

        if (zomatoLocation != null) {
            locationSearchFetcher.fetchLocationDetails(getResId(), zomatoLocation,
                starterConfig.isAddressFlow, starterConfig.source?.source?.toLowerCase(),
                object : ResponseCallback<LocationFromLatLngResponse> {
                    override fun onSuccess(response: LocationFromLatLngResponse) {
                        // A returned location, with shouldRefresh cleared, replaces the item's
                        // location, and the item, pin message, GPS message and footer are
                        // published together. When the server sends no footer, isOrderLocation
                        // equal to 1 picks the delivery-location string. A reply without a
                        // location is treated as a failure carrying the server message.
                        response.location?.run {
                            shouldRefresh = false
                            data.zomatoLocation = this
                            locationItemLiveData.value = data
                            pinMessageLiveData.value = response.getPinMessageData()
                            gpsMessageLiveData.value = response.uiData?.locationData?.gpsMessageData
                            //Update Footer Data
                            footerLiveData.value = response.footerData ?: FooterData(
                                ResourceUtils.getString(
                                    if (response.location?.isOrderLocation == 1) R.string.select_delivery_location else R.string.ordersdk_select_location
                                )
                            )
                        } ?: onFailure(Throwable(response.message))

                        // The confirm button and map footer are set from every successful reply,
                        // including one treated as a failure above, and may be set to null.
                        confirmButtonLiveData.value = response.uiData?.locationData?.confirmButton
                        mapFooterLiveData.value = response.uiData?.locationData?.locationMapFooter

                        // The title pair changes only when both title and subtitle are non-empty;
                        // otherwise the previous title stays.
                        if (!TextUtils.isEmpty(response.title) && !TextUtils.isEmpty(response.subtitle)) {
                            titleLiveData.value = Pair(response.title!!, response.subtitle!!)
                        }
                    }

                    // Publishes the clicked item with its original location and shows the
                    // throwable's message as a toast.
                    override fun onFailure(throwable: Throwable?) {
                        locationItemLiveData.value = data
                        toastMessageInput.value = throwable?.message
                    }
                })
        }

    }

    override fun isChangeLocationAppWide(): Boolean {
        return starterConfig.changeLocationAppWide
    }

    override fun getUserAddressesLiveData(): LiveData<List<UserAddress>> {
        return userAddressesLiveData
    }

    override fun getLocationItemLiveData(): LiveData<LocationItemData> {
        return locationItemLiveData
    }

    override fun getToastMessageInput(): SingleLiveEvent<String> {
        return toastMessageInput
    }

    override fun getLoadingStateLiveData(): LiveData<Pair<Int, LoadState>> {
        return loadingStateLiveData
    }

    override fun getFooterLiveData(): LiveData<FooterData?> {
        return footerLiveData
    }

    override fun getSource(): String? {
        return starterConfig.source?.source
    }

    override fun getConfirmButtonLiveData(): LiveData<ButtonData?> = confirmButtonLiveData

    override fun shouldFetchData(): Boolean = starterConfig.fetchData

    override fun getUserAddressCount(): Int {
        return userAddressCount
    }

    override fun getMapFooterLiveData(): LiveData<LocationItemData2?> {
        return mapFooterLiveData
    }

    /**
     * True only for a location with address id 0 and a non-null location id of 0 while the config
     * expects external results; a null location id gives false.
     */
    override fun isExternalLocation(zomatoLocation: ZomatoLocation): Boolean {
        return zomatoLocation.addressId == 0 && zomatoLocation.locationId != null && zomatoLocation.locationId == 0 && starterConfig.resultType == ResultType.EXTERNAL

    }

    override fun onAddressDeleteResult(
        requestCode: Int,
        code: Int,
        addressId: Int,
        data: Any?,
        totalCount: Int,
        success: Boolean,
        stringId: String,
        source: String
    ) {
        // Result of deleting a saved address
        if (requestCode == 1801) {
            // Only request code 1801 reaches here. On success the deleted id is filtered out of
            // the cached list, which is posted only if a list was loaded; on failure operation 2
            // is marked failed.
            if (success) {
                loadingStateLiveData.value = Pair(2, LoadState.LOADED)
                val localAddresses: List<UserAddress>? =
                    userAddressesLiveData.value?.filter { it.id != addressId }
                if (localAddresses != null) {
                        userAddressesLiveData.postValue(localAddresses)
                }
            } else {
                loadingStateLiveData.value = Pair(
                    2,
                    LoadState.FAILED
                )
            }
        }
    }

    override fun onEmptyEvent(requestCode: Int, code: Int, message: String?, isSuccess: Any?) {
    }

    companion object {
        /**
         * Caps how many saved addresses performSearch puts ahead of the server suggestions.
         */
        private const val MAX_ADDRESS_SEARCH_RESULTS = 3
    }

    /**
     * Reply passed to the search callback; isSuccess chooses between publishing countries and
     * onSearchFailure, and totalCount is used only on failure, as text.
     */
    class SearchResponse(
        val countries: List<CountryModel>?,
        val totalCount: Int?,
        val message: String?,
        val isSuccess: Boolean
    )
}
