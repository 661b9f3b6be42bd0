/*
 * Declares the contract for the confirm-location screen. It exposes read-only properties (selected
 * tag, current location, action item, address result, tag fields) and many LiveData observers for
 * map data, bounds, POIs, messages, footer, counts and load state. It also declares commands that
 * drive search, map movement, tag selection, prompts and saving. Its observed String and Boolean
 * streams are non-null, unlike the search view contract.
 */
package app.address.confirm

import androidx.lifecycle.LiveData
import views.location.map.data.LocationItemData2
import com.google.android.gms.maps.model.LatLngBounds
import com.library.zomato.ordering.location.model.POIData
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.menucart.views.UpdateLocationPromptFragment
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.models.AddressTag
import com.library.zomato.ordering.order.address.v2.models.AddressTagField
import com.library.zomato.ordering.order.address.v2.models.FooterData
import com.library.zomato.ordering.order.address.v2.models.MessageData
import com.zomato.commons.ZLatLng
import com.zomato.commons.network.LoadState
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.map.MapData

interface ConfirmLocationView {

    fun dismissPrompt()

    fun showSearch()

    fun saveAddress(tag: String, address: String, lazyLoading: Boolean)

    fun resetMap()

    fun onPairPicked(pair: Pair<String, String>)

    fun handleResult(data: LocationItemData2)

    fun refreshAddress()

    /**
     * Non-null, so implementers must supply a value even before any tag is chosen.
     */
    val selectedTag: String

    /**
     * Null until a location is known, so callers must check it before use.
     */
    val currentLocation: ZomatoLocation?

    fun updateAddress(title: String, subtitle: String)

    fun moveMapTo(location: ZLatLng)

    fun resetFlow()

    fun observeFooterData(): LiveData<FooterData?>

    val actionItem: ActionItemData?

    fun clearSearch()

    fun observeActionText(): LiveData<String>

    fun observeMapData(): LiveData<MapData?>

    fun observeMessage(): LiveData<MessageData?>

    fun setLoading(loading: Boolean)

    fun clearSelection()

    fun observeStatus(): LiveData<LoadState>

    /**
     * Emits non-null Booleans, whereas ConfirmLocationSearchView's version emits Boolean?.
     */
    fun observeSaveEnabled(): LiveData<Boolean>

    fun observeLoadState(): LiveData<LoadState>

    fun observePois(): LiveData<List<POIData>>

    fun setSearchText(address: String)

    fun observeSubtitle(): LiveData<String>

    fun observeMapBounds(): LiveData<LatLngBounds?>

    fun observeBannerMessage(): LiveData<MessageData?>

    fun observeNewAddress(): LiveData<Boolean>

    fun observeHint(): LiveData<String>

    fun showLocationPrompt(type: ZomatoLocation.LocationPrompt)

    fun selectTag(model: AddressTag, selected: Boolean)

    /**
     * The isTag flag lets one method return different search configurations, and the result may be
     * null.
     */
    fun getSearchConfig(isTag: Boolean): LocationSearchActivityStarterConfig?

    fun setButtonData(buttonData: ButtonData?)

    fun handleLocation(it: ZomatoLocation)

    val addressResult: AddressResultModel?

    fun setLocality(locality: String)

    fun observeLatLng(): LiveData<ZLatLng?>

    fun observePromptInit(): LiveData<UpdateLocationPromptFragment.LocationPromptInitModel>

    fun observeTagSelected(): LiveData<Boolean>

    fun setTagText(text: String)

    fun observeVisible(): LiveData<Boolean>

    fun observeCount(): LiveData<Int>

    val addressTagFields: List<AddressTagField>

    /**
     * Emissions may be null, but handleResult takes a non-null value, so observers must filter
     * nulls before forwarding.
     */
    fun observeResult(): LiveData<LocationItemData2?>

    fun observeTitle(): LiveData<String>
}
