/*
 * Exercises LocationMapFragment inside ConfirmLocationFragment, reached through the home,
 * suggestion, results and location search screens. Before each test a backend starts, location
 * permission is granted, and the LocationManager gets a last-known GPS fix at 19.06, 72.83 that
 * the store then requests. openOnDevicePoint selects Bandra West, walks those screens in order,
 * taps "Use current location" and returns the confirm page. The tests move the map's centre and
 * check the look-up that fills the title, subtitle and nearby line. They also check that drags
 * before a 1500 ms wait are ignored, that the centre button goes back to the device point, and
 * that a failure appears only after a delay. waitMs advances the main looper's clock instead of
 * sleeping.
 */
package com.library.zomato.ordering.order.address.v2.views

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivity
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.page
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.row
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.rowTexts
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.searchPage
import com.google.android.gms.maps.model.LatLng
import com.library.zomato.ordering.R
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity
import com.library.zomato.ordering.searchv14.AutoSuggestionV14Activity
import com.library.zomato.ordering.searchv14.SearchV14Activity
import com.zomato.ui.lib.molecules.VSearchBar
import lib.order.core.ordering.location.LocationStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The confirm-on-map page as the location search's "Use current location" opens it, reached from home. */
@RunWith(RobolectricTestRunner::class)
class LocationMapFragmentTest {

    private lateinit var backend: BackendStandIn
    /**
     * A getter, so the application is read from RuntimeEnvironment on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = BackendStandIn.start(0, File("stubs/backend/data"))
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("api_base_url", backend.baseUrl).commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = 19.06; longitude = 72.83; accuracy = 10f; time = 2000L }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        // Requested after the fix is in place, so the store reads that fix.
        LocationStore.store.requestLocation(app)
    }

    @After
    fun stop() = backend.stop()

    /**
     * As a user reaches it: home's search bar, a typed query, then the results page's location header, whose
     * search offers the device's point (the home tab's header search shows no such row).
     */
    private fun openOnDevicePoint(): ConfirmLocationFragment {
        // Selected before home is built, so home opens on Bandra West.
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 19.0596, 72.8295))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        awaitUi { page(home) != null }
        home.findViewById<VSearchBar>(R.id.tabs_search_bar).performClick()
        // Each later screen is built from the intent the previous one started, read through its
        // shadow.
        val suggest = Robolectric.buildActivity(AutoSuggestionV14Activity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitMs(200)
        // Types "o" and fires IME_ACTION_DONE on the bar's inner edit text, which starts the
        // results page.
        suggest.findViewById<VSearchBar>(R.id.search_edit_text).apply { text = "o" }.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val results = Robolectric.buildActivity(SearchV14Activity::class.java, shadowOf(suggest).nextStartedActivity).setup().get()
        (results.findViewById<View>(R.id.location_snippet_title).parent as View).performClick()
        // The results page's location header started this search screen.
        val search = Robolectric.buildActivity(LocationSearchActivity::class.java, shadowOf(results).nextStartedActivity).setup().get()
        val list = searchPage(search)
        awaitUi { rowTexts(list).contains("Use current location") }
        row(list, "Use current location").performClick()
        awaitUi { search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.CONFIRM_LOCATION_TAG) != null }
        return search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.CONFIRM_LOCATION_TAG) as ConfirmLocationFragment
    }

    private fun ConfirmLocationFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    /**
     * The confirm page's first child fragment is taken to be the map.
     */
    private val ConfirmLocationFragment.map get() = childFragmentManager.fragments.first() as LocationMapFragment
    private fun waitMs(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun theCentreLeftOnTheMapIsLookedUpWithTheAddressesNearItAndTheCentreButtonGoesBack() {
        val page = openOnDevicePoint()
        awaitUi { page.text(R.id.location_title) == "Bandra West" && page.map.binding.poiTitle.isShown }
        assertEquals("Bandra West, Mumbai", page.text(R.id.location_subtitle))
        assertEquals("Nearby: Home", page.map.binding.poiTitle.text.toString())

        // Loaded only after the look-up's delay: till then the map takes no drag.
        page.map.map.drag(LatLng(28.60, 77.20))
        // The drag before the wait is ignored: the target is still the device fix, 19.06, 72.83.
        assertEquals(LatLng(19.06, 72.83), page.map.map.target)
        // After 1500 ms the same drag moves the centre and starts a look-up of Connaught Place.
        waitMs(1500)
        page.map.map.drag(LatLng(28.60, 77.20))
        // The new point shows no nearby line, unlike the device point's "Nearby: Home".
        awaitUi { page.text(R.id.location_title) == "Connaught Place" && !page.map.binding.poiTitle.isShown }
        assertEquals("Connaught Place, New Delhi", page.text(R.id.location_subtitle))

        waitMs(1500)
        // The centre button moves the target back to the fix at once; the title follows when the
        // look-up answers.
        page.map.binding.centerButton.performClick()
        assertEquals(LatLng(19.06, 72.83), page.map.map.target)
        awaitUi { page.text(R.id.location_title) == "Bandra West" }
    }

    @Test
    fun aPointNearNoKnownPlaceFailsOnlyAfterTheLookupsDelay() {
        val page = openOnDevicePoint()
        awaitUi { page.text(R.id.location_title) == "Bandra West" }
        waitMs(1500)
        page.map.map.drag(LatLng(0.0, 0.0))
        // A null pendingRequest means the look-up has answered. From there, the error is not shown
        // after 1000 ms but is shown after 1600 ms.
        awaitUi { page.repo.pendingRequest == null }
        waitMs(1000)
        assertFalse(page.text(R.id.address_error).isNotEmpty())
        waitMs(600)
        assertEquals("Could not find the place at your location.", page.text(R.id.address_error))
        // After the failure the centre button stays enabled, so the user can still go back to the
        // device point.
        assertTrue(page.map.binding.centerButton.isEnabled)
    }
}
