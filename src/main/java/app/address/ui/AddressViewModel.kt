/*
 * Drives the address details screen by turning repository state into LiveData and forwarding item
 * callbacks to the repository. Most exposed values come straight from ConfirmLocationSearchView or
 * are mapped from its load status, while progressVisible merges the load state with a tag-enabled
 * flag. Text and tag items call the interaction overrides, which store edits through saveAddress,
 * updateAddress and selectTag. init wires all sources and keeps dataType observed; onCleared
 * resets the map and removes that observer.
 */
package app.address.ui

import android.location.Location
import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.address.confirm.ConfirmLocationSearchView
import commons.livedata.Event
import app.commons.utils.events.SingleLiveEvent
import lib.common.utils.network.status.NetworkUtils
import lib.common.utils.helpers.ResourceUtils
import com.library.zomato.ordering.R
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.models.AddressTag
import com.library.zomato.ordering.order.address.v2.models.LocationHeaderV2Data
import com.zomato.commons.network.LoadState
import com.zomato.ui.android.recyclerViews.universalRV.models.SeparatorItemData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class AddressViewModel(val repository: ConfirmLocationSearchView) : ViewModel(), SaveAddressViewModel {

    override val locationSearchEvent = SingleLiveEvent<LocationSearchActivityStarterConfig>()
    override val progressVisible = MediatorLiveData<Boolean>()
    override val selectedIndex = MutableLiveData<Int>()
    override val actionItems = MediatorLiveData<Event<ActionItemData>>()
    override val saveEnabled = repository.observeSaveEnabled()
    override val editLocationEvent = SingleLiveEvent<Void>()
    override val addressResultEvent = SingleLiveEvent<AddressResultModel>()
    override val toolbarTitle = MutableLiveData<String>()
    override val attribution = repository.observeHint()
    override val subtitleText = repository.observeSubtitle()
    override val title = repository.observeTitle()
    /**
     * This is true only while the repository status is FAILED.
     */
    val showError = Transformations.map(repository.observeStatus(), LoadStateMapper.loadFailedMapper)
    // 1 when there is no network connection, otherwise 0
    val dataType = Transformations.map(showError) { if (!NetworkUtils.isConnected()) 1 else 0 }
    override val visible = Transformations.map(repository.observeVisible(), IsTrueMapper.getTrueMapper())

    /**
     * A do-nothing observer keeps dataType active, since a mapped LiveData only computes while
     * observed; it is removed in onCleared.
     */
    private val integerObserver: Observer<Int> = IntegerNoOpObserver.getInstance()
    private val addressTagEnabled = MutableLiveData<Boolean>()

    init {
        actionItems.addSource(repository.observeActionItem(), ActionItemObserver(actionItems, this))
        Transformations.map(repository.observeStatus(), LoadStateMapper.loadingMapper)
        // On SUCCESS the address result is published before the progress flag is set to false.
        progressVisible.addSource(repository.observeLoadState()) { t -> progressVisible.value = when (t) {
            LoadState.LOADING -> true
            LoadState.SUCCESS -> {
                addressResultEvent.value = repository.getAddressResult()
                false
            }
            LoadState.FAILED -> false
            else -> false
        }}
        // Any non-null tag-enabled value replaces the flag from the load state until either source
        // emits again.
        progressVisible.addSource(addressTagEnabled) {
            if (it != null) {
                progressVisible.setValue(it!!)
            }
        }
        dataType.observeForever(integerObserver)
        toolbarTitle.value = ResourceUtils.getString(R.string.enter_address_details)
    }

    override fun toggleSave() {
        repository.refreshAddress()
        // The address is refreshed first in both cases. With save enabled only the loading
        // indicator is turned off; otherwise the action view is shown.
        if (saveEnabled.value == true) {
            repository.setLoadingVisible(false)
        } else {
            repository.setActionVisible(true)
        }
    }

    /**
     * Focus moves selectedIndex to the field's position and saves its current text with the flag
     * true; text changes pass false instead.
     */
    override fun onFieldFocused(identifier: String, text: String) {
        selectedIndex.value = repository.indexOfAddress(identifier)
        repository.saveAddress(identifier, text, true)
    }

    override fun onFieldTextChanged(identifier: String, text: String, oldText: String) {
        repository.updateAddress(identifier, text)
        repository.saveAddress(identifier, text, false)
    }

    /**
     * The list always starts with a zero-padding separator and a location header, followed by the
     * repository's items.
     */
    override fun buildItems(): List<UniversalRvData> {
        val items = ArrayList<UniversalRvData>()
        items.add(SeparatorItemData().apply { sidePadding = 0 })
        items.add(LocationHeaderV2Data())
        items.addAll(repository.getUniversalItems())
        return items
    }

    /**
     * Alias text is stored under the fixed identifier AddressAlias, the same key that
     * onTagValueChanged writes.
     */
    override fun onAliasChanged(tag: String) {
        repository.saveAddress("AddressAlias", tag, true)
    }

    /**
     * This returns true only for EDIT_LOCATION and SAVE_ADDRESS, both of which report a click to
     * setSearching; any other action, including null, returns false.
     */
    override fun setSelectedType(action: String?, fromMap: Boolean): Boolean {
        when (action) {
            "EDIT_LOCATION" -> {
                // editLocationEvent carries no data, so setting null only triggers its observers.
                editLocationEvent.value = null
                repository.setSearching("click", fromMap)
                return true
            }
            "SAVE_ADDRESS" -> {
                repository.setLoadingVisible(true)
                repository.setSearching("click", fromMap)
                return true
            }
        }
        return false
    }

    override fun onTagSelected(tag: AddressTag, isUserAction: Boolean) {
        repository.selectTag(tag, isUserAction)
    }

    override fun onRefresh() {
        locationSearchEvent.value = repository.getSearchConfig()
    }

    override fun hideLoader() {
        repository.setActionVisible(false)
    }

    override fun showLoader(identifier: String) {
        repository.setActionVisible(true)
    }

    override fun onLocationReceived(location: Location) {
        repository.onLocationChanged(location)
    }

    override fun onTagValueChanged(tag: AddressTag, value: String) {
        repository.setTagText(tag, value)
        repository.saveAddress("AddressAlias", value, false)
    }

    override fun saveFieldText(identifier: String, text: String) {
        repository.saveTagAddress(identifier, text)
    }

    override fun onCleared() {
        super.onCleared()
        repository.resetMap()
        dataType.removeObserver(integerObserver)
    }

    /**
     * Wraps each non-null action item in an Event for actionItems after reporting an impression;
     * null values are ignored.
     */
    private class ActionItemObserver internal constructor(private val actionItems: MediatorLiveData<Event<ActionItemData>>, private val viewModel: AddressViewModel) : Observer<ActionItemData?> {

        override fun onChanged(data: ActionItemData?) {
            if (data != null) {
                viewModel.repository.setSearching("impression", true)
                actionItems.setValue(Event(data))
            }
        }
    }

    class AddressViewModelFactory(private val addressRepo: ConfirmLocationSearchView) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored and the cast is unchecked, so this factory only fits requests for
         * AddressViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AddressViewModel(addressRepo) as T
        }
    }

    private class IsTrueMapper private constructor() : Function<Boolean?, Boolean> {

        companion object {

            private val trueMapper = IsTrueMapper()

            fun getTrueMapper(): IsTrueMapper {
                return trueMapper
            }
        }

        /**
         * Null and false both map to false.
         */
        override fun apply(input: Boolean?): Boolean = input == true
    }

    private class IntegerNoOpObserver private constructor() : Observer<Int> {

        override fun onChanged(value: Int?) {}
        companion object {

            private val instance = IntegerNoOpObserver()

            fun getInstance(): IntegerNoOpObserver {
                return instance
            }
        }
    }

    override fun onBackPressed(): Boolean = false

    /**
     * tp selects the single LoadState that maps to true; every other state, and null, maps to
     * false.
     */
    private class LoadStateMapper private constructor(private val tp: Int) : Function<LoadState, Boolean> {

        override fun apply(input: LoadState?): Boolean {
            return when (tp) {
                TYPE_LOADING -> input == LoadState.LOADING
                TYPE_FAILURE -> input == LoadState.FAILED
                else -> throw NullPointerException()
            }
        }

        companion object {
            private const val TYPE_FAILURE = 0
            private const val TYPE_LOADING = 1

            val loadingMapper = LoadStateMapper(TYPE_LOADING)
            val loadFailedMapper = LoadStateMapper(TYPE_FAILURE)
        }

    }
}
