// Stand-in for the map (Google Maps' GoogleMap, which needs the device's map renderer): it draws
// nothing but keeps what the pages set on it: the camera's target and zoom, the markers and the
// points of interest; a drag (the user's gesture) moves the camera while gestures are enabled.
// Camera updates made by CameraUpdateFactory are read back through the factory delegate it installs.
package app.maps

import android.os.IBinder
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zomato.commons.ZLatLng

class StandInMap {
    var target: LatLng? = null
        private set
    var zoom = 16f
        private set
    var gesturesEnabled = true
    val markers = mutableListOf<Marker>()
    var pois: List<ZLatLng> = emptyList()
    private var idleListener: GoogleMap.OnCameraIdleListener? = null

    class Marker(var latLng: ZLatLng, val title: String?)

    fun setOnCameraIdleListener(listener: GoogleMap.OnCameraIdleListener?) {
        idleListener = listener
    }

    fun addMarker(latLng: ZLatLng, title: String?): Marker = Marker(latLng, title).also { markers.add(it) }

    fun moveCamera(update: CameraUpdate) = apply(update)

    /** Moves at once (nothing is animated here), then reports the end and the idle camera. */
    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: GoogleMap.CancelableCallback?) {
        apply(update)
        callback?.onFinish()
    }

    /** The user's drag: ignored while gestures are disabled. */
    fun drag(to: LatLng) {
        if (gesturesEnabled) apply(CameraUpdateFactory.newLatLng(to))
    }

    private fun apply(update: CameraUpdate) {
        when (val move = ObjectWrapper.unwrap<Any?>(update.zzb())) {
            is LatLng -> target = move
            is CameraPosition -> { target = move.target; zoom = move.zoom }
            is LatLngBounds -> target = move.center
        }
        idleListener?.onCameraIdle()
    }

    /** Answers CameraUpdateFactory's calls with the move itself (the renderer's part). */
    private object Updates : ICameraUpdateFactoryDelegate {
        override fun zoomIn(): IObjectWrapper = ObjectWrapper.wrap(null)
        override fun zoomOut(): IObjectWrapper = ObjectWrapper.wrap(null)
        override fun scrollBy(x: Float, y: Float): IObjectWrapper = ObjectWrapper.wrap(null)
        override fun zoomTo(zoom: Float): IObjectWrapper = ObjectWrapper.wrap(null)
        override fun zoomBy(amount: Float): IObjectWrapper = ObjectWrapper.wrap(null)
        override fun zoomByWithFocus(amount: Float, x: Int, y: Int): IObjectWrapper = ObjectWrapper.wrap(null)
        override fun newCameraPosition(position: CameraPosition): IObjectWrapper = ObjectWrapper.wrap(position)
        override fun newLatLng(latLng: LatLng): IObjectWrapper = ObjectWrapper.wrap(latLng)
        override fun newLatLngZoom(latLng: LatLng, zoom: Float): IObjectWrapper = ObjectWrapper.wrap(CameraPosition(latLng, zoom, 0f, 0f))
        override fun newLatLngBounds(bounds: LatLngBounds, padding: Int): IObjectWrapper = ObjectWrapper.wrap(bounds)
        override fun newLatLngBoundsWithSize(bounds: LatLngBounds, width: Int, height: Int, padding: Int): IObjectWrapper = ObjectWrapper.wrap(bounds)
        override fun asBinder(): IBinder? = null
    }

    companion object {
        init {
            CameraUpdateFactory.zza(Updates)
        }
    }
}
