/*
 * Declares the map-related half of the order screen contract: observable map data plus loading,
 * error and visibility streams, and calls that open map items, toggle the map, update the address
 * and reset.
 */
package app.crystal.order.callbacks

import androidx.lifecycle.LiveData
import commons.livedata.Event
import com.library.zomato.ordering.crystalrevolution.data.DeliveryBgData
import com.library.zomato.ordering.crystalrevolution.data.MapData
import com.library.zomato.ordering.crystalrevolution.util.RVType
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.MapActionData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

interface CrystalMapActions {
    val mapData: LiveData<MapData?>?

    val mapFlag: LiveData<Event<Boolean?>?>?

    fun openMapItem(item: ActionItemData?)

    fun setMapEnabled(enabled: Boolean)

    fun handleMapAction(item: ActionItemData?, data: UniversalRvData?, type: RVType?): Boolean

    /**
     * Pairs the map data with a list of nullable integers so observers receive both in one
     * emission.
     */
    val mapPair: LiveData<Pair<MapData?, ArrayList<Int?>?>?>?

    val mapActions: LiveData<Event<MapActionData?>?>?

    val mapCount: Int

    fun updateMapAddress(address: String?, name: String?)

    /**
     * Has the same signature as CrystalOrderActions.setLoading, so a type implementing both
     * supplies a single method.
     */
    fun setLoading(loading: Boolean)

    val mapLoading: LiveData<Boolean?>?

    val mapError: LiveData<Event<Boolean?>?>?

    val deliveryBgData: LiveData<DeliveryBgData?>?

    fun onReset()

    val mapVisibility: LiveData<Event<Boolean?>?>?

    val orderTitle: String?
}
