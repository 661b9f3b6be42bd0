// Stand-in for the map host fragment (the maps SDK's SupportMapFragment, whose renderer needs the
// device's Play services): a plain view; getMapAsync hands the callback a GoogleMap over MapRenderer
// (stubs/app/maps) once the view exists.
package app.maps.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.maps.MapRenderer
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

open class BaseMapFragment : Fragment() {
    /** The map's view, and the drag listener a subclass sets on it. */
    var lastScrolledItemId: View? = null
    var fabList: View.OnDragListener? = null

    private var map: GoogleMap? = null
    private val waiting = ArrayList<OnMapReadyCallback>()

    fun getMapAsync(callback: OnMapReadyCallback) {
        map?.let { callback.onMapReady(it) } ?: waiting.add(callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FrameLayout(inflater.context).also { lastScrolledItemId = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ready = MapRenderer.newMap().also { map = it }
        waiting.toList().also { waiting.clear() }.forEach { it.onMapReady(ready) }
    }
}
