/*
 * Declares what the save-address screen's view model exposes on top of the shared base, selection
 * and permission contracts. It adds save toggling, address-type selection, action items wrapped in
 * Event, and single events for location search and address results.
 */
package app.address.ui

import android.location.Location
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import commons.livedata.Event
import app.commons.utils.events.SingleLiveEvent

interface SaveAddressViewModel : LocationBaseViewModel, AddressSelectionListener, LocationPermissionListener {
    val actionItems: LiveData<Event<ActionItemData>>

    val saveEnabled: LiveData<Boolean?>

    val locationSearchEvent: SingleLiveEvent<LocationSearchActivityStarterConfig>

    /**
     * This is a function, not LiveData, so callers pull the item list when needed and nothing is
     * pushed to observers.
     */
    fun buildItems(): List<UniversalRvData>

    val addressResultEvent: SingleLiveEvent<AddressResultModel>

    val subtitleText: LiveData<String?>

    val selectedIndex: LiveData<Int>

    val toolbarTitle: LiveData<String>

    val progressVisible: LiveData<Boolean>

    val editLocationEvent: LiveData<Void>

    /**
     * The type may be null. Alert handlers call this and ignore the returned Boolean.
     */
    fun setSelectedType(type: String?, save: Boolean): Boolean

    /**
     * The override modifier shows this comes from a supertype; redeclaring it here puts it
     * directly on this interface.
     */
    override fun onLocationReceived(location: Location)

    fun toggleSave()

    fun onBackPressed(): Boolean
}
