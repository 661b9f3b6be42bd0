/*
 * Drives the home screen's location step under Robolectric against a backend serving
 * stubs/backend/data. A device fix or a manual search picks a place. That place must end up in
 * LocationStore, the tabs of its city must be fetched, and the location screen must be removed. A
 * place the backend does not know, or a backend that cannot answer, leaves the store unset and
 * shows a message instead. Before each test the backend is started and its base URL is written
 * under api_base_url in app_settings; it is stopped after. The companion helpers force a layout
 * pass on the search list, so its rows are bound before their texts are read.
 */
package com.application.zomato.tabbed.home

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import backend.BackendStandIn
import com.application.zomato.R
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import lib.order.core.ordering.location.LocationStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeLocationFragmentTest {

    private lateinit var backend: BackendStandIn
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend = BackendStandIn.start(0, File("stubs/backend/data"))
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("api_base_url", backend.baseUrl).commit()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Gives the shadow LocationManager a last known GPS fix at the given coordinates. Tests call
     * it before the tap, so the fix is there when the app reads it.
     */
    private fun deviceAt(lat: Double, lon: Double) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; accuracy = 12.7f; time = 1000L }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
    }

    @Test
    fun useLocationAsksPermissionThenStoresTheDetectedPlaceAndFetchesItsTabs() {
        deviceAt(28.63, 77.21)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(null, LocationStore.store.currentLocation)
        activity.findViewById<View>(R.id.use_location_button).performClick()
        // Without the permission, the tap asks for fine location instead of reading the fix.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])

        // Robolectric does not answer the permission request by itself. The grant is recorded, and
        // the result is handed to the activity directly.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(3, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val tabs = activity.findViewById<TabLayout>(R.id.home_tabs)
        // The tabs arrive from the backend off the main thread, so awaitUi pumps the looper until
        // at least one tab exists.
        awaitUi { tabs.tabCount > 0 }

        // The backend's data resolves the fix at 28.63, 77.21 to this place.
        assertEquals("Connaught Place, New Delhi", LocationStore.store.currentLocation!!.displayTitle)
        // New Delhi has the nutrition tab too; the location screen is gone.
        assertEquals(4, tabs.tabCount)
        // A null lookup by tag means the location fragment has been removed.
        assertNull(activity.supportFragmentManager.findFragmentByTag("home_location"))
    }

    @Test
    fun aPlaceTheBackendDoesNotKnowLeavesTheLocationUnsetAndSaysSo() {
        // The permission is granted before the tap, so the tap reads the fix straight away with no
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        deviceAt(48.85, 2.35)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val button = activity.findViewById<com.zomato.ui.lib.atom.ZButton>(R.id.use_location_button)
        button.performClick()
        // While the lookup is running, the button shows no text.
        assertEquals("", button.text.toString())
        // The backend's answer comes asynchronously, so the test waits for the toast.
        awaitUi { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(activity.getString(R.string.home_location_not_found), ShadowToast.getTextOfLatestToast())
        // After the failure the button text is restored, and the manual option stays on screen.
        assertEquals(activity.getString(R.string.home_location_use_current), button.text.toString())
        assertNull(LocationStore.store.currentLocation)
        assertEquals(true, texts(activity.window.decorView).contains(activity.getString(R.string.home_location_select_manually)))
    }

    @Test
    fun withNoFixYetTheNetworksFirstFixIsTaken() {
        // There is no last known fix; only the providers are enabled. The location therefore has
        // to come from updates the app listens for after the tap.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.use_location_button).performClick()
        // Indoors GPS gives none; the network's fix comes.
        manager.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 19.06; longitude = 72.83; time = 1000L })
        val tabs = activity.findViewById<TabLayout>(R.id.home_tabs)
        awaitUi { tabs.tabCount > 0 }

        assertEquals("Bandra West, Mumbai", LocationStore.store.currentLocation!!.displayTitle)
    }

    @Test
    fun selectManuallySearchesPicksAPlaceStoresItAndFetchesItsTabs() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.select_manually).performClick()
        // Selecting manually starts the search screen for a result, and the test checks that the
        // started intent resolves to LocationSearchActivity.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(LocationSearchActivity::class.java.name, intent.resolveActivity(app.packageManager).className)

        // Robolectric does not launch started activities, so the search screen is built from the
        // captured intent.
        val search = Robolectric.buildActivity(LocationSearchActivity::class.java, intent).setup().get()
        val page = searchPage(search)
        page.binding.searchBar.text = "mumb"
        // The expected rows are a header row followed by one row whose texts are the place name
        // and its full title.
        awaitUi { rowTexts(page) == listOf("Search results", "Bandra West", "Bandra West, Mumbai") }
        row(page, "Bandra West").performClick()
        val tabs = activity.findViewById<TabLayout>(R.id.home_tabs)
        // Picking a row finishes the search screen, and the home screen then fetches the tabs of
        // the picked place.
        awaitUi { search.isFinishing && tabs.tabCount > 0 }

        assertEquals("Bandra West, Mumbai", LocationStore.store.currentLocation!!.displayTitle)
        // Mumbai has no nutrition tab; the location screen is gone.
        assertEquals(3, tabs.tabCount)
        assertNull(activity.supportFragmentManager.findFragmentByTag("home_location"))
    }

    @Test
    fun aSearchTheBackendCannotAnswerSaysSoAndStoresNothing() {
        // The backend is stopped before the search screen is built, so its request fails.
        backend.stop()
        val search = Robolectric.buildActivity(LocationSearchActivity::class.java).setup().get()
        val page = searchPage(search)
        // The list's last row holds the failure message once it is set, so the test waits for it
        // to be non-empty.
        awaitUi { rowTexts(page).isNotEmpty() && rowTexts(page).last() != "" }

        assertEquals(search.getString(com.library.zomato.ordering.R.string.location_search_failed), rowTexts(page).last())
        assertNull(LocationStore.store.currentLocation)
    }

    companion object {
        /** The search page that the location search screen hosts. */
        fun searchPage(search: LocationSearchActivity) =
            search.supportFragmentManager.findFragmentByTag("SelectLocationFragment") as LocationSearchFragment

        /** The texts of the list's rows, after a layout pass that binds them. */
        fun rowTexts(page: LocationSearchFragment): List<String> {
            val list = page.binding.recyclerView
            // A detached RecyclerView binds no children until it is measured and laid out. This
            // exact 1080 by 4000 pixel pass binds the rows that fit in that height.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            return texts(list)
        }

        /** The row whose texts hold the given text. */
        fun row(page: LocationSearchFragment, text: String): View {
            // Called for its layout side effect, so that child views exist. first throws if no row
            // holds the text.
            rowTexts(page)
            val list = page.binding.recyclerView
            return (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }
        }
    }
}
