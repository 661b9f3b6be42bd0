package app.address.ui

import android.location.Location
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import commons.livedata.Event
import app.commons.utils.events.SingleLiveEvent

/**
 * Contract for the save-address screen; unlike LocationAddressActions it does not include
 * LocationTextSource.
 */
interface SaveAddressViewModel : LocationBaseViewModel, AddressSelectionListener, LocationPermissionListener {
    val actionItems: LiveData<Event<ActionItemData>>

    val saveEnabled: LiveData<Boolean>

    val searchConfigSingle: SingleLiveEvent<LocationSearchActivityStarterConfig>

    val rvItems: List<UniversalRvData>

    val addressResult: SingleLiveEvent<AddressResultModel>

    val subtitle: LiveData<String>

    val index: LiveData<Int>

    val saveTitle: LiveData<String>

    val loadingVisible: LiveData<Boolean>

    val voidEvent: LiveData<Void>

    /**
     * SaveAddressAlertListener calls this with save false from the primary button and true from
     * the secondary, and ignores the result.
     */
    fun setSelectedType(type: String?, save: Boolean): Boolean

    fun onLocationChanged(location: Location)

    fun onDismiss()

    fun onBackPressed(): Boolean
}
