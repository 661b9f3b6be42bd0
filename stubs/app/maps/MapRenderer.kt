// Stand-in for the map renderer behind Google Maps' GoogleMap (the delegates that the device's Play
// services supply): it draws nothing but keeps what a page does to the map: camera moves, padding,
// markers, polylines and circles with the properties set on them (removed ones are dropped), and the
// listeners; the map reports itself loaded at once. A test reads the last map made (MapRenderer.last).
package app.maps

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zze
import com.google.android.gms.internal.maps.zzh
import com.google.android.gms.internal.maps.zzt
import com.google.android.gms.internal.maps.zzz
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzal
import com.google.android.gms.maps.internal.zzar
import com.google.android.gms.maps.internal.zzc
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object MapRenderer {
    /** One map's record. A camera move is the LatLng, CameraPosition or LatLngBounds it went to. */
    class Record {
        val cameraMoves = mutableListOf<Any?>()
        val settings = Shape()
        val markers = mutableListOf<Shape>()
        val polylines = mutableListOf<Shape>()
        val circles = mutableListOf<Shape>()
        /**
         * The listener is only stored; nothing here calls it, while the real map calls it when a
         * marker is tapped.
         */
        var markerClick: zzar? = null
    }

    /** A drawn thing's properties by setter name ("Position", "Visible", "Points", ...). */
    class Shape : HashMap<String, Any?>()

    @JvmStatic
    var last: Record? = null
        private set

    @JvmStatic
    fun newMap(): GoogleMap {
        install()
        val record = Record().also { last = it }
        return GoogleMap(proxy(IGoogleMapDelegate::class.java, MapHandler(record)))
    }

    private fun install() {
        // Zoom and scroll updates wrap null and bounds updates drop their padding, so after zoomIn
        // the camera reads as LatLng(0, 0) at zoom 16 instead of the previous view zoomed in.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java) { _, m, a ->
            ObjectWrapper.wrap(when (m.name) {
                "newLatLngZoom" -> CameraPosition(a!![0] as LatLng, a[1] as Float, 0f, 0f)
                "newLatLng", "newLatLngBounds", "newLatLngBoundsWithSize", "newCameraPosition" -> a!![0]
                else -> null
            })
        })
        // Each descriptor only wraps the first argument it was made from (null when there is
        // none), so no bitmap is built.
        BitmapDescriptorFactory.zza(proxy(zze::class.java) { _, _, a -> ObjectWrapper.wrap(a?.firstOrNull()) })
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, handler: InvocationHandler): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler) as T

    private class MapHandler(val record: Record) : InvocationHandler {
        /**
         * Each getUiSettings call returns a new, empty settings proxy, so a setting made through
         * one is not read back through the next; setMapStyle returns true for any style.
         */
        override fun invoke(proxy: Any, m: Method, a: Array<Any?>?): Any? = when (m.name) {
            "moveCamera", "animateCamera" -> record.cameraMoves.add(ObjectWrapper.unwrap(a!![0] as IObjectWrapper)).let { null }
            "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
                // The callback finishes at once, with no animation time in between.
                record.cameraMoves.add(ObjectWrapper.unwrap(a!![0] as IObjectWrapper))
                (a.last() as? zzc)?.onFinish()
            }
            "getCameraPosition" -> when (val move = record.cameraMoves.lastOrNull()) {
                is CameraPosition -> move
                is LatLngBounds -> CameraPosition(move.center, 16f, 0f, 0f)
                else -> CameraPosition((move as? LatLng) ?: LatLng(0.0, 0.0), 16f, 0f, 0f)
            }
            "addMarker" -> shape(record.markers, zzt::class.java) { o: MarkerOptions ->
                mapOf("Position" to o.position, "Visible" to o.isVisible, "ZIndex" to o.zIndex, "Title" to o.title,
                    "Flat" to o.isFlat, "Anchor" to listOf(o.anchorU, o.anchorV), "Icon" to o.icon)
            }(a!![0] as MarkerOptions)
            "addPolyline" -> shape(record.polylines, zzz::class.java) { o: PolylineOptions ->
                mapOf("Points" to o.points.toList(), "Width" to o.width, "Color" to o.color, "Visible" to o.isVisible)
            }(a!![0] as PolylineOptions)
            "addCircle" -> shape(record.circles, zzh::class.java) { o: CircleOptions ->
                mapOf("Center" to o.center, "Radius" to o.radius, "StrokeColor" to o.strokeColor, "FillColor" to o.fillColor, "Visible" to o.isVisible)
            }(a!![0] as CircleOptions)
            "getUiSettings" -> proxy(IUiSettingsDelegate::class.java, ShapeHandler(Shape(), null))
            "setOnMarkerClickListener" -> { record.markerClick = a!![0] as zzar?; null }
            "setOnMapLoadedCallback" -> (a!![0] as zzal?)?.onMapLoaded()
            "setMapStyle", "setIndoorEnabled" -> true
            "getMyLocation", "asBinder" -> null
            else -> ShapeHandler(record.settings, null).invoke(proxy, m, a)
        }

        private fun <O> shape(list: MutableList<Shape>, type: Class<*>, seed: (O) -> Map<String, Any?>): (O) -> Any =
            { options -> Shape().also { it.putAll(seed(options)); list.add(it) }.let { proxy(type, ShapeHandler(it, list)) } }
    }

    /** Keeps what setX sets and answers getX / isX with it; remove drops the shape from its list. */
    private class ShapeHandler(val shape: Shape, val list: MutableList<Shape>?) : InvocationHandler {
        override fun invoke(proxy: Any, m: Method, a: Array<Any?>?): Any? {
            val name = m.name
            return when {
                name == "remove" -> { list?.remove(shape); null }
                name == "getId" -> "s" + System.identityHashCode(shape)
                name == "showInfoWindow" || name == "hideInfoWindow" -> { shape["InfoWindowShown"] = name == "showInfoWindow"; null }
                name == "zzj" && a.isNullOrEmpty() -> System.identityHashCode(proxy)
                a?.size == 1 && a[0] != null && m.returnType == Boolean::class.javaPrimitiveType && !name.startsWith("set") -> proxy === a[0]
                name.startsWith("set") -> { shape[name.removePrefix("set")] = if (a?.size == 1) a[0] else a?.toList(); null }
                name.startsWith("get") -> shape[name.removePrefix("get")] ?: default(m.returnType)
                // Unset is-queries other than isVisible give false, e.g. isScrollGesturesEnabled,
                // which the real map starts as true.
                name.startsWith("is") -> shape[name.removePrefix("is")] ?: (name == "isVisible" || default(m.returnType) as? Boolean == true)
                else -> default(m.returnType)
            }
        }

        private fun default(type: Class<*>): Any? = when (type) {
            Boolean::class.javaPrimitiveType -> false
            Int::class.javaPrimitiveType -> 0
            Float::class.javaPrimitiveType -> 0f
            Double::class.javaPrimitiveType -> 0.0
            Long::class.javaPrimitiveType -> 0L
            IObjectWrapper::class.java -> ObjectWrapper.wrap(null)
            else -> null
        }
    }
}
