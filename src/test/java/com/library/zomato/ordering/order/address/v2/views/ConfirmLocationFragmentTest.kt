/*
 * Runs the address flow of LocationSearchActivity. The tests edit a saved address from its row
 * menu, fail a save while the backend cannot be reached, rename and delete addresses (once after
 * the activity is made again), delete through a confirmation dialog, and save the device's current
 * location as a new address. Each test copies the data directory into a temporary folder and
 * serves that copy. The tests read addresses.json from the copy to see what the backend kept. open
 * returns the activity controller, so a test can recreate the activity. confirmPage finds
 * ConfirmLocationFragment by tag and gives null while it is not shown.
 */
package com.library.zomato.ordering.order.address.v2.views

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.row
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.rowTexts
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.searchPage
import com.library.zomato.ordering.R
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity
import lib.order.core.ordering.location.LocationStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.time.Duration

/** The address pages as the location search screen opens them: add, edit and delete an address. */
@RunWith(RobolectricTestRunner::class)
class ConfirmLocationFragmentTest {

    /**
     * JUnit's TemporaryFolder makes a fresh folder for each test and deletes it afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var backend: BackendStandIn
    private lateinit var data: File

    @Before
    fun startBackend() {
        data = folder.newFolder("data")
        // The backend serves a copy, so edits and deletes in one test leave the shared data
        // directory, and the other tests, untouched.
        File("stubs/backend/data").copyRecursively(data)
        backend = BackendStandIn.start(0, data)
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
            .putString("api_base_url", backend.baseUrl).commit()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * The config opens the search screen from app home in the address flow. Current location is
     * off unless a test asks for it.
     */
    private fun open(showCurrentLocation: Boolean = false) = Robolectric.buildActivity(LocationSearchActivity::class.java, Intent().putExtra("config",
        LocationSearchActivityStarterConfig(source = LocationSearchSource.APP_HOME, showCurrentLocation = showCurrentLocation, isAddressFlow = true))).setup()

    private fun confirmPage(search: LocationSearchActivity) =
        search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.CONFIRM_LOCATION_TAG) as ConfirmLocationFragment?

    private fun ConfirmLocationFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun aSaveThatDoesNotReachTheBackendKeepsThePageOpenWithTheReason() {
        val search = open().get()
        val list = searchPage(search)
        awaitUi { rowTexts(list).contains("Home") }
        // Switched only after the list has loaded, so the saved rows come from the backend and
        // only the later save goes to an address that fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
            .putString("api_base_url", "http://127.0.0.1:1/").commit()
        // The row's edit icon opens a popup menu. The test calls the popup's listener directly
        // with the action_edit item, as a tap on that item would.
        row(list, "Home").findViewById<android.view.View>(R.id.location_item_edit).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.action_edit))
        awaitUi { confirmPage(search) != null }
        val page = confirmPage(search)!!
        page.requireView().findViewById<EditText>(R.id.address_alias).setText("Gym")
        val save = page.requireView().findViewById<Button>(R.id.save_address)
        save.performClick()
        awaitUi { page.text(R.id.address_error) == "Something went wrong. Please try again." }
        // After the failure, save is enabled again and the same page stays on top.
        assertTrue(save.isEnabled)
        assertEquals(page, confirmPage(search))
        // The copied file still lacks "Gym", so nothing reached the backend.
        assertFalse(File(data, "addresses.json").readText().contains("\"Gym\""))
    }

    @Test
    fun aSavedAddressIsEditedAndDeletedFromItsRowMenu() {
        val screen = open()
        var search = screen.get()
        var list = searchPage(search)
        awaitUi { rowTexts(list).contains("Work") }
        // edit reads the search and list variables when it runs, so after they are reassigned
        // below it uses the recreated screen.
        fun edit(name: String) {
            row(list, name).findViewById<android.view.View>(R.id.location_item_edit).performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.action_edit))
            awaitUi { confirmPage(search) != null }
        }
        edit("Work")
        var page = confirmPage(search)!!
        assertEquals("Work", page.requireView().findViewById<EditText>(R.id.address_alias).text.toString())
        assertEquals("Block B, Connaught Place, New Delhi", page.text(R.id.location_subtitle))
        page.requireView().findViewById<EditText>(R.id.address_alias).setText("Office")
        page.requireView().findViewById<Button>(R.id.save_address).performClick()
        // Saving closes the page, and the list now shows the new alias in place of the old one.
        awaitUi { confirmPage(search) == null && rowTexts(list).contains("Office") && !rowTexts(list).contains("Work") }

        edit("Home")
        // Turned (the page made again), the page deletes through the view model it kept.
        search = screen.recreate().get()
        list = searchPage(search)
        confirmPage(search)!!.requireView().findViewById<Button>(R.id.delete_address).performClick()
        awaitUi { confirmPage(search) == null && !rowTexts(list).contains("Home") }

        row(list, "Office").findViewById<android.view.View>(R.id.location_item_edit).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.action_delete))
        // The delete action asks first. buttons walks the dialog's view tree and collects each
        // Button, so the one labelled "Yes" can be tapped.
        val ask = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        fun buttons(v: android.view.View): List<Button> = if (v is Button) listOf(v) else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) } else emptyList()
        buttons(ask.window!!.decorView).first { it.text == "Yes" }.performClick()
        awaitUi { !rowTexts(list).contains("Office") }
        // After Work was renamed Office, Home was deleted and Office was deleted, the file's
        // addresses array serializes to "[]".
        assertEquals("[]", com.google.gson.JsonParser.parseString(File(data, "addresses.json").readText()).asJsonObject.get("addresses").toString())
    }

    @Test
    fun useCurrentLocationOpensThePageOnTheDevicesPlaceAndSavingItSelectsIt() {
        val app = RuntimeEnvironment.getApplication()
        // The permission and a last-known GPS fix are set before requestLocation, so the store has
        // a device point before the search screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 19.06; longitude = 72.83; accuracy = 10f; time = 2000L }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        LocationStore.store.requestLocation(app)
        val search = open(showCurrentLocation = true).get()
        val list = searchPage(search)
        awaitUi { rowTexts(list).contains("Use current location") }
        row(list, "Use current location").performClick()
        awaitUi { confirmPage(search) != null }
        // Moves the looper's clock on 200 ms, so delayed work the page posts on opening has run
        // before its title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val page = confirmPage(search)!!
        awaitUi { page.text(R.id.location_title) == "Bandra West" }
        assertEquals("Bandra West, Mumbai", page.text(R.id.location_subtitle))

        page.requireView().findViewById<EditText>(R.id.address_alias).setText("Gym")
        page.requireView().findViewById<Button>(R.id.save_address).performClick()
        awaitUi { search.isFinishing }
        // The chosen location comes back in the result intent under "extra_zomato_location",
        // carrying the alias as its entityName.
        val chosen = shadowOf(search).resultIntent.getSerializableExtra("extra_zomato_location") as ZomatoLocation
        assertEquals("Gym", chosen.entityName)
        // The saved address also becomes the selected one, under id "103".
        assertEquals("103", LocationStore.getSelectedAddressId())
    }
}
