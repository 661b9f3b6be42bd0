package com.library.zomato.ordering.order.address.v2.repo

import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.address.confirm.ConfirmLocationSearchView
import app.address.network.AddressService
import app.address.network.SaveAddressResponse
import app.network.api.service.ApiCallback
import app.network.api.service.ServiceFactory
import com.library.zomato.ordering.R
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.SavedLocationType
import com.library.zomato.ordering.order.address.v2.models.AddressField
import com.library.zomato.ordering.order.address.v2.models.AddressTag
import com.library.zomato.ordering.order.address.v2.models.AddressTagField
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment
import com.zomato.commons.network.LoadState
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.data.action.DialogActionItem
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.common.utils.helpers.ResourceUtils
import lib.order.core.ordering.location.LocationStore
import location.utils.mapper.AddressMapper
import retrofit2.Call
import retrofit2.Response

/**
 * The save-address page's data (the [ConfirmLocationSearchView] that AddressViewModel drives): the
 * place the address stands at, the form's fields (the flat or house, required; a landmark) and the
 * name it is saved under (a tag, or the text of the "Other" tag). A save goes to the backend and ends
 * in [getAddressResult] with the load state SUCCESS; leaving with unsaved text asks first.
 */
class SaveAddressRepo(
    initModel: ConfirmLocationFragment.InitModel,
    private val service: AddressService = ServiceFactory.createService(AddressService::class.java)
) : ConfirmLocationSearchView {

    private var place: ZomatoLocation? = initModel.zomatoLocation ?: initModel.userAddress?.let { AddressMapper.map(it) }
    private val fields = listOf(
        AddressField(HOUSE, "", null, ResourceUtils.getString(R.string.address_field_house), true, true),
        AddressField(LANDMARK, "", null, ResourceUtils.getString(R.string.address_field_landmark), true, false)
    )
    private val tags = listOf(AddressTag("Home"), AddressTag("Work"), AddressTag("Other", true))
    private val selectedTag = MutableLiveData(tags[0])
    private val tagField = AddressTagField(tags, selectedTag, MutableLiveData(true))
    private var alias = tags[0].title.orEmpty()
    private var changed = false
    private var result: AddressResultModel? = null

    private val loadState = MutableLiveData<LoadState>()
    private val status = MutableLiveData<LoadState>()
    private val title = MutableLiveData<String?>(place?.entityName)
    private val subtitle = MutableLiveData<String?>(place?.displayTitle)
    private val error = MutableLiveData<String?>()
    private val saveEnabled = MutableLiveData<Boolean?>(false)
    private val actionItem = MutableLiveData<ActionItemData?>()
    private val visible = MutableLiveData<Boolean?>(place != null)
    /** The row of the first required field left empty (rows: separator, header, then [getUniversalItems]). */
    val missingFieldIndex = MutableLiveData<Int>()

    override fun getUniversalItems(): List<UniversalRvData> = fields + tagField

    override fun indexOfAddress(latLng: String): Int = fields.indexOfFirst { it.identifier == latLng }.let { if (it < 0) it else it + 2 }

    override fun saveAddress(tag: String, address: String, lazyLoading: Boolean) {
        if (tag == "AddressAlias") alias = address.trim() else fields.firstOrNull { it.identifier == tag }?.text = address.trim()
        changed = true
        saveEnabled.value = alias.isNotEmpty() && fields.none { it.mandatory && it.text.isEmpty() }
    }

    /** Typing in a field takes its error away. */
    override fun updateAddress(title: String, subtitle: String) {
        if (subtitle.isNotEmpty()) error.value = null
    }

    override fun saveTagAddress(title: String, subtitle: String) = saveAddress(title, subtitle, false)

    override fun selectTag(model: AddressTag, selected: Boolean) {
        selectedTag.value = model
        saveAddress("AddressAlias", if (model.default) tagField.tagText else model.title.orEmpty(), false)
    }

    override fun setTagText(selectedTag: AddressTag, address: String) {
        tagField.tagText = address
    }

    /** Checks the form before a save: the first required field left empty gets its error and is scrolled to. */
    override fun refreshAddress() {
        val missing = fields.firstOrNull { it.mandatory && it.text.isEmpty() }
        error.value = when {
            missing != null -> ResourceUtils.getString(R.string.address_field_missing, missing.hint.orEmpty())
            alias.isEmpty() -> ResourceUtils.getString(R.string.address_alias_missing)
            else -> null
        }
        missing?.let { missingFieldIndex.value = indexOfAddress(it.identifier) }
    }

    /** Shows what a save still needs (true), or takes the error away (false). */
    override fun setActionVisible(visible: Boolean) {
        if (visible) refreshAddress() else error.value = null
    }

    /** Saves the address at the backend (with the loader showing); a form that still misses a field only shows what it misses. */
    override fun setLoadingVisible(visible: Boolean) {
        val point = place ?: return
        if (saveEnabled.value != true) return setActionVisible(true)
        loadState.value = LoadState.LOADING
        val text = (fields.map { it.text } + point.displayTitle).filter { !it.isNullOrEmpty() }.joinToString(", ")
        service.saveAddress(null, alias, text, point.latitude, point.longitude).enqueue(object : ApiCallback<SaveAddressResponse>() {
            override fun onResponseImpl(call: Call<SaveAddressResponse>?, response: Response<SaveAddressResponse>?) {
                val address = response?.body()?.takeIf { it.status == "success" }?.address ?: return onFailureImpl(call, null)
                // The place the address was added at (the app's current location) is what it replaces.
                val current = LocationStore.getSelectedLocation()
                result = AddressResultModel(current?.let { SavedLocationType.TYPE_LOCATION }, current?.locationId, address)
                changed = false
                loadState.value = LoadState.SUCCESS
            }

            override fun onFailureImpl(call: Call<SaveAddressResponse>?, t: Throwable?) {
                error.value = ResourceUtils.getString(R.string.error_try_again)
                loadState.value = LoadState.FAILED
                status.value = LoadState.FAILED
            }
        })
    }

    /** Leaving with unsaved text: the question whether to leave, as an alert action (false when there is nothing to lose). */
    fun askBeforeLeaving(): Boolean {
        if (!changed) return false
        actionItem.value = ActionItemData("alert", AlertActionData(
            ResourceUtils.getString(R.string.ordersdk_address_not_saved_title),
            ResourceUtils.getString(R.string.ordersdk_address_not_saved_subtitle),
            postivedialogActionItem = DialogActionItem(ResourceUtils.getString(R.string.address_save), "SAVE_ADDRESS"),
            negativedialogActionItem = DialogActionItem(ResourceUtils.getString(R.string.address_leave), "EDIT_LOCATION")))
        return true
    }

    /** The choice of the alert was made (tracked). */
    override fun setSearching(query: String, byPoi: Boolean) {
        Log.d("SaveAddress", "alert $query")
        if (query == "click") actionItem.value = null
    }

    override fun onLocationChanged(it: Location) {
        place = ZomatoLocation(0, "address", place?.entityName, it.latitude, it.longitude)
        visible.value = true
    }

    /** Another place for the address: the location search, for addresses. */
    override fun getSearchConfig(): LocationSearchActivityStarterConfig =
        LocationSearchActivityStarterConfig(source = LocationSearchSource.DELIVERY, zomatoLocation = place, isAddressFlow = true)

    // The page has no map of its own.
    override fun resetMap() {}

    override fun getAddressResult(): AddressResultModel? = result
    override fun observeActionItem(): LiveData<ActionItemData?> = actionItem
    override fun observeTitle(): LiveData<String?> = title
    override fun observeSubtitle(): LiveData<String?> = subtitle
    override fun observeHint(): LiveData<String?> = error
    override fun observeSaveEnabled(): LiveData<Boolean?> = saveEnabled
    override fun observeLoadState(): LiveData<LoadState> = loadState
    override fun observeStatus(): LiveData<LoadState> = status
    override fun observeVisible(): LiveData<Boolean?> = visible

    companion object {
        const val HOUSE = "house"
        const val LANDMARK = "landmark"
    }
}
