/*
 * Serves a page JSON from a temporary data folder through its own BackendStandIn. It checks that
 * HomeListGenericHeaderFragment shows the header title and snippets from that page, and that it
 * fetches again on a ListingRefreshKey event. writePage rewrites the same file, so the second
 * fetch returns the new content. The server stays up for the whole test and is stopped in
 * stopBackend.
 */
package com.application.zomato.genericHeaderFragmentComponents

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ordering.share.ListingRefreshKey
import backend.BackendStandIn
import com.application.zomato.R
import com.application.zomato.genericHeaderFragmentComponents.data.GenericFragmentConfig
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.zomato.ui.lib.data.action.ApiCallActionData
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class HomeListGenericHeaderFragmentTest {

    private val data = Files.createTempDirectory("generic").toFile()
    private val page = File(data, "pages/offers.json")
    /**
     * JUnit creates a new instance for each test, so each test gets its own folder and server,
     * which stopBackend ends.
     */
    private val backend = BackendStandIn.start(0, data)

    @After
    fun stopBackend() = backend.stop()

    /**
     * Writes pages/offers.json with one image_text_snippet_type_3 snippet per deal, titled by the
     * deal. Titles are spliced in raw, so they must not contain quotes.
     */
    private fun writePage(title: String, deals: List<String>) = page.writeText("""{"header": {"title": {"text": "$title"}},
        "snippets": [${deals.joinToString(",") { """{"type": "image_text_snippet_type_3", "title": {"text": "$it"}}""" }}]}""")

    @Test
    fun showsHeaderAndListOfItsApiDataAndRefetchesOnRefreshKey() {
        // writeText does not create missing folders, so pages must exist first.
        page.parentFile.mkdirs()
        writePage("Offers", listOf("Deal 1", "Deal 2"))
        // Set before the fragment is created and added, so its first fetch goes to this server.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", backend.baseUrl).commit()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val config = GenericFragmentConfig(ApiCallActionData(url = "generic_header", postBody = """{"page_type": "offers"}"""))
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, HomeListGenericHeaderFragment.newInstance(null, "offers", config, true), "page")
            .commitNow()
        val root = activity.findViewById<View>(android.R.id.content)

        awaitUi { texts(root).containsAll(listOf("Offers", "Deal 1", "Deal 2")) }
        // The header shows with the list, the back arrow as the arguments ask, the overlay is gone.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.header_root).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.toolbar_arrow_back).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.homeNitroOverlay).visibility)

        // The backend's page changes; a listing refresh fetches it again.
        writePage("New offers", listOf("Deal 3"))
        EventBus.post(AppEvent(ListingRefreshKey))
        awaitUi { texts(root).containsAll(listOf("New offers", "Deal 3")) }
        // Deal 1 being gone shows that the list was replaced, not appended to.
        assertFalse(texts(root).contains("Deal 1"))
    }
}
