package com.library.zomato.ordering.order.address.v2.views

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.row
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.rowTexts
import com.application.zomato.tabbed.home.HomeLocationFragmentTest.Companion.searchPage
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The save-address page as the location search's "Add address" opens it. */
@RunWith(RobolectricTestRunner::class)
class SaveAddressFragmentTest {

    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var backend: BackendStandIn
    private lateinit var data: File

    @Before
    fun startBackend() {
        data = folder.newFolder("data")
        File("stubs/backend/data").copyRecursively(data)
        backend = BackendStandIn.start(0, data)
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
            .putString("api_base_url", backend.baseUrl).commit()
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 19.0596, 72.8295))
    }

    @After
    fun stopBackend() = backend.stop()

    private fun views(v: View): List<View> {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        return listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
    }
    private fun SaveAddressFragment.field(hint: String) = views(binding.recyclerView).filterIsInstance<EditText>().first { it.hint == hint && it.isShown }
    private fun SaveAddressFragment.button(text: String) = views(binding.recyclerView).filterIsInstance<Button>().first { it.text == text }

    private fun openAddAddress(): Pair<LocationSearchActivity, SaveAddressFragment> {
        val search = Robolectric.buildActivity(LocationSearchActivity::class.java, Intent().putExtra("config",
            LocationSearchActivityStarterConfig(source = LocationSearchSource.APP_HOME, showCurrentLocation = false, isAddressFlow = true))).setup().get()
        val list = searchPage(search)
        awaitUi { rowTexts(list).contains("Add address") }
        row(list, "Add address").performClick()
        awaitUi { search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.SAVE_ADDRESS_TAG) != null }
        return search to search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.SAVE_ADDRESS_TAG) as SaveAddressFragment
    }

    @Test
    fun theFieldsAndTagAreSavedAtTheBackendAndListedAfterAMissingFieldWasPointedAt() {
        val (search, page) = openAddAddress()
        assertTrue(views(page.binding.recyclerView).any { it is android.widget.TextView && it.text == "Bandra West" })

        page.binding.saveButton.performClick()
        assertEquals("Flat / house no. is needed", page.binding.error.text.toString())
        assertEquals(2, page.repo.missingFieldIndex.value)

        page.field("Flat / house no.").setText("Flat 4B")
        page.field("Landmark (optional)").setText("Near the park")
        page.button("Other").performClick()
        awaitUi { views(page.binding.recyclerView).any { it.id == com.library.zomato.ordering.R.id.address_tag_text && it.isShown } }
        views(page.binding.recyclerView).filterIsInstance<EditText>().first { it.id == com.library.zomato.ordering.R.id.address_tag_text }.setText("Gym")
        page.binding.saveButton.performClick()

        val list = searchPage(search)
        awaitUi { search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.SAVE_ADDRESS_TAG) == null && rowTexts(list).contains("Gym") }
        val saved = File(data, "addresses.json").readText()
        assertTrue(saved.contains("\"Gym\"") && saved.contains("Flat 4B, Near the park"))
    }

    @Test
    fun leavingWithUnsavedTextAsksFirst() {
        val (search, page) = openAddAddress()
        search.onBackPressed()
        assertTrue(search.supportFragmentManager.findFragmentByTag(LocationSearchActivity.SAVE_ADDRESS_TAG) == null)

        val (again, typed) = openAddAddress()
        typed.field("Flat / house no.").setText("Flat 4B")
        again.onBackPressed()
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing)
        assertEquals(typed, again.supportFragmentManager.findFragmentByTag(LocationSearchActivity.SAVE_ADDRESS_TAG))
        views(ask.window!!.decorView).filterIsInstance<Button>().first { it.text == "Leave" }.performClick()
        awaitUi { again.supportFragmentManager.findFragmentByTag(LocationSearchActivity.SAVE_ADDRESS_TAG) == null }
        assertFalse(File(data, "addresses.json").readText().contains("Flat 4B"))
    }
}
