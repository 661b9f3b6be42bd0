/*
 * Tests the order tracking map in CrystalActivityV2: the restaurant and customer pins, the route
 * polyline, the rider marker and the camera. State is read from the recording MapRenderer rather
 * than from a real map. The test twice advances the shadowed main looper by 30 s so the page polls
 * again. After each poll, the fake backend's next answer moves the rider one point along the
 * route, and the drawn route shrinks so that it starts at the rider.
 */
package app.crystal.map

import android.content.Intent
import android.os.Looper
import app.maps.MapRenderer
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.library.zomato.ordering.crystalrevolutionNew.view.CrystalActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CrystalMapFragmentTest {

    @get:Rule
    val backendRule = BackendRule()

    /**
     * The route's points in order from restaurant to customer; later steps expect the rider first
     * at route[1] and then at route[2].
     */
    private val restaurant = LatLng(19.064, 72.835)
    private val customer = LatLng(19.0596, 72.8295)
    private val route = listOf(restaurant, LatLng(19.0631, 72.8331), LatLng(19.0614, 72.8312), customer)

    /**
     * MapRenderer.last is the most recently created renderer; !! fails the test if no map has been
     * drawn yet.
     */
    private fun map() = MapRenderer.last!!
    /**
     * The rider marker is told apart from the two pins by its z-index of 6, while the pins use 0.
     */
    private fun rider() = map().markers.single { it["ZIndex"] == 6f }
    /**
     * Compares within 1e-5 degrees on each axis, roughly a metre of latitude, and rejects any
     * value that is not a LatLng.
     */
    private fun near(a: LatLng, b: Any?) = b is LatLng && Math.abs(a.latitude - b.latitude) < 1e-5 && Math.abs(a.longitude - b.longitude) < 1e-5
    /**
     * single() also asserts that exactly one polyline is on the map.
     */
    private fun route() = map().polylines.single()["Points"] as List<*>

    @Test
    fun trackingMapDrawsTheOrdersPinsRouteAndRiderAndFollowsTheRider() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CrystalActivityV2::class.java).putExtra("tab_id", "5001").putExtra("source", "order_placed")
        Robolectric.buildActivity(CrystalActivityV2::class.java, intent).setup()
        // Three markers are the two pins plus the rider; the page is not checked until all of them
        // and the route are drawn.
        awaitUi { MapRenderer.last?.markers?.size == 3 && MapRenderer.last?.polylines?.size == 1 }

        // The restaurant (where the rider waits) and the customer, pinned; the route between them.
        val pins = map().markers.filter { it["ZIndex"] == 0f }.map { it["Position"] }
        // Pins are checked in the order they were added: customer first, then restaurant.
        assertTrue(near(customer, pins[0]) && near(restaurant, pins[1]))
        assertTrue(near(restaurant, rider()["Position"]))
        assertEquals(route.size, route().size)
        route.zip(route()).forEach { (want, got) -> assertTrue(near(want, got)) }
        // The camera fitted all three at once.
        val fit = map().cameraMoves.last() as LatLngBounds
        assertTrue(fit.contains(customer) && fit.contains(restaurant))

        // The next answer: the rider has left; the camera follows and the route starts where it is.
        val moves = map().cameraMoves.size
        // idleFor runs every task due within the next 30 s, which includes the page's next poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        awaitUi { near(route[1], rider()["Position"]) }
        assertTrue(map().cameraMoves.size > moves)
        // The restaurant point is dropped, so the route is now route[1], route[2] and the
        // customer.
        assertEquals(3, route().size)

        // One more: the rider slides along the road to its new point, and the route behind it goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        awaitUi { near(route[2], rider()["Position"]) }
        assertTrue(near(route[2], route().first()) && near(customer, route().last()))
        // Only the rider's point and the customer remain.
        assertEquals(2, route().size)
    }
}
