package com.library.zomato.ordering.order.address.v2.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.address.ui2.LocationMapCenterClickListener
import app.address.ui2.LocationMapEnableRunnable
import app.address.ui2.LocationMapPoiHideRunnable
import app.address.ui2.LocationMapPoiShowRunnable
import app.maps.StandInMap
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.library.zomato.ordering.R
import com.library.zomato.ordering.databinding.LayoutLocationMapBinding
import com.library.zomato.ordering.location.model.POIData
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity
import com.zomato.commons.ZLatLng
import com.zomato.ui.lib.data.map.MapData
import lib.order.core.ordering.location.LocationStore
import java.util.Locale

/**
 * The map of the confirm-location page: it centres on the page's place, and where the user leaves
 * its centre, that point goes to the search screen's shared state (setMapLatLng) to be looked up.
 * The points of interest near the place show over it; the centre button goes back to the device's
 * position. The map itself is the renderer's (StandInMap here).
 */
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

    /** The prompt over the map: the device's position, which the centre button goes back to. */
    class PromptHolder(var marker: StandInMap.Marker? = null)

    /** The points-of-interest strip while shown and while hidden (its container keeps its place). */
    class PoiState(val titleVisibility: Int, val alpha: Float)

    lateinit var binding: LayoutLocationMapBinding
    lateinit var map: StandInMap
    val promptHolder = PromptHolder()
    val poiShownState = PoiState(View.VISIBLE, 1f)
    val poiHiddenState = PoiState(View.GONE, 0f)
    private var communicator: Communicator? = null
    /** The camera was moved by the page (to its place), not left there by the user. */
    private var ownMove = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutLocationMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        map = StandInMap()
        map.setOnCameraIdleListener { onCameraIdle() }
        if (LocationStore.hasLocation()) promptHolder.marker = map.addMarker(LocationStore.getLocationModel().latLng, null)
        binding.centerButton.visibility = if (promptHolder.marker != null) View.VISIBLE else View.GONE
        binding.centerButton.setOnClickListener(LocationMapCenterClickListener(promptHolder, this))
        val shared = (activity as? LocationSearchActivity)?.viewModel ?: return
        communicator = shared
        shared.getMapDataLiveData().observe(viewLifecycleOwner) { data ->
            val centre = data?.center ?: return@observe
            ownMove = true
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(centre.toLatLng(), data.zoom))
        }
        shared.getMapBoundsLiveData().observe(viewLifecycleOwner) { bounds ->
            if (bounds != null) ownMove = true
            bounds?.let { map.moveCamera(CameraUpdateFactory.newLatLngBounds(it, 0)) }
        }
        shared.getPoiListLiveData().observe(viewLifecycleOwner) { showPois(it?.filterNotNull().orEmpty()) }
        shared.getLoadingStateLiveData().observe(viewLifecycleOwner) { loading ->
            if (loading) setMapEnabled(false) else binding.root.post(LocationMapEnableRunnable(this))
        }
    }

    private fun onCameraIdle() {
        val target = map.target ?: return
        binding.mapCentre.text = String.format(Locale.US, "%.4f, %.4f", target.latitude, target.longitude)
        if (ownMove) {
            ownMove = false
            return
        }
        communicator?.setMapLatLng(ZLatLng(target.latitude, target.longitude))
    }

    private fun showPois(pois: List<POIData>) {
        map.pois = pois.map { it.latLng }
        if (pois.isEmpty()) {
            binding.root.post(LocationMapPoiHideRunnable(this))
        } else {
            binding.poiTitle.text = getString(R.string.location_map_pois, pois.joinToString { it.name.orEmpty() })
            binding.root.post(LocationMapPoiShowRunnable(this))
        }
    }

    /** The map takes drags and the centre button taps only while enabled (not while a point is looked up). */
    fun setMapEnabled(enabled: Boolean) {
        map.gesturesEnabled = enabled
        binding.centerButton.isEnabled = enabled
    }

    fun updatePoiState(state: PoiState) {
        binding.poiTitle.visibility = state.titleVisibility
        binding.poiTitleContainer.alpha = state.alpha
    }
}
