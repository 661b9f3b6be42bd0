package com.library.zomato.ordering.order.address.v2.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.os.Handler
import android.os.Looper
import app.address.confirm.ConfirmLocationView
import app.address.confirm.LocationCallback
import app.address.lookup.AddressLookupResult
import app.address.confirm.SavedLocationCallback
import app.address.network.AddressService
import app.address.network.SaveAddressResponse
import app.network.api.service.ApiCallback
import app.network.api.service.ServiceFactory
import com.library.zomato.ordering.data.UserAddress
import com.google.android.gms.maps.model.LatLngBounds
import com.library.zomato.ordering.location.model.POIData
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.menucart.views.UpdateLocationPromptFragment
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.SavedLocationType
import com.library.zomato.ordering.order.address.v2.models.AddressTag
import com.library.zomato.ordering.order.address.v2.models.AddressTagField
import com.library.zomato.ordering.order.address.v2.models.FooterData
import com.library.zomato.ordering.order.address.v2.models.MessageData
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment
import com.zomato.commons.ZLatLng
import com.zomato.commons.network.LoadState
import androidx.lifecycle.Transformations
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.map.MapData
import views.location.map.data.LocationItemData2
import lib.common.utils.network.ResponseCallback
import lib.order.core.ordering.location.LocationStore
import location.utils.mapper.AddressMapper
import retrofit2.Call
import retrofit2.Response

/**
 * The confirm-location page's data (the [ConfirmLocationView] that LocationAddressViewModel drives):
 * the place (or saved address) it opens on, the form's fields, and the backend's save, update and
 * delete of the address. A save ends in [result] and [saveLoadState].
 */
