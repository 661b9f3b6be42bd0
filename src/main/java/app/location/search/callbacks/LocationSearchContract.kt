/*
 * Declares the interface a location search host implements on top of LocationSearchListener:
 * actions the search UI invokes, text getters and LiveData or SingleLiveEvent streams that
 * observers in this package subscribe to. Callers invoke the action methods and observe the
 * streams; the interface itself holds no state.
 */
package app.location.search.callbacks

import android.location.Location
import androidx.lifecycle.LiveData
import views.location.map.data.LocationItemData2
import location.search.adapter.LocationSearchAdapter.LocationSearchListener
import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.ResultType
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.models.FooterData
import com.library.zomato.ordering.order.address.v2.models.MessageData
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment
import com.zomato.commons.network.LoadState
import com.zomato.ui.lib.data.button.ButtonData
import app.commons.utils.events.SingleLiveEvent
import lib.ui.data.rv.SavedAddress

interface LocationSearchContract : LocationSearchListener {

    fun hasLocationPermission(): Boolean

    fun dismissLocationSearch()
    /**
     * LocationFragmentObserver passes its isExternal value as shouldDismiss, and that value is
     * false on that path.
     */
    fun onLocationSelected(location: Location, shouldDismiss: Boolean)
    fun onUserAddressSelected(userAddress: UserAddress)
    fun onAddressResultReceived(addressModel: AddressResultModel)
    /**
     * LocationFragmentObserver passes location != null as hasLocation, so that caller keeps the
     * two arguments consistent.
     */
    fun onLocationUpdated(isExternal: Boolean, hasLocation: Boolean, location: Location?)
    /**
     * getLoadStateLiveData pairs values in the same shape, with the Int first and the LoadState
     * second.
     */
    fun updateLoadState(loadState: LoadState, code: Int)

    fun getLocationTitle(): String?
    fun getPlaceholderText(): String?
    fun getLabel(isSelected: Boolean, label: String?): Int?

    fun getQuery(): String?
    fun onSearchTextChanged(query: String)

    fun getLoadStateLiveData(): LiveData<Pair<Int, LoadState>>
    /**
     * Both result streams pair a payload with a ResultType; ExternalAddressObserver and
     * SearchResultObserver filter or route by that type.
     */
    fun getAddressResultWithType(): SingleLiveEvent<Pair<AddressResultModel, ResultType>>
    fun getLocationResultWithType(): SingleLiveEvent<Pair<ZomatoLocation, ResultType>>
    /**
     * Both carry the InitModel type handled by ConfirmLocationObserver and
     * LocationFragmentObserver.
     */
    fun getConfirmLocationInit(): SingleLiveEvent<ConfirmLocationFragment.InitModel>
    fun getMapLocationInit(): SingleLiveEvent<ConfirmLocationFragment.InitModel>

    fun getAddressEditable(): SingleLiveEvent<Boolean>
    fun getSaveAddressVisible(): SingleLiveEvent<Boolean>
    fun getCurrentZomatoLocation(): SingleLiveEvent<ZomatoLocation?>
    fun getErrorMessage(): SingleLiveEvent<String?>
    /**
     * A Void event carries no payload, like the Observer<Void?> observers in this package.
     */
    fun getClearAddressEvent(): SingleLiveEvent<Void>
    fun getPendingConfirmLocation(): SingleLiveEvent<Pair<ConfirmLocationFragment.InitModel, Location>>
    fun getConfirmEnabled(): SingleLiveEvent<Boolean>
    /**
     * The only getter whose LiveData may itself be null, so callers must check it before
     * observing.
     */
    fun getLocationNameAndId(): LiveData<Pair<String?, String?>>?

    fun getSuggestionList(): LiveData<MutableList<SavedAddress>>
    fun getSuggestionsLiveData(): LiveData<SavedAddress?>

    fun setLocationQuery(query: String?)

    fun clearSearchResults()

    /**
     * ButtonDataObserver, ResultModelObserver and FooterDataObserver consume values of these
     * types.
     */
    fun getButtonData(): LiveData<ButtonData?>
    fun getListItemLiveData(): LiveData<LocationItemData2?>
    fun getTopMessage(): LiveData<MessageData?>
    fun getBottomMessage(): LiveData<MessageData?>
    fun getFooterData(): LiveData<FooterData?>

    fun onSaveAddressDismissed()
}
