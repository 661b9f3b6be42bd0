/*
 * Exposes a location-confirm and address screen's state as LiveData and forwards user actions to a
 * ConfirmLocationView repository. Most fields are repo observables, directly or through
 * Transformations.map, and many interface overrides are getters that return those same fields
 * under other names. progressVisible merges the repo's load state with proceedTriggered, and
 * separate event objects carry navigation, results and messages to the view. The repo's count
 * value picks branches in several methods, with 1–2, 3–4 and other values handled differently. The
 * observer registered in init must be removed in onCleared.
 */
package app.address.ui

import androidx.lifecycle.LiveData
import app.address.confirm.ConfirmLocationView
import views.location.map.data.LocationItemData2
import lib.common.utils.helpers.ResourceUtils
import app.commons.utils.events.SingleLiveEvent
import android.location.Location
import app.ordering.location.ApiCallActionListener
import app.ordering.location.LocationPromptManager
import lib.common.utils.network.status.NetworkUtils
import app.core.ui.kit.config.SushiConfigHolder
import com.library.zomato.ordering.R
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.models.AddressTag
import com.library.zomato.ordering.order.address.v2.models.LocationHeaderV2Data
import com.zomato.commons.ZLatLng
import com.zomato.commons.network.LoadState
import com.zomato.ui.android.recyclerViews.universalRV.models.SeparatorItemData
import com.zomato.ui.lib.data.action.SaveAddressActionData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import androidx.lifecycle.Transformations
import androidx.arch.core.util.Function
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Holds the repo for its whole lifetime and resets its map in onCleared; instances come from
 * ViewModelFactory below.
 */
class LocationAddressViewModel(val repo: ConfirmLocationView) : ViewModel(), LocationAddressActions, ApiCallActionListener {

    val searchEnabled = repo.observeSaveEnabled()
    var footer = repo.observeResult()
    override var promptInitModel = repo.observePromptInit()
    override val mapData = repo.observeMapData()

    val mapBounds = repo.observeMapBounds()
    /**
     * showShimmer is true only while the status is LOADING, and showRetry is true only when it is
     * FAILED. Both read observeStatus, not the observeLoadState that drives progressVisible.
     */
    override val showShimmer = Transformations.map(repo.observeStatus(), LoadStateFilter.loadingFilter)
    val currentLatLng = repo.observeLatLng()
    override val poiList = repo.observePois()
    val showBottomSheet = repo.observeNewAddress()

    val showRetry = Transformations.map(repo.observeStatus(), LoadStateFilter.failedFilter)

    /**
     * A null visibility value maps to false, so confirm is enabled only on an explicit true.
     */
    val confirmEnabled = Transformations.map(repo.observeVisible(), TrueCheckMapper)
    /**
     * Recomputed on every showRetry emission, whatever its value: 1 when the network is available
     * at that moment, 0 otherwise. Map results update only while observed, which is why init
     * observes it.
     */
    val ncvDataType = Transformations.map(showRetry) { if (NetworkUtils.isNetworkAvailable()) 1 else 0 }
    val ncvObserver = NcvTypeObserver
    /**
     * The message is chosen by connectivity at call time. It is called from a FAILED load state
     * and from onApiCallCancelled.
     */
    fun showNetworkError() {
        errorMessageEvent.value = if (NetworkUtils.isNetworkAvailable()) {
            ResourceUtils.getString(com.zomato.ui.android.R.string.error_try_again)
        } else {
            ResourceUtils.getString(com.zomato.ui.android.R.string.emptycases_no_internet)
        }
    }

    val addressVisible = repo.observeTagSelected()

    override val progressVisible = MediatorLiveData<Boolean>()

    /**
     * clearSearch sets this true before a location update, and onLocationChanged and
     * onApiCallCancelled set it false; each value reaches progressVisible.
     */
    val proceedTriggered = MutableLiveData<Boolean>()
    val noLocationPopupEvent = SingleLiveEvent<Pair<String, String>>()

