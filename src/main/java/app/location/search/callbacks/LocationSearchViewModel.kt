/*
 * Holds the location search screen's shared state as LiveData and implements the communicator
 * interfaces of its map, confirm, search, save-address and activity parts, so each part reads and
 * writes through this one object. Setters push values straight into LiveData with setValue, so
 * they must be called on the main thread, and observers run in call order. onAddressResult decides
 * from the starter config how a saved or edited address is published and whether the app-wide
 * location changes. After that, it syncs the stored selection when the selected address was
 * deleted or edited.
 */
package app.location.search.callbacks

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.address.AddressHelper
import lib.order.core.ordering.location.LocationStore
import com.google.android.gms.maps.model.LatLngBounds
import com.library.zomato.ordering.location.model.POIData
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.models.FooterData
import com.library.zomato.ordering.order.address.v2.models.MessageData
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment
import com.library.zomato.ordering.order.address.v2.views.LocationMapFragment
import com.library.zomato.ordering.order.address.v2.views.SaveAddressFragment
import com.zomato.commons.ZLatLng
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.map.MapData
import f.j.b.f.h.a.um
import app.commons.utils.events.SingleLiveEvent

class LocationSearchViewModel(private val starterConfig: LocationSearchActivityStarterConfig) :
    ViewModel(),
    LocationMapFragment.Communicator,
    ConfirmLocationFragment.Communicator,
    LocationSearchFragment.Communicator,
    SaveAddressFragment.Communicator,
    LocationSearchActivity.Communicator {
    /**
     * Plain state fields keep their last value for new observers. The SingleLiveEvent fields carry
     * one-off signals.
     */
    val mapData: MutableLiveData<MapData?> = MutableLiveData()
    val latLng: MutableLiveData<ZLatLng?> = MutableLiveData()
    val poiList: MutableLiveData<List<POIData?>?> = MutableLiveData()
    val loadingState = MutableLiveData<Boolean>()
    val mapLatLngEvent: SingleLiveEvent<ZLatLng?> = SingleLiveEvent()
    val zomatoLocation: MutableLiveData<ZomatoLocation?> = MutableLiveData()
    val locationResult: MutableLiveData<Pair<Location?, Boolean>?> = MutableLiveData()
    val addressEvent: SingleLiveEvent<AddressResultModel?> = SingleLiveEvent()
    val searchFocusEvent = SingleLiveEvent<Boolean>()
    val searchTextEvent = SingleLiveEvent<String?>()
    val resultCount = MutableLiveData<Int>()
    val bottomSheetVisibleEvent = SingleLiveEvent<Boolean>()
    val messageData = MutableLiveData<MessageData?>()
    val secondaryMessage = MutableLiveData<MessageData?>()
    val footerData = MutableLiveData<FooterData?>()
    val buttonData = MutableLiveData<ButtonData?>()
    val noZomatoLocationPopup = MutableLiveData<Pair<String, String>?>()
    val mapBounds = MutableLiveData<LatLngBounds?>()

    val clearEvent = SingleLiveEvent<Void?>()
    val reloadEvent = SingleLiveEvent<Void?>()
    val initModelEvent = SingleLiveEvent<ConfirmLocationFragment.InitModel?>()
    val starterConfigEvent = SingleLiveEvent<LocationSearchActivityStarterConfig?>()
    val locationSelectedEvent = SingleLiveEvent<ZomatoLocation?>()
    val addressSavedEvent: SingleLiveEvent<AddressResultModel?> = SingleLiveEvent()

    /**
     * This is computed once from the config at construction.
     */
    val hasNoMapConfig = starterConfig.mapConfig == null

    override fun getMapDataLiveData(): LiveData<MapData?> {
        return mapData
    }

    override fun setMapData(mapData: MapData?) {
        this.mapData.setValue(mapData)
    }

    override fun getLatLngLiveData(): LiveData<ZLatLng?> {
        return latLng
    }

    override fun setLatLng(latLng: ZLatLng) {
        this.latLng.setValue(latLng)
    }

    /**
     * Unlike the other getters, this returns the mutable LiveData itself.
     */
    override fun getPoiListLiveData(): MutableLiveData<List<POIData?>?> {
        return poiList
    }

    override fun setPoiList(poiList: List<POIData>?) {
        this.poiList.setValue(poiList)
    }

    override fun getLoadingStateLiveData(): LiveData<Boolean> {
        return loadingState
    }

    override fun setLoadingState(isLoading: Boolean) {
        loadingState.setValue(isLoading)
    }

    override fun getMapLatLngLiveData(): LiveData<ZLatLng?> {
        return mapLatLngEvent
    }

    override fun setMapLatLng(latLng: ZLatLng) {
        mapLatLngEvent.setValue(latLng)
    }

    override fun getZomatoLocationLiveData(): LiveData<ZomatoLocation?> {
        return zomatoLocation
    }

    /**
     * The clear event is dispatched before the new location, so clear observers run first.
     */
    override fun setZomatoLocation(zomatoLocation: ZomatoLocation) {
        clearEvent.setValue(null)
        this.zomatoLocation.setValue(zomatoLocation)
    }

    override fun getLocationResultLiveData(): LiveData<Pair<Location?, Boolean>?> {
        return locationResult
    }

    override fun postEvent(event: String) {
        searchTextEvent.setValue(event)
    }

    override fun setLocationResult(
        location: Location?,
        hasResult: Boolean,
    ) {
        locationResult.setValue(Pair(location, hasResult))
    }

    override fun resetLocationResult() {
        // Resets to a pair of null and false rather than to a null value.
        locationResult.setValue(Pair(null, false))
    }

    override fun getSearchFocusLiveData(): LiveData<Boolean> {
        return searchFocusEvent
    }

    override fun getSearchTextLiveData(): LiveData<String?> {
        return searchTextEvent
    }

    override fun getResultCountLiveData(): LiveData<Int> {
        return resultCount
    }

    override fun setBottomSheetVisible(animated: Boolean) {
        bottomSheetVisibleEvent.setValue(animated)
    }

    override fun getBottomSheetVisibleLiveData(): LiveData<Boolean> {
        return bottomSheetVisibleEvent
    }

    override fun getMessageDataLiveData(): LiveData<MessageData?> {
        return messageData
    }

    override fun setSecondaryMessage(data: MessageData?) {
        secondaryMessage.setValue(data)
    }

    override fun setMessageData(data: MessageData?) {
        messageData.setValue(data)
    }

    override fun getSecondaryMessageLiveData(): LiveData<MessageData?> {
        return secondaryMessage
    }

    override fun getFooterDataLiveData(): LiveData<FooterData?> {
        return footerData
    }

    override fun setFooterData(footerData: FooterData) {
        this.footerData.setValue(footerData)
    }

    override fun getButtonDataLiveData(): LiveData<ButtonData?> {
        return buttonData
    }

    override fun setButtonData(button: ButtonData?) {
        buttonData.setValue(button)
    }

    override fun getNoZomatoLocationPopupLiveData(): LiveData<Pair<String, String>?> {
        return noZomatoLocationPopup
    }

    override fun setNoZomatoLocationPopup(noZomatoLocationPopup: Pair<String, String>) {
        this.noZomatoLocationPopup.setValue(noZomatoLocationPopup)
    }

    override fun getMapBoundsLiveData(): LiveData<LatLngBounds?> {
        return mapBounds
    }

    override fun setMapBounds(latLngBounds: LatLngBounds?) {
        mapBounds.setValue(latLngBounds)
    }

    override fun sendClearEvent() {
        clearEvent.setValue(null)
    }

    /**
     * Sets the companion flag before dispatching, so observers that call isLocationChanged already
     * see true.
     */
    override fun selectLocation(zomatoLocation: ZomatoLocation) {
        locationChangedFlag = true
        locationSelectedEvent.setValue(zomatoLocation)
    }

    override fun isLocationChanged(): Boolean {
        return locationChangedFlag
    }

    /**
     * The four branches are chosen by oldState, needAddressModel and hasNoMapConfig. For example,
     * oldState null with needAddressModel false and a non-null location selects it, and also
     * changes the app-wide location if changeLocationAppWide is set. handled becomes true only
     * when LocationStore.changeLocation runs. In that case the selected-address sync below is
     * skipped.
     */
    override fun onAddressResult(address: AddressResultModel) {
        var handled = false
        // When needAddressModel is set, addressSavedEvent is sent even if the location is null or
        // the app-wide change is off.
        if (address.oldState == null && starterConfig.needAddressModel) {
            if (starterConfig.changeLocationAppWide && address.zomatoLocation != null) {
                LocationStore.getInstance().changeLocation(
                    address.zomatoLocation,
                    um.trackedSource(starterConfig.source?.source),
                )
                handled = true
            }
            addressSavedEvent.setValue(address)
        } else if (address.oldState == null && !starterConfig.needAddressModel) {
            val location = address.zomatoLocation
            if (location != null) {
                if (starterConfig.changeLocationAppWide) {
                    LocationStore.getInstance().changeLocation(
                        address.zomatoLocation,
                        um.trackedSource(starterConfig.source?.source),
                    )
                    handled = true
                }

                selectLocation(location)
            }
        } else if (hasNoMapConfig && !starterConfig.needAddressModel) {
            reloadEvent.setValue(null)
            addressEvent.setValue(address)
        } else {
            if (starterConfig.changeLocationAppWide && address.zomatoLocation != null) {
                LocationStore.getInstance().changeLocation(
                    address.zomatoLocation,
                    um.trackedSource(starterConfig.source?.source),
                )
                handled = true
            }
            addressSavedEvent.setValue(address)
        }

        if (handled) {
            return
        }

        // The selected address was removed
        val oldId = address.oldId
        // Only a result with no userAddress whose oldId matches the stored selected address id
        // counts as a deletion. That case returns early.
        if (oldId != null &&
            oldId ==
            LocationStore.getSelectedAddressId() &&
            address.userAddress == null
        ) {
            AddressHelper.onSelectedAddressDeleted(
                oldId,
                um.trackedSource(starterConfig.source?.source),
                true,
            )
            return
        }
        // The selected address was edited, so the current location is refreshed
        if (address.oldId == LocationStore.getSelectedAddressId() ||
            address.oldId == LocationStore.getSelectedLocation()?.locationId?.toString()
        ) {
            val location = address.zomatoLocation
            if (location != null) {
                um.updateLocation(
                    LocationStore.getInstance(),
                    location,
                    null,
                    um.trackedSource(starterConfig.source?.source),
                    false,
                    8,
                    null,
                )
            }
        }
    }

    override fun getAddressLiveData(): LiveData<AddressResultModel?> {
        return addressEvent
    }

    /**
     * The factory ignores modelClass and always builds a LocationSearchViewModel from the given
     * config. It is cast unchecked to T.
     */
    class LocationSearchViewModelFactory(private val starterConfig: LocationSearchActivityStarterConfig) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LocationSearchViewModel(starterConfig) as T
        }
    }

    companion object {
        /**
         * As a companion field, this is shared by all instances and outlives any one ViewModel.
         * Only selectLocation sets it, and nothing here resets it.
         */
        var locationChangedFlag: Boolean = false
    }
}
