/*
 * Opens the menu host the way a user reaches it, from the home feed, and checks that the link a
 * restaurant row starts lands on MenuCartActivity for restaurant 101 in delivery mode.
 * openFromHomeFeed and the companion helpers are shared with the other menu tests. They build the
 * home activity, wait for a feed row by its text, tap it, take the started intent from the shadow
 * activity and resolve it through the package manager. Building the menu host from that resolved
 * intent, rather than from a hand-made one, also exercises the manifest's routing.
 */
package com.library.zomato.ordering.menucart.views

import android.content.Intent
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivity
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.page
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.models.OrderType
import lib.order.core.ordering.location.LocationStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuCartActivityTest {

    @get:Rule
    val backend = BackendRule()

    /** A restaurant tapped in the home feed opens its menu through the deep link its snippet carries. */
    fun openFromHomeFeed(name: String, beforeOpen: () -> Unit = {}): MenuCartActivity {
        // The home feed and the menu both read the stored location, so it is set before any
        // activity is built.
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 19.06, 72.83))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        awaitUi { page(home)?.view?.let { rowOf(it, name) } != null }
        rowOf(page(home)!!.requireView(), name)!!.performClick()
        // Robolectric only records the started intent; the menu host is built from it further
        // down.
        val link = shadowOf(home).nextStartedActivity
        // The app's manifest routes the link to the menu's host.
        val resolved = home.packageManager.resolveActivity(link, 0)!!
        assertEquals(MenuCartActivity::class.java.name, resolved.activityInfo.name)
        // Runs between the tap and the menu's creation, so a test can change the environment, such
        // as stopping the backend, before the menu loads.
        beforeOpen()
        // setClassName turns the link into an explicit intent for the class the package manager
        // resolved.
        return Robolectric.buildActivity(MenuCartActivity::class.java, Intent(link).setClassName(home, resolved.activityInfo.name)).setup().get()
    }

    @Test
    fun aRestaurantTapInTheHomeFeedOpensItsMenu() {
        val menu = openFromHomeFeed("Biryani House")
        // Both the init model and the shared cart model take res_id 101 from the link.
        assertEquals(101, menu.initModel.resId)
        assertEquals(OrderType.DELIVERY, menu.initModel.orderType)
        assertEquals(101, menu.cartSharedModel.resId)
    }

    companion object {
        /** The launcher's home on a device in Bandra, "Use current location" tapped where home asks for the location. */
        fun homeInBandra(): HomeActivity {
            val app = org.robolectric.RuntimeEnvironment.getApplication()
            // Grants location permission and seeds a current GPS fix, so the current-location tap
            // has a position to use.
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
            shadowOf(app.getSystemService(android.content.Context.LOCATION_SERVICE) as android.location.LocationManager).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER,
                android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 19.06; longitude = 72.83; time = System.currentTimeMillis() })
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            // The ?. skips the tap when home does not show the location button.
            home.findViewById<android.view.View>(com.application.zomato.R.id.use_location_button)?.performClick()
            return home
        }

        /** [homeInBandra], its Delivery feed scrolled on until the row [name] shows, the row tapped: the link it starts, aimed at the page the manifest routes it to. */
        fun tapFeedRow(name: String): Intent {
            val home = homeInBandra()
            var row: android.view.View? = null
            awaitUi {
                val feed = page(home)?.view ?: return@awaitUi false
                row = rowOf(feed, name)
                // While the row is not laid out, scrolls one item past the last visible one,
                // capped at the last adapter index, so each poll reveals further rows until the
                // name shows.
                if (row == null) feed.findViewById<androidx.recyclerview.widget.RecyclerView>(com.library.zomato.ordering.R.id.homeRecyclerView)?.let {
                    it.scrollToPosition(minOf((it.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findLastVisibleItemPosition() + 1, it.adapter!!.itemCount - 1))
                }
                row != null
            }
            // Climbs from the matched view to its nearest clickable ancestor, which is the row
            // that carries the click listener.
            while (!row!!.isClickable) row = row!!.parent as android.view.View
            row!!.performClick()
            val link = shadowOf(home).nextStartedActivity
            return Intent(link).setClassName(home, home.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        }

        /** The home feed's row whose texts start with [name]. */
        fun rowOf(view: android.view.View, name: String): android.view.View? {
            // Returns the parent of the first matching TextView in depth-first order, not the text
            // itself; startsWith also matches names followed by more text.
            if (view is android.widget.TextView && view.text.startsWith(name)) return view.parent as? android.view.View
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) rowOf(view.getChildAt(i), name)?.let { return it }
            return null
        }
    }
}