    override val subtitleText = repo.observeActionText()

    val openLocationSearchEvent = SingleLiveEvent<LocationSearchActivityStarterConfig>()
    val locationSelectedEvent = SingleLiveEvent<ZomatoLocation>()
    val addressResultEvent = SingleLiveEvent<AddressResultModel>()
    val clearEvent = SingleLiveEvent<Void?>()
    val errorMessageEvent = SingleLiveEvent<String>()
    val openLocationSearchForAddressEvent = SingleLiveEvent<LocationSearchActivityStarterConfig>()

    val primaryButtonText = repo.observeTitle()
    val secondaryButtonText = repo.observeHint()
    val tagText = repo.observeSubtitle()
    val header = repo.observeBannerMessage()
    val bottomMessage = repo.observeMessage()
    override val footerData = repo.observeFooterData()

    init {
        // Two sources feed progressVisible, and whichever fires last wins. A LOADED state always
        // ends in false. Before that, it emits the address-search event for count 1 or 2 and the
        // address result for count 3 or 4. Other counts emit nothing.
        progressVisible.addSource(repo.observeLoadState(), object : Observer<LoadState> {
            override fun onChanged(it: LoadState?) {
                val enabled = when (it) {
                    LoadState.LOADED -> {
                        // The count is read once, when LOADED arrives, and is not observed; a null
                        // count falls into the empty branch.
                        when (repo.observeCount().value) {
                            1, 2 -> {
                                openLocationSearchForAddressEvent.value = repo.getSearchConfig(false)
                            }
                            3, 4 -> {
                                addressResultEvent.value = repo.addressResult
                            }
                            else -> {
                            }
                        }
                        false
                    }

                    LoadState.LOADING -> true
                    LoadState.FAILED -> {
                        showNetworkError()
                        false
                    }
                    else -> false
                }

                // Every branch assigns a value, so a null or unlisted load state also turns
                // progressVisible off.
                progressVisible.value = enabled
            }
        })
        // A null value is ignored, so progressVisible keeps whatever the load-state source last
        // set.
        progressVisible.addSource(proceedTriggered, object : Observer<Boolean> {
            override fun onChanged(it: Boolean?) {
                it?.let { progressVisible.value = it }
            }
        })
        // observeForever keeps ncvDataType active without a lifecycle owner; onCleared removes it,
        // or the observer would outlive the view model.
        ncvDataType.observeForever(ncvObserver)
    }

    /**
     * This getter and the ones below return fields declared above, so the interface name and the
     * field name give observers the same instance.
     */
    override val proceedEnabled get() = searchEnabled

    override val loadingState get() = showRetry

    override val searchConfig get() = openLocationSearchEvent

    override val messageHeader get() = bottomMessage

    override val messageBanner get() = header

    override val zomatoLocation get() = locationSelectedEvent

    override val headerText get() = primaryButtonText

    override val errorCode get() = ncvDataType

    override val pairLiveData get() = noLocationPopupEvent

    override val retryVisible get() = showBottomSheet

    override val addressResult get() = addressResultEvent

    override val latLng get() = currentLatLng

    override val hint get() = secondaryButtonText

    override val voidEvent get() = clearEvent

    override val buttonsVisible get() = addressVisible

    override val subtitle get() = errorMessageEvent

    override val selectedItem get() = footer

    override val searchConfigSingle get() = openLocationSearchForAddressEvent

    override val bounds get() = mapBounds

    override val visible get() = confirmEnabled

    override fun confirmLocation() {
        repo.showSearch()
        repo.setTagText("map_drag")
    }

    override fun onLocationChanged(zomatoLocation: ZomatoLocation) {
        locationSelectedEvent.value = zomatoLocation
        // Setting the trigger to false also turns progressVisible off through the source added in
        // init.
        proceedTriggered.value = false
    }

