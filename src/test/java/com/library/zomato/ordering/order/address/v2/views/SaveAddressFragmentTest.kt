package com.library.zomato.ordering.order.address.v2.views

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivity
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.page
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.row
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.rowTexts
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.searchPage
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
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The save-address page as the address flow's location search ("Add address") opens it, reached from home. */
@RunWith(RobolectricTestRunner::class)
class SaveAddressFragmentTest {

    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var backend: BackendStandIn
    private lateinit var data: File

    @Before
    fun startBackend() {
        data = folder.newFolder("data")
        // The stub data is copied into the temporary folder, so the backend's writes to
        // addresses.json land in a throwaway copy that both tests then read.
        File("stubs/backend/data").copyRecursively(data)
        backend = BackendStandIn.start(0, data)
        // commit() writes the base URL synchronously, so it is stored before HomeActivity is built
        // and makes its first request.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
            .putString("api_base_url", backend.baseUrl).commit()
        // A current location gives home and the results page a location header to tap, and gives
        // the save page the "Bandra West" text that the first test checks.
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 19.0596, 72.8295))
        val app = RuntimeEnvironment.getApplication()
        // The permission grant and the last-known GPS fix let "Use current location" get a fix at
        // once. The fix lies close to the stored location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = 19.06; longitude = 72.83; accuracy = 10f; time = 2000L }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        // Asks the store for a location now that the fix exists, so the store holds a location
        // before the search opens.
        LocationStore.store.requestLocation(app)
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Flattens a view tree in depth-first pre-order, the root first. It idles the main looper
     * before each visit, so posted RecyclerView binds and visibility changes are done before the
     * views are read.
     */
    private fun views(v: View): List<View> {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        return listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
    }
    /**
     * Finds the first visible EditText with this hint. isShown skips hidden rows that reuse a
     * hint, and first() throws when no field matches.
     */
    private fun SaveAddressFragment.field(hint: String) = views(binding.recyclerView).filterIsInstance<EditText>().first { it.hint == hint && it.isShown }
    private fun SaveAddressFragment.button(text: String) = views(binding.recyclerView).filterIsInstance<Button>().first { it.text == text }

    /**
     * Home's search bar, a typed query, the results page's location header, "Use current location",
     * then a tap on the confirm page's place: the address flow's search, whose "Add address" opens the page.
     */
    private fun openAddAddress(): Pair<LocationSearchActivity, SaveAddressFragment> {
        // Each step builds the next activity from the intent the previous one started.
        // nextStartedActivity consumes that intent, so the steps must run in this order.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        awaitUi { page(home) != null }
        home.findViewById<VSearchBar>(R.id.tabs_search_bar).performClick()
        val suggest = Robolectric.buildActivity(AutoSuggestionV14Activity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Lets the suggestions screen's delayed blank-state request run before the query is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Typing "o" and sending IME_ACTION_DONE submits the query, which starts
        // SearchV14Activity.
        suggest.findViewById<VSearchBar>(R.id.search_edit_text).apply { text = "o" }.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val results = Robolectric.buildActivity(SearchV14Activity::class.java, shadowOf(suggest).nextStartedActivity).setup().get()
        (results.findViewById<View>(R.id.location_snippet_title).parent as View).performClick()
        val search = Robolectric.buildActivity(LocationSearchActivity::class.java, shadowOf(results).nextStartedActivity).setup().get()
        awaitUi { rowTexts(searchPage(search)).contains("Use current location") }
        row(searchPage(search), "Use current location").performClick()
        // Picking the current location shows the confirm page as a fragment inside the same
        // activity, found by its tag.
        awaitUi { search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.CONFIRM_LOCATION_TAG) != null }
        val confirm = search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.CONFIRM_LOCATION_TAG)!!.requireView()
        // Waits until the place title has text, so the tap acts on a place that has loaded.
        awaitUi { confirm.findViewById<TextView>(R.id.location_title).text.isNotEmpty() }
        confirm.findViewById<TextView>(R.id.location_title).performClick()
        // The title tap starts a second LocationSearchActivity for the address flow. The page
        // under test lives in this second activity.
        val addressSearch = Robolectric.buildActivity(LocationSearchActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        return addressSearch to addAddress(addressSearch)
    }

    /**
     * Kept apart from openAddAddress so the leaving test can reopen the page inside the same
     * search activity.
     */
    private fun addAddress(search: LocationSearchActivity): SaveAddressFragment {
        val list = searchPage(search)
        awaitUi { rowTexts(list).contains("Add address") }
        row(list, "Add address").performClick()
        awaitUi { search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.SAVE_ADDRESS_TAG) != null }
        return search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.SAVE_ADDRESS_TAG) as SaveAddressFragment
    }

    @Test
    fun theFieldsAndTagAreSavedAtTheBackendAndListedAfterAMissingFieldWasPointedAt() {
        val (search, page) = openAddAddress()
        // The page shows the chosen location's name.
        assertTrue(views(page.binding.recyclerView).any { it is android.widget.TextView && it.text == "Bandra West" })

        // Saving with the flat field empty must not save. The page shows the error, and the repo
        // records the missing field's row index, here 2.
        page.binding.saveButton.performClick()
        assertEquals("Flat / house no. is needed", page.binding.error.text.toString())
        assertEquals(2, page.repo.missingFieldIndex.value)

        page.field("Flat / house no.").setText("Flat 4B")
        page.field("Landmark (optional)").setText("Near the park")
        // The "Other" tag shows a free-text tag field, so the wait below must finish before the
        // text is set.
        page.button("Other").performClick()
        awaitUi { views(page.binding.recyclerView).any { it.id == com.library.zomato.ordering.R.id.address_tag_text && it.isShown } }
        views(page.binding.recyclerView).filterIsInstance<EditText>().first { it.id == com.library.zomato.ordering.R.id.address_tag_text }.setText("Gym")
        page.binding.saveButton.performClick()

        val list = searchPage(search)
        // Both conditions are needed. The page must be gone, and the search list must have
        // reloaded with a row carrying the new tag.
        awaitUi { search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.SAVE_ADDRESS_TAG) == null && rowTexts(list).contains("Gym") }
        val saved = File(data, "addresses.json").readText()
        // The backend stores the tag as a quoted JSON string. It stores the flat and landmark
        // together as one line, "Flat 4B, Near the park".
        assertTrue(saved.contains("\"Gym\"") && saved.contains("Flat 4B, Near the park"))
    }

    @Test
    fun leavingWithUnsavedTextAsksFirst() {
        val (search, _) = openAddAddress()
        // With nothing typed, back closes the page at once and shows no dialog.
        search.onBackPressed()
        assertTrue(search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.SAVE_ADDRESS_TAG) == null)

        val typed = addAddress(search)
        typed.field("Flat / house no.").setText("Flat 4B")
        // With text typed, back keeps the page and asks first. The next assertion checks the
        // fragment is still the same instance.
        search.onBackPressed()
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing)
        assertEquals(typed, search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.SAVE_ADDRESS_TAG))
        // "Leave" closes the page without saving, so the stored file must not contain the typed
        // flat.
        views(ask.window!!.decorView).filterIsInstance<Button>().first { it.text == "Leave" }.performClick()
        awaitUi { search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.SAVE_ADDRESS_TAG) == null }
        assertFalse(File(data, "addresses.json").readText().contains("Flat 4B"))
    }
}
