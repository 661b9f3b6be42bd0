/*
 * Exposes map state for the crystal screen, such as the map data, route, header and list items,
 * expansion, refresh and error events, together with the calls that change it.
 */
package app.crystal.viewmodel

import androidx.lifecycle.LiveData
import com.library.zomato.ordering.crystalrevolution.data.DeliveryBgData
import com.library.zomato.ordering.crystalrevolution.data.MapData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.MapActionData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import commons.livedata.Event
import kotlin.Pair
import java.util.ArrayList

interface CrystalMapContract {

    val mapData: LiveData<MapData>

    val mapRetryEvent: LiveData<Event<Boolean>>

    val mapHeaderItem: LiveData<UniversalRvData>

    val mapRvItems: LiveData<List<UniversalRvData>>

    val mapActionEvent: LiveData<Event<MapActionData>>

    /**
     * The MapData in the route pair may be null, and the second element is a mutable list of Ints.
     */
    val mapRouteData: LiveData<Pair<MapData?, ArrayList<Int>>>

    val deliveryBgData: LiveData<DeliveryBgData>

    /**
     * The padding and marker count are plain Ints, read once rather than observed.
     */
    val mapPadding: Int

    val mapMarkerCount: Int

    val isMapExpanded: LiveData<Boolean>

    val mapRefreshing: LiveData<Boolean>

    val mapVisibility: LiveData<Event<Boolean>>

    val mapErrorEvent: LiveData<Event<Boolean>>

    fun refreshMap()

    fun updateMapAddress(address: String, locality: String?)

    /**
     * CrystalViewContract declares the same signature, so a CrystalFragmentContract implementation
     * satisfies both with one method.
     */
    fun setLoading(isLoading: Boolean)

    fun setMarkerIds(ids: IntArray)

    fun setMapExpanded(expand: Boolean)

    /**
     * Returns a Boolean that reports whether the action was handled for the given item.
     */
    fun handleMapAction(actionItem: ActionItemData, data: UniversalRvData): Boolean

    fun trackMapAction(item: ActionItemData?)
}