    /**
     * The repo address is refreshed before the action is handled. A null provider yields a null
     * type and falls to clearSearch, and a missing actionItem or actionType reaches clearSearch
     * through the trailing elvis.
     */
    override fun dismissPrompt() {
        repo.refreshAddress()
        repo.actionItem?.actionType?.let {
            val type = SushiConfigHolder.actionTypeProvider?.getActionDataType(it)

            when {
                (type == ZomatoLocation.LocationPrompt::class.java) -> {
                    (repo.actionItem?.actionData as? ZomatoLocation.LocationPrompt)?.let {
                        repo.showLocationPrompt(it)
                    }
                    // Makes the branch non-null even when the cast fails, so the trailing elvis
                    // does not also call clearSearch.
                    Unit
                }
                (type == SaveAddressActionData::class.java) -> {
                    repo.clearSelection()
                }
                else -> {
                    clearSearch()
                }
            }
        } ?: clearSearch()
    }

    /**
     * A focus saves with the flag true, and a text change updates the address before saving with
     * the flag false.
     */
    override fun onFieldFocused(identifier: String, text: String) {
        repo.saveAddress(identifier, text, true)
    }

    override fun onFieldTextChanged(identifier: String, text: String, oldText: String) {
        repo.updateAddress(identifier, text)
        repo.saveAddress(identifier, text, false)
    }

    override fun saveFieldText(identifier: String, text: String) {
    }

    /**
     * A new list is built on each access. For example, count 2 gives two items (a separator with
     * zero side padding and a header), while count 3 or 4 adds the repo's tag fields after them.
     */
    override val rvItems get() = mutableListOf<UniversalRvData>().apply {
        add(SeparatorItemData().apply { sidePadding = 0 })
        add(LocationHeaderV2Data())
        if (repo.observeCount().value == 3 || repo.observeCount().value == 4) {
            addAll(repo.addressTagFields)
        }
    }

    /**
     * Alias changes and tag value changes both save under the "AddressAlias" key, but the flag is
     * true here and false in onTagValueChanged.
     */
    override fun onAliasChanged(tag: String) {
        repo.saveAddress("AddressAlias", tag, true)
    }

    override fun onTagValueChanged(tag: AddressTag, value: String) {
        // The locality is set before the save, so the save follows the new locality.
        repo.setLocality(value)
        repo.saveAddress("AddressAlias", value, false)
    }

    override fun refreshPage() {
        repo.setTagText("current_location")
    }

    override val title get() = tagText

    override fun showToast(event: String) {
        repo.setSearchText(event)
    }

    override fun updateAddressPair(noLocationPopup: Pair<String, String>) {
        repo.onPairPicked(noLocationPopup)
    }

    override fun onRetry() {
        // The event carries no payload; only its firing matters.
        clearEvent.value = null
    }

    override fun moveToLatLng(latLng: ZLatLng) {
        repo.moveMapTo(latLng)
    }

    override fun onButtonClicked(buttonData: ButtonData?) {
        repo.setButtonData(buttonData)
    }

    override fun onApiCallCancelled() {
        // Progress is turned off through proceedTriggered before the message is shown.
        proceedTriggered.value = false
        showNetworkError()
    }

    override fun onTagSelected(tag: AddressTag, selected: Boolean) {
        repo.selectTag(tag, selected)
    }

    override fun setSaveEnabled(enabled: Boolean) {
        repo.setLoading(enabled)
    }

    override fun onRefresh() {
        // onRefresh and onCancel differ only in the flag passed to getSearchConfig: true here,
        // false in onCancel.
        openLocationSearchEvent.value = repo.getSearchConfig(true)
    }

    override fun hideLoader() {
        // hideLoader and showLoader both call the repo's clearSearch, not this class's
        // clearSearch, and showLoader ignores its identifier.
        repo.clearSearch()
    }

    override fun onCancel() {
        openLocationSearchEvent.value = repo.getSearchConfig(false)
    }