class ConfirmLocationRepo(
    private val initModel: ConfirmLocationFragment.InitModel,
    private val service: AddressService = ServiceFactory.createService(AddressService::class.java)
) : ConfirmLocationView {
    val saveLoadState = MutableLiveData<LoadState>()

    /** The state of the look-up of a device point: LOADED once [location] holds the place it lies in. */
    val locationLoadState = MutableLiveData<LoadState>()
    var location: ZomatoLocation? = initModel.zomatoLocation ?: initModel.userAddress?.let { AddressMapper.map(it) }
    var result: AddressResultModel? = null

    /** 2: a saved address is edited; 4: the app's current location is saved as an address; 0: another place is. */
    val locationType: Int = when {
        initModel.userAddress != null -> 2
        initModel.zomatoLocation != null && isCurrent(initModel.zomatoLocation) -> 4
        else -> 0
    }

    fun currentLocation(): ZomatoLocation? = LocationStore.getSelectedLocation()

    fun savedAddress(): UserAddress? = initModel.userAddress

    /** The address line the page shows under the place's name. */
    fun addressText(): String = initModel.userAddress?.displaySubtitle ?: starterHolder.starterConfig.mapConfig?.userAddress?.displaySubtitle
        ?: location?.displayTitle.orEmpty()

    private fun isCurrent(place: ZomatoLocation): Boolean {
        val current = currentLocation() ?: return false
        return current.entityId == place.entityId && current.entityType == place.entityType && current.addressId == place.addressId
    }

    // The map's state: the point's look-up in flight, the search's map config that the address
    // found there fills, and what the map shows (its centre, the points of interest).
    val handler = Handler(Looper.getMainLooper())
    var pendingRequest: Call<AddressLookupResult>? = null
    val starterHolder = StarterHolder(LocationSearchActivityStarterConfig(source = LocationSearchSource.DELIVERY,
        zomatoLocation = location, mapConfig = LocationSearchActivityStarterConfig.MapConfig(location, initModel.userAddress)))
    val mapReady = MutableLiveData<Boolean>()
    private val mapData = MutableLiveData(location?.let { MapData(it.latLng) })
    private val pois = MutableLiveData<List<POIData>>()
    private var lookup: AddressLookupResult? = null

    class StarterHolder(val starterConfig: LocationSearchActivityStarterConfig)

    /** The pin moves to [location] (the map's centre, or the device's point): the address there is looked up. */
    override fun moveMapTo(location: ZLatLng) {
        latLng.value = location
        locationLoadState.value = LoadState.LOADING
        pendingRequest?.cancel()
        pendingRequest = service.lookupAddress(location.latitude, location.longitude).also { call ->
            call.enqueue(object : ApiCallback<AddressLookupResult>() {
                override fun onResponseImpl(call: Call<AddressLookupResult>?, response: Response<AddressLookupResult>?) {
                    lookup = response?.body()?.takeIf { it.status == "success" }
                    if (lookup != null) LocationCallback(this@ConfirmLocationRepo).onSuccess(lookup) else LocationCallback(this@ConfirmLocationRepo).onFailure(null)
                }

                override fun onFailureImpl(call: Call<AddressLookupResult>?, t: Throwable?) {
                    if (call?.isCanceled != true) LocationCallback(this@ConfirmLocationRepo).onFailure(t)
                }
            })
        }
    }

    /** The map shows the page's place from now on. */
    fun prepareMap() {
        if (mapData.value == null) mapData.value = MapData()
    }

    /** The map's centre moves to [latLng], where [place] is. */
    fun moveTo(latLng: ZLatLng, place: ZomatoLocation, animate: Boolean) {
        location = place
        mapData.value = MapData(latLng, mapData.value?.zoom ?: 16f)
    }

    /** The place's texts and the points of interest found near it. */
    fun updateUi() {
        refreshAddress()
        pois.value = lookup?.pois.orEmpty()
    }

    /** The looked-up point is used up: the device point that the page may have opened on is cleared. */
    fun resetLocation() {
        latLng.value = null
    }

    /** Saves the place under [alias] (updating the edited address), then fills [result]. */
    fun saveAddress(alias: String) {
        val place = location ?: return
        saveLoadState.value = LoadState.LOADING
        service.saveAddress(savedAddress()?.id, alias, addressText(), place.latitude, place.longitude)
            .enqueue(AddressCallback(SavedLocationCallback(this)) { AddressMapper.map(it) })
    }

    /** Deletes the edited address: the result carries its id and no address (also handed to [onDeleted]). */
    fun deleteAddress(onDeleted: ((AddressResultModel) -> Unit)? = null) {
        val address = savedAddress() ?: return
        saveLoadState.value = LoadState.LOADING
        service.deleteAddress(address.id).enqueue(AddressCallback(object : ResponseCallback<Any?> {
            override fun onSuccess(response: Any?) {
                val deleted = AddressResultModel(SavedLocationType.TYPE_ADDRESS, address.id, null, null)
                result = deleted
                saveLoadState.value = LoadState.LOADED
                onDeleted?.invoke(deleted)
            }

            override fun onFailure(error: Throwable?) {
                saveLoadState.value = LoadState.FAILED
            }
        }) { it })

    }

    // The form as LocationAddressViewModel reads and fills it.
    private val fields = HashMap<String, String>()
    private val count = MutableLiveData(if (locationType == 2) 4 else 3)
    private val title = MutableLiveData<String>()
    private val subtitle = MutableLiveData<String>()
    private val alias = MutableLiveData(initModel.userAddress?.displayTitle.orEmpty())
    private val saveEnabled = MutableLiveData(alias.value!!.isNotEmpty())
    private val latLng = MutableLiveData<ZLatLng?>()
    private val footer = MutableLiveData<LocationItemData2?>()
    private val promptInit = MutableLiveData<UpdateLocationPromptFragment.LocationPromptInitModel>()
    private val buttonData = MutableLiveData<ButtonData?>()
    private val selectedAddressTag = MutableLiveData<AddressTag>()
    override var selectedTag: String = "confirm_location"
    override val currentLocation: ZomatoLocation? get() = currentLocation()
    override val actionItem: ActionItemData? get() = buttonData.value?.clickAction
    override val addressResult: AddressResultModel? get() = result
    override val addressTagFields: List<AddressTagField> = emptyList()

    init {
        refreshAddress()
    }

    override fun observeLoadState(): LiveData<LoadState> = saveLoadState
    override fun observeStatus(): LiveData<LoadState> = locationLoadState
    override fun observeCount(): LiveData<Int> = count
    override fun observeTitle(): LiveData<String> = title
    override fun observeSubtitle(): LiveData<String> = subtitle
    override fun observeHint(): LiveData<String> = alias
    override fun observeActionText(): LiveData<String> = Transformations.map(buttonData) { it?.text.orEmpty() }
    override fun observeSaveEnabled(): LiveData<Boolean> = saveEnabled
    override fun observeVisible(): LiveData<Boolean> = Transformations.map(title) { !it.isNullOrEmpty() }
    override fun observeTagSelected(): LiveData<Boolean> = Transformations.map(alias) { it.isNotEmpty() }
    override fun observeNewAddress(): LiveData<Boolean> = Transformations.map(count) { it != 4 }
    override fun observeLatLng(): LiveData<ZLatLng?> = latLng
    override fun observeResult(): LiveData<LocationItemData2?> = footer
    override fun observePromptInit(): LiveData<UpdateLocationPromptFragment.LocationPromptInitModel> = promptInit
    override fun observeMapData(): LiveData<MapData?> = mapData
    // The map's bounds and the messages stay empty.
    override fun observeMapBounds(): LiveData<LatLngBounds?> = MutableLiveData()
    override fun observePois(): LiveData<List<POIData>> = pois
    override fun observeMessage(): LiveData<MessageData?> = MutableLiveData()
    override fun observeBannerMessage(): LiveData<MessageData?> = MutableLiveData()
    override fun observeFooterData(): LiveData<FooterData?> = MutableLiveData()

    /** A form field's text; the "AddressAlias" field is the name the address is saved under. */
    override fun saveAddress(tag: String, address: String, lazyLoading: Boolean) {
        fields[tag] = address
        if (tag == "AddressAlias") {
            alias.value = address
            saveEnabled.value = address.isNotBlank()
        }
    }

    override fun updateAddress(title: String, subtitle: String) {
        fields[title] = subtitle
    }

    override fun setLocality(locality: String) = saveAddress("AddressAlias", locality, false)

    override fun selectTag(model: AddressTag, selected: Boolean) {
        selectedAddressTag.value = model
        model.title?.let { saveAddress("AddressAlias", it, true) }
    }

    override fun clearSelection() {
        selectedAddressTag.value = null
    }

    override fun clearSearch() {
        fields.clear()
        saveAddress("AddressAlias", "", false)
    }

    /** The page's button: the address is saved under the name entered. */
    override fun resetFlow() {
        alias.value?.trim()?.takeIf { it.isNotEmpty() }?.let { saveAddress(it) }
    }

    override fun setTagText(text: String) {
        selectedTag = text
    }

    override fun setLoading(loading: Boolean) {
        saveEnabled.value = loading
    }

    override fun handleLocation(it: ZomatoLocation) {
        location = it
        refreshAddress()
    }

    /** Shows the place's name and address line again. */
    override fun refreshAddress() {
        title.value = location?.entityName.orEmpty()
        subtitle.value = addressText()
    }

    override fun setSearchText(address: String) {
        subtitle.value = address
    }

    override fun onPairPicked(pair: Pair<String, String>) {
        title.value = pair.first
        subtitle.value = pair.second
    }

    override fun handleResult(data: LocationItemData2) {
        footer.value = data
    }

    override fun setButtonData(buttonData: ButtonData?) {
        this.buttonData.value = buttonData
    }

    override fun showLocationPrompt(type: ZomatoLocation.LocationPrompt) {
        promptInit.value = UpdateLocationPromptFragment.LocationPromptInitModel(type, location)
    }

    override fun dismissPrompt() {
        promptInit.value = null
    }

    /** Picking another place for the address: the location search, for addresses when [isTag]. */
    override fun getSearchConfig(isTag: Boolean): LocationSearchActivityStarterConfig? =
        LocationSearchActivityStarterConfig(source = LocationSearchSource.DELIVERY, zomatoLocation = location, isAddressFlow = isTag)

    // The page has no search or map of its own: the location search screen hosts them.
    override fun showSearch() {}

    override fun resetMap() {
        latLng.value = null
    }

    /** Hands the answered address on (as [map] turns it) to [callback]; a failed status is a failure. */
    private class AddressCallback(
        private val callback: ResponseCallback<Any?>,
        private val map: (UserAddress) -> Any?
    ) : ApiCallback<SaveAddressResponse>() {
        override fun onResponseImpl(call: Call<SaveAddressResponse>?, response: Response<SaveAddressResponse>?) {
            val address = response?.body()?.takeIf { it.status == "success" }?.address
            if (address != null) callback.onSuccess(map(address)) else callback.onFailure(Throwable(response?.body()?.message))
        }

        override fun onFailureImpl(call: Call<SaveAddressResponse>?, t: Throwable?) = callback.onFailure(t)
    }
}
