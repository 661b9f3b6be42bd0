/*
 * Launches LocationSearchActivity with different starter configs against BackendStandIn serving
 * stubs/backend/data, and checks what each flow does with a chosen row. An ordinary search stores
 * the place in LocationStore and returns it. An order flow returns the place without storing it. A
 * caller that needs the address model gets the saved address itself. Rows arrive asynchronously,
 * so each step waits with awaitUi.
 */
package com.library.zomato.ordering.location.search.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.row
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.rowTexts
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.searchPage
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.location.search.ResultType
import com.library.zomato.ordering.order.address.v2.AddressResultModel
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LocationSearchActivityTest {

    private lateinit var backend: BackendStandIn
    /**
     * A getter, so the current application is read again on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        // Port 0 picks a free port; the shared stub data holds the saved addresses that these
        // tests list.
        backend = BackendStandIn.start(0, File("stubs/backend/data"))
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("api_base_url", backend.baseUrl).commit()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * The config goes in under "config", the key the activity reads its starter config from.
     */
    private fun open(config: LocationSearchActivityStarterConfig) =
        Robolectric.buildActivity(LocationSearchActivity::class.java, Intent().putExtra("config", config)).setup().get()

    @Test
    fun aSavedAddressIsListedAndChoosingItStoresItsPlace() {
        val search = open(LocationSearchActivityStarterConfig(source = LocationSearchSource.APP_HOME, showCurrentLocation = false))
        val page = searchPage(search)
        // With an empty query, the first three rows are the saved-addresses header, the "Home"
        // label and its address line.
        awaitUi { rowTexts(page).take(3) == listOf("Saved addresses", "Home", "14 Hill Road, Bandra West, Mumbai") }
        // Typing a query narrows the saved addresses, so "Work" becomes the first one listed.
        page.binding.searchBar.text = "delhi"
        awaitUi { rowTexts(page).take(3) == listOf("Saved addresses", "Work", "Block B, Connaught Place, New Delhi") }
        row(page, "Work").performClick()
        // Choosing a row finishes the activity; the assertions below read what it left behind.
        awaitUi { search.isFinishing }

        // The stored display title is the place together with its city, while the returned
        // entityName is the place alone.
        assertEquals("Connaught Place, New Delhi", LocationStore.store.currentLocation!!.displayTitle)
        val result = shadowOf(search).resultIntent.getSerializableExtra("extra_zomato_location") as ZomatoLocation
        assertEquals("Connaught Place", result.entityName)
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
    }

    @Test
    fun anOrderFlowSearchHandsThePlaceBackWithoutChangingTheAppsLocation() {
        // Saved addresses and the current location are both turned off, so only search results can
        // contain "Bandra West".
        val search = open(LocationSearchActivityStarterConfig(isOrderFlow = true, source = LocationSearchSource.ORDER_CART, showCurrentLocation = false, showSavedAddresses = false))
        val page = searchPage(search)
        page.binding.searchBar.text = "bandra"
        awaitUi { rowTexts(page).contains("Bandra West") }
        row(page, "Bandra West").performClick()
        awaitUi { search.isFinishing }

        val result = shadowOf(search).resultIntent.getSerializableExtra("extra_zomato_location") as ZomatoLocation
        assertEquals("Bandra West, Mumbai", result.displayTitle)
        // The order flow hands the place back in the result intent but leaves the store's current
        // location null.
        assertNull(LocationStore.store.currentLocation)
    }

    /** A caller that wants the address model (the nutrition cart's address step) gets a tapped saved address whole. */
    @Test
    fun aSavedAddressGoesBackWholeToACallerThatWantsTheAddress() {
        // This config uses the address flow, an EXTERNAL result type and needAddressModel. The
        // result then comes under "extra_user_address" rather than "extra_zomato_location".
        val search = open(LocationSearchActivityStarterConfig(isOrderFlow = true, source = LocationSearchSource.NUTRITION_CART, isAddressFlow = true,
            resultType = ResultType.EXTERNAL, needAddressModel = true, showCurrentLocation = false))
        val page = searchPage(search)
        awaitUi { rowTexts(page).contains("Home") }
        row(page, "Home").performClick()
        awaitUi { search.isFinishing }

        val result = shadowOf(search).resultIntent.getSerializableExtra("extra_user_address") as AddressResultModel
        // 101 is the saved address's id from the backend data, and its display title is its label.
        assertEquals(101, result.userAddress!!.id)
        assertEquals("Home", result.userAddress!!.displayTitle)
    }
}
