/*
 * Defines the contract a location-search screen uses to drive its presenter. It has commands that
 * start or cancel searches, load saved addresses and react to item clicks, and LiveData streams
 * the view observes for results, loading state, titles, footers and messages. Most of the
 * remaining methods expose values from the LocationSearchActivityStarterConfig held by the
 * implementation. Callers issue commands and then observe the streams, because results are not
 * returned directly.
 */
package location.search.presenter

import androidx.lifecycle.LiveData

import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.model.CountryModel
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.ResultType
import com.library.zomato.ordering.location.search.recyclerview.data.LocationItemData
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.models.FooterData
import com.library.zomato.ordering.order.address.v2.models.MessageData
import com.zomato.commons.network.LoadState
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.data.button.ButtonData

import core.BasePresenter
import views.location.map.data.LocationItemData2
import app.commons.utils.events.SingleLiveEvent

import kotlin.Pair

interface LocationSearchPresenter : BasePresenter {

    /**
     * Starts a search for the query; results arrive through the countries and search-result
     * streams, not as a return value.
     */
    fun performSearch(query: String)

    /**
     * The address list is delivered through getUserAddressesLiveData rather than returned.
     */
    suspend fun fetchUserAddresses()

    fun clearCountries()

    fun onLocationItemClick(data: LocationItemData)

    fun onAddressResult(addressModel: AddressResultModel)

    fun trackSearchClick(position: Int)

    fun shouldShowDetectLocation(): Boolean

    fun getResultType(): ResultType

    fun shouldShowAddAddress(): Boolean

    fun isChangeLocationAppWide(): Boolean

    fun cancelSearchRequest()

    fun isSourceSupported(): Boolean

    fun isExternalLocation(zomatoLocation: ZomatoLocation): Boolean

    fun getTitleLiveData(): LiveData<Pair<String, String>>

    fun getUserAddressesLiveData(): LiveData<List<UserAddress>>

    /**
     * The Int in each pair tells which operation the state belongs to; LocationSearchPresenterImpl
     * uses 1 for the address fetch and 2 for search clicks and address deletion.
     */
    fun getLoadingStateLiveData(): LiveData<Pair<Int, LoadState>>

    fun getSearchResultLiveData(): LiveData<SearchState>

    fun getLocationItemLiveData(): LiveData<LocationItemData>

    fun getFooterLiveData(): LiveData<FooterData?>

    fun getPinMessageLiveData(): LiveData<MessageData?>

    fun getGpsMessageLiveData(): LiveData<MessageData?>

    fun getConfirmButtonLiveData(): LiveData<ButtonData?>

    fun getMapFooterLiveData(): LiveData<LocationItemData2?>

    fun getToastMessageInput(): SingleLiveEvent<String>

    fun getCountriesLiveData(): LiveData<Resource<List<CountryModel>>>

    fun getSearchHint(): String

    fun getStarterConfig(): LocationSearchActivityStarterConfig

    fun hasSearchType(): Boolean

    fun getResId(): Int?

    fun getSource(): String?

    fun setFlagEnabled(enabled: Boolean)

    fun isFlagEnabled(): Boolean

    fun shouldFetchData(): Boolean

    fun getSearchTitle(): String

    /**
     * In LocationSearchPresenterImpl this stays at Integer.MAX_VALUE until a fetch reports a
     * positive count.
     */
    fun getUserAddressCount(): Int
}
