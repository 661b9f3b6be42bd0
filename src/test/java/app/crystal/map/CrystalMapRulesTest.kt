package app.crystal.map

import android.graphics.Bitmap
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.maps.MapRenderer
import com.google.android.gms.maps.model.CameraPosition
import com.library.zomato.ordering.crystalrevolution.data.MarkerData
import com.zomato.commons.ZLatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrystalMapRulesTest {

    private fun mapFragment(): CrystalMapFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CrystalMapFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.isMapReady())
        return fragment
    }

    @Test
    fun unsetPointsStayHiddenAndOutOfTheCameraAndCloseMarkersZoomInsteadOfFitting() {
        val fragment = mapFragment()
        val map = MapRenderer.last!!
        // A customer at 0,0 is unset: its pin is added hidden and the camera leaves it out.
        fragment.showCustomerMarker(MarkerData("customer", 0.0, 0.0), null)
        assertEquals(false, map.markers.single()["Visible"])
        fragment.showRestaurantMarker(MarkerData("restaurant", 19.064, 72.835), null)
        // The rider some 15 m away: bounds that small are not fitted but centred at zoom 18.
        fragment.showRiderMarker(MarkerData("rider", 19.0641, 72.8351), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        val move = map.cameraMoves.last() as CameraPosition
        assertEquals(18f, move.zoom)
        assertTrue(Math.abs(move.target.latitude - 19.06405) < 1e-4 && Math.abs(move.target.longitude - 72.83505) < 1e-4)

        // An empty route leaves the map without a line; a rider cleared is gone from it.
        fragment.drawRoutePolyline(emptyList())
        assertTrue(map.polylines.isEmpty())
        fragment.clearRiderMarker()
        assertEquals(2, map.markers.size)
    }

    @Test
    fun pathsAreCutAtTheNearestPointAndBearingsRunClockwiseFromNorth() {
        val a = ZLatLng(19.0, 72.0)
        val b = ZLatLng(19.0, 72.01)
        val c = ZLatLng(19.01, 72.01)
        val path = listOf(a, b, c)
        // A point beside the first leg is placed on it; the path splits there.
        val beside = ZLatLng(19.0005, 72.005)
        val on = PathSmoother.closestPoint(beside, path)
        assertEquals(19.0, on.latitude, 1e-9)
        assertEquals(72.005, on.longitude, 1e-9)
        assertEquals(listOf(a, on), PathSmoother.smoothPath(beside, path, false))
        assertEquals(listOf(on, b, c), PathSmoother.smoothPath(beside, path, true))
        // Without a path to follow the point stands alone.
        assertEquals(listOf(beside), PathSmoother.smoothPath(beside, listOf(a), true))
        assertEquals(beside, PathSmoother.closestPoint(beside, null))

        assertEquals(0.0, PathSmoother.bearingBetween(b, c), 0.5)
        assertEquals(90.0, PathSmoother.bearingBetween(a, b), 0.5)
        assertEquals(270.0, PathSmoother.bearingBetween(b, a), 0.5)
        assertFalse(PathSmoother.bearingBetween(c, a) < 0)
    }
}
