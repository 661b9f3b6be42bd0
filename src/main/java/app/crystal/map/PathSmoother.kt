package app.crystal.map

import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.zomato.commons.ZLatLng

/**
 * Whether the tracking map moves the rider along a smoothed path (the order page's reply and live
 * updates set it), the timing of the rider's moves between updates, and the path geometry they use.
 */
object PathSmoother {
    @JvmStatic
    var shouldSmoothenMap: Boolean = false

    val isSmoothingEnabled: Boolean
        get() = shouldSmoothenMap

    /** Set when the rider left the route: the next move goes straight from the old to the new point. */
    var needsReset = false

    /** When the last rider update came and the gap before it, in ms. */
    var lastTimestamp = 0L
    var lastInterval = 0L

    /** A move's duration (ms): smoothed over the gaps between updates, within these bounds. */
    var currentInterval = 2000
    const val minInterval = 1000
    const val maxInterval = 10000
    const val smoothFactor = 0.5f
    const val longGapMillis = 60_000L

    /** Updates that came less than a second apart. */
    var slowCount = 0

    /** The point of the path nearest to the given one (the point itself without a path). */
    fun closestPoint(point: ZLatLng, path: List<ZLatLng>?): ZLatLng {
        val segment = closestSegment(point, path) ?: return point
        return project(point, path!![segment], path[segment + 1])
    }

    /**
     * The path cut at the point (its nearest place on the path): with fromPoint, the point and the
     * rest of the path after it; otherwise the path up to it and the point.
     */
    fun smoothPath(point: ZLatLng, path: List<ZLatLng>?, fromPoint: Boolean): List<ZLatLng> {
        val segment = closestSegment(point, path) ?: return listOf(point)
        val at = project(point, path!![segment], path[segment + 1])
        val cut = if (fromPoint) listOf(at) + path.subList(segment + 1, path.size) else path.subList(0, segment + 1) + at
        return cut.filterIndexed { i, p -> i == 0 || p != cut[i - 1] }
    }

    /** The compass bearing from one point to another, 0 to 360 degrees. */
    fun bearingBetween(from: ZLatLng, to: ZLatLng): Double =
        (SphericalUtil.computeHeading(from.latLng(), to.latLng()) + 360) % 360

    private fun closestSegment(point: ZLatLng, path: List<ZLatLng>?): Int? {
        if (path == null || path.size < 2) return null
        return (0 until path.size - 1).minByOrNull { PolyUtil.distanceToLine(point.latLng(), path[it].latLng(), path[it + 1].latLng()) }
    }

    /** The point of the segment a-b nearest to p (a flat projection, fine at a street's scale). */
    private fun project(p: ZLatLng, a: ZLatLng, b: ZLatLng): ZLatLng {
        val dx = b.longitude - a.longitude
        val dy = b.latitude - a.latitude
        val length = dx * dx + dy * dy
        if (length == 0.0) return a
        val t = (((p.longitude - a.longitude) * dx + (p.latitude - a.latitude) * dy) / length).coerceIn(0.0, 1.0)
        return ZLatLng(a.latitude + t * dy, a.longitude + t * dx)
    }
}