    override fun showLoader(identifier: String) {
        repo.clearSearch()
    }

    override fun proceed() {
        // The "retry" tag text is set before the flow is reset.
        repo.setTagText("retry")
        repo.resetFlow()
    }

    override fun onBackPressed(): Boolean {
        // The result is true only when count is exactly 1, and only then is the not-saved title
        // and subtitle pair posted.
        val shouldGoBack = repo.observeCount().value == 1
        if (shouldGoBack) {
            noLocationPopupEvent.value = Pair(ResourceUtils.getString(R.string.ordersdk_address_not_saved_title), ResourceUtils.getString(R.string.ordersdk_address_not_saved_subtitle))
        }
        return shouldGoBack
    }

    override fun onCleared() {
        super.onCleared()
        // The repo map is reset, then the forever observer from init is detached.
        repo.resetMap()
        ncvDataType.removeObserver(ncvObserver)
    }

    /**
     * Builds a new mapped LiveData on every access, so callers should hold one instance rather
     * than re-reading the property.
     */
    override val attribution: LiveData<String> get() {
        return Transformations.map(repo.observeCount(), ConfirmTextMapper)
    }

    /**
     * Counts 1 to 4 dismiss the repo's prompt. Any other count, null included, starts a location
     * update only when a current location exists, turning progress on first.
     */
    override fun clearSearch() {
        val type = repo.observeCount().value
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            repo.dismissPrompt()
        } else {
            repo.currentLocation?.let {
                proceedTriggered.value = true
                // Passes this view model as the ApiCallActionListener; its onLocationChanged and
                // onApiCallCancelled both set proceedTriggered back to false.
                LocationPromptManager.getInstance().updateLocation(it, this, repo.selectedTag, true)
            }
        }

    }

    override fun onLocationSelected(zomatoLocation: ZomatoLocation) {
        // onLocationSelected and selectItem hand their argument straight to the repo's
        // handleLocation and handleResult.
        repo.handleLocation(zomatoLocation)
    }

    /** The device's fix: the pin moves to it. */
    override fun onLocationReceived(location: Location) = moveToLatLng(ZLatLng(location.latitude, location.longitude))

    override fun selectItem(locationMapFooter: LocationItemData2) {
        repo.handleResult(locationMapFooter)
    }

    /**
     * filterType 0 tests for FAILED and 1 for LOADING. Any other type fails only when apply runs,
     * not at construction; the companion builds just the two valid instances.
     */
    class LoadStateFilter constructor(private val filterType: Int) : Function<LoadState?, Boolean> {

        override fun apply(input: LoadState?): Boolean {
            return when (filterType) {
                0 -> {
                    input == LoadState.FAILED
                }
                1 -> {
                    input == LoadState.LOADING
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }

        companion object {
            val failedFilter = LoadStateFilter(0)
            val loadingFilter = LoadStateFilter(1)
        }
    }

    /**
     * Null and false both map to false.
     */
    object TrueCheckMapper : Function<Boolean?, Boolean> {
        override fun apply(input: Boolean?): Boolean {
            return input == true
        }
    }

    /**
     * Count 1 or 2 gives the proceed text; every other count, null included, gives the confirm
     * text.
     */
    object ConfirmTextMapper : Function<Int?, String> {
        override fun apply(input: Int?): String {
            return if (input == 1 || input == 2) {
                ResourceUtils.getString(R.string.confirm_location_proceed)
            } else {
                ResourceUtils.getString(R.string.ordersdk_confirm_location)
            }
        }
    }

    // Only keeps ncvDataType observed for the lifetime of the view model.
    object NcvTypeObserver : Observer<Int> {
        override fun onChanged(it: Int?) {
        }

    }

    class ViewModelFactory(private val addressRepo: ConfirmLocationView) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds a LocationAddressViewModel with the given repo, so
         * the unchecked cast holds only when that class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LocationAddressViewModel(addressRepo) as T
        }
    }

}
