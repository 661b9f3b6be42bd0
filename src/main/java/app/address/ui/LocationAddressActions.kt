/*
 * Declares what a location-and-address screen's view model exposes. It combines the base, text,
 * address-selection and permission contracts with many read-only LiveData and SingleLiveEvent
 * fields, and adds the action methods a view calls. Views observe these fields to draw the screen,
 * and user input comes back through methods such as confirmLocation, proceed and onButtonClicked.
 * Observers in app.address.ui2 call methods with these names (refreshPage, onButtonClicked,
 * updateAddressPair, proceed) on ConfirmLocationFragment's viewModel.
 */
package app.address.ui

import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLngBounds
import com.library.zomato.ordering.location.model.POIData
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.menucart.views.UpdateLocationPromptFragment
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.models.FooterData
import com.library.zomato.ordering.order.address.v2.models.MessageData
import com.zomato.commons.ZLatLng
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.map.MapData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import views.location.map.data.LocationItemData2
import app.commons.utils.events.SingleLiveEvent

interface LocationAddressActions : LocationBaseViewModel, LocationTextSource, AddressSelectionListener, LocationPermissionListener {
    val bounds: LiveData<LatLngBounds?>

    val promptInitModel: LiveData<UpdateLocationPromptFragment.LocationPromptInitModel>

    val messageHeader: LiveData<MessageData?>

    val proceedEnabled: LiveData<Boolean>

    val footerData: LiveData<FooterData?>

    val loadingState: LiveData<Boolean>

    val searchConfig: SingleLiveEvent<LocationSearchActivityStarterConfig>

    val messageBanner: LiveData<MessageData?>

    val zomatoLocation: SingleLiveEvent<ZomatoLocation>

    /**
     * This is a plain List rather than LiveData, so no observer hears of changes and callers read
     * it when they need it.
     */
    val rvItems: List<UniversalRvData>

    val errorCode: LiveData<Int>

    val progressVisible: LiveData<Boolean>

    val pairLiveData: SingleLiveEvent<Pair<String, String>>

    val poiList: LiveData<List<POIData>>

    val retryVisible: LiveData<Boolean>

    val addressResult: SingleLiveEvent<AddressResultModel>

    val latLng: LiveData<ZLatLng?>

    val mapData: LiveData<MapData?>

    /**
     * Void? carries no payload, so an observer can act only on the fact that a value was set.
     */
    val voidEvent: LiveData<Void?>

    val selectedItem: LiveData<LocationItemData2?>

    /**
     * This field has the same type as searchConfig but is a separate field, so a consumer must
     * observe the one its producer sends to.
     */
    val searchConfigSingle: SingleLiveEvent<LocationSearchActivityStarterConfig>

    val showShimmer: LiveData<Boolean>

    val buttonsVisible: LiveData<Boolean>

    val subtitle: LiveData<String>

    val hint: LiveData<String>

    fun confirmLocation()

    fun refreshPage()

    fun clearSearch()

    fun dismissPrompt()

    fun moveToLatLng(latLng: ZLatLng)

    fun showToast(message: String)

    fun updateAddressPair(pair: Pair<String, String>)

    fun proceed()

    fun onBackPressed(): Boolean

    fun onButtonClicked(data: ButtonData?)

    fun onLocationSelected(location: ZomatoLocation)

    fun selectItem(item: LocationItemData2)

    fun setSaveEnabled(enabled: Boolean)
}
