package com.library.zomato.ordering.order.address.v2.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLngBounds
import com.library.zomato.ordering.location.model.POIData
import com.zomato.commons.ZLatLng
import com.zomato.ui.lib.data.map.MapData

/** The map page of the location search screen (no map SDK runs here: see MapData). */
class LocationMapFragment : Fragment() {

    /** The search screen's shared state as the map reads and writes it. */
    interface Communicator {
        fun getMapDataLiveData(): LiveData<MapData?>
        fun setMapData(mapData: MapData?)
        fun getLatLngLiveData(): LiveData<ZLatLng?>
        fun setLatLng(latLng: ZLatLng)
        fun getPoiListLiveData(): MutableLiveData<List<POIData?>?>
        fun setPoiList(poiList: List<POIData>?)
        fun getLoadingStateLiveData(): LiveData<Boolean>
        fun setLoadingState(isLoading: Boolean)
        fun getMapLatLngLiveData(): LiveData<ZLatLng?>
        fun setMapLatLng(latLng: ZLatLng)
        fun getMapBoundsLiveData(): LiveData<LatLngBounds?>
        fun setMapBounds(latLngBounds: LatLngBounds?)
    }
}
