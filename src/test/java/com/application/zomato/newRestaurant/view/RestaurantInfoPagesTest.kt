/*
 * Robolectric tests of three restaurant detail screens (about, know-more and photo album), each
 * opened with a restaurant id extra and filled from the backend that BackendRule serves. Each test
 * polls with awaitUi until the loaded content appears, then checks text read from the views.
 * Unknown or missing ids are covered too: an error message on the about screen, and an immediate
 * finish on the know-more screen.
 */
package com.application.zomato.newRestaurant.view

import android.content.Intent
import android.widget.TextView
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RestaurantInfoPagesTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Explicit Intent for the given activity class in the test application. Callers add the
     * extras.
     */
    private fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls)

    /** Opened with the extra that BradalorNavigator.openOffer puts on it. */
    @Test
    fun aboutShowsTheRestaurantsDetailsByTab() {
        val about = Robolectric.buildActivity(AboutRestaurantActivity::class.java, intent(AboutRestaurantActivity::class.java).putExtra("res_id", 101)).setup().get()
        val tabs = about.findViewById<TabLayout>(R.id.res_info_tabs)
        // Three tabs appear only once the restaurant has loaded, so this wait also covers the name
        // and the content checks below.
        awaitUi { tabs.tabCount == 3 }
        assertEquals("Biryani House", about.findViewById<TextView>(R.id.res_info_name).text.toString())
        // The activity's stepper state holds the id that it was opened with.
        assertEquals(101, about.stepperStateLiveData!!.data.resId)
        val content = about.findViewById<TextView>(R.id.res_info_content)
        // The first tab joins cuisine, rating and cost for two, one per line.
        assertEquals("North Indian\nRated 4.3\n₹400 for two", content.text.toString())
        tabs.getTabAt(1)!!.select()
        // Selecting the second tab replaces the same content view's text with the address.
        assertTrue(content.text.startsWith("14 Hill Road, Bandra West, Mumbai"))
    }

    @Test
    fun anUnknownRestaurantSaysItCouldNotLoad() {
        val about = Robolectric.buildActivity(AboutRestaurantActivity::class.java, intent(AboutRestaurantActivity::class.java).putExtra("res_id", 999)).setup().get()
        val name = about.findViewById<TextView>(R.id.res_info_name)
        // An id the backend does not know still fills the name view, but with an error message
        // instead of a name.
        awaitUi { name.text.isNotEmpty() }
        assertEquals("Could not load the restaurant.", name.text.toString())
    }

    @Test
    fun knowMoreListsEverySection() {
        val page = Robolectric.buildActivity(KnowMoreRestaurantActivity::class.java,
            intent(KnowMoreRestaurantActivity::class.java).putExtra("restaurant_id", "102")).setup().get()
        awaitUi { texts(page.window.decorView).contains("Highlights") }
        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Pizza Corner", "Contact", "11 AM to 1 AM", "Takeaway")))

        // A restaurant whose details the backend lacks leaves them out.
        val bare = Robolectric.buildActivity(KnowMoreRestaurantActivity::class.java,
            intent(KnowMoreRestaurantActivity::class.java).putExtra("restaurant_id", "103")).setup().get()
        awaitUi { texts(bare.window.decorView).contains("Highlights") }
        // Restaurant 103 lacks some details. No shown text may contain "null", so absent fields
        // must be left out rather than printed.
        assertTrue(texts(bare.window.decorView).toString(), texts(bare.window.decorView).none { "null" in it })
    }

    @Test
    fun knowMoreWithoutARestaurantCloses() {
        val page = Robolectric.buildActivity(KnowMoreRestaurantActivity::class.java).setup().get()
        // Opened with no id at all, the activity finishes during setup.
        assertTrue(page.isFinishing)
    }

    @Test
    fun theAlbumShowsTheRestaurantsPhotosAPageAtATime() {
        val album = Robolectric.buildActivity(MerchantAlbumPageActivity::class.java,
            intent(MerchantAlbumPageActivity::class.java).putExtra("res_id", 101)).setup().get()
        awaitUi { album.adapter.itemCount > 0 }
        // The total is the title's leading number. The next line checks that the title is exactly
        // "<total> photos".
        val total = album.title.text.toString().substringBefore(" ").toInt()
        assertEquals("$total photos", album.title.text.toString())
        // The first load shows at most 24 photos: 30 in total would give 24 items, 10 in total
        // would give 10.
        assertEquals(minOf(24, total), album.adapter.itemCount)
        assertEquals("rp1", album.adapter.photos[0].id)
    }
}
