/*
 * Declares a contract for a location search and confirm screen. It mixes commands that change
 * state, such as searching, tag selection, saving, refreshing and map reset, with getters and
 * LiveData observers. Callers subscribe to state such as title, subtitle, hint, visibility and
 * load state rather than polling for it.
 */
package app.address.confirm

import android.location.Location
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.models.AddressTag
import com.zomato.commons.network.LoadState
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

interface ConfirmLocationSearchView {

    fun setActionVisible(visible: Boolean)

    fun getAddressResult(): AddressResultModel?

    fun saveTagAddress(title: String, subtitle: String)

    /**
     * Every String and Boolean stream in this contract is nullable, so subscribers must handle
     * null emissions.
     */
    fun observeActionItem(): LiveData<ActionItemData?>

    fun setLoadingVisible(visible: Boolean)

    fun observeTitle(): LiveData<String?>

    fun onLocationChanged(it: Location)

    fun observeSaveEnabled(): LiveData<Boolean?>

    fun getSearchConfig(): LocationSearchActivityStarterConfig?

    fun resetMap()

    fun observeSubtitle(): LiveData<String?>

    /**
     * The tag and address go in as plain strings, and lazyLoading is a flag passed alongside them.
     */
    fun saveAddress(tag: String, address: String, lazyLoading: Boolean)

    fun indexOfAddress(latLng: String): Int

    fun updateAddress(title: String, subtitle: String)

    fun selectTag(model: AddressTag, selected: Boolean)

    fun refreshAddress()

    /**
     * This is one of two separate LoadState streams, the other being observeStatus, so observers
     * must pick the right one.
     */
    fun observeLoadState(): LiveData<LoadState>

    fun getUniversalItems(): List<UniversalRvData>

    fun observeStatus(): LiveData<LoadState>

    fun observeHint(): LiveData<String?>

    fun setSearching(query: String, byPoi: Boolean)

    fun observeVisible(): LiveData<Boolean?>

    fun setTagText(selectedTag: AddressTag, address: String)
}
