package com.application.zomato.tabbed.home

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.consumer.main.tabs.helpers.TabBadgePreferences
import backend.BackendStandIn
import com.application.zomato.R
import com.application.zomato.app.ZomatoApp
import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.nutrition.models.NutritionMenuItem
import com.library.zomato.ordering.nutrition.models.NutritionMenuItemActionData
import com.zomato.commons.network.Resource
import com.zomato.library.nutrition.commons.cartManager.NutritionCartManager
import kotlinx.coroutines.runBlocking
import lib.consumer.app.tabbed.data.HomeTracking
import lib.order.core.ordering.location.LocationStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = BackendStandIn.start(0, File("stubs/backend/data"))
        setBaseUrl(backend.baseUrl)
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 0.0, 0.0))
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun appStartShowsTheBackendTabsAndTheSelectedTabsPage() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.home_tabs)!!
        awaitUi { tabs.tabCount > 0 && texts(activity.window.decorView).contains("Biryani House\nNorth Indian, 30 min") }

        // The city of the stored location (Mumbai) has no nutrition tab.
        assertEquals(listOf("Delivery", "Dining Out", "Gold"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, tabs.selectedTabPosition)
        assertTrue(texts(activity.window.decorView).contains("Bandra West, Mumbai"))
        // The resolved location is stored.
        assertEquals("Bandra West, Mumbai", LocationStore.store.currentLocation!!.displayTitle)
        assertEquals(3, ZomatoApp.getInstance().cityId)

        tabs.getTabAt(1)!!.select()
        awaitUi { texts(activity.window.decorView).contains("Rooftop Cafe\nCafe, 1.2 km") }
        assertTrue(!texts(activity.window.decorView).contains("Biryani House\nNorth Indian, 30 min"))
        // Dining Out has two sub-tabs; the second is its events page.
        val subtabs = activity.findViewById<TabLayout>(R.id.home_subtabs)!!
        assertEquals(listOf("Dining Out", "Events"), (0 until subtabs.tabCount).map { subtabs.getTabAt(it)!!.text.toString() })
        subtabs.getTabAt(1)!!.select()
        awaitUi { texts(activity.window.decorView).contains("Jazz Night\nSaturday, 8 pm") }
    }

    @Test
    fun homeTabsSelectPagesAndUpdateBadges() {
        // A product in the nutrition cart badges the nutrition tab.
        val item = NutritionMenuItem(skuId = "sku1", variantId = "v1", price = 120.0)
        runBlocking { NutritionCartManager.waitForFirstTimeDbReadJobIfRunning() }
        NutritionCartManager.addItemToCart(RuntimeEnvironment.getApplication(), item, trackingDataProvider = NutritionMenuItemActionData())
        try {
            LocationStore.store.setLocation(ZomatoLocation(11, "subzone", "Connaught Place", 0.0, 0.0))
            val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            val tabs = activity.findViewById<TabLayout>(R.id.home_tabs)!!
            fun badged() = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.badge?.isVisible == true }
            fun shows(text: String) = texts(activity.window.decorView).contains(text)
            awaitUi { tabs.tabCount == 4 && shows("Biryani House\nNorth Indian, 30 min") }
            // Dining Out has a badge checksum the user hasn't seen.
            assertEquals(listOf(false, true, true, false), badged())

            tabs.getTabAt(1)!!.select()
            awaitUi { shows("Rooftop Cafe\nCafe, 1.2 km") }
            assertEquals(listOf(false, false, true, false), badged())
            assertEquals("d1", TabBadgePreferences.getPreferences().getString("tab_dining", null))
            activity.findViewById<TabLayout>(R.id.home_subtabs)!!.getTabAt(1)!!.select()
            awaitUi { shows("Jazz Night\nSaturday, 8 pm") }

            // The sample has no page for the nutrition store: the page's error shows, and goes with the next tab.
            tabs.getTabAt(2)!!.select()
            awaitUi { shows(activity.getString(R.string.home_page_failed)) }
            assertEquals(listOf(false, false, false, false), badged())
            tabs.getTabAt(0)!!.select()
            awaitUi { shows("Biryani House\nNorth Indian, 30 min") }
            assertTrue(!shows(activity.getString(R.string.home_page_failed)))
            // Away from the nutrition tab, its badge is back while the cart holds items.
            assertEquals(listOf(false, false, true, false), badged())

            // Gold asks a signed-out user to sign in; the shown tab stays selected.
            tabs.getTabAt(3)!!.select()
            awaitUi { shows(activity.getString(R.string.home_sign_in_for_gold)) && tabs.selectedTabPosition == 0 }
            assertTrue(shows("Biryani House\nNorth Indian, 30 min"))
        } finally {
            NutritionCartManager.removeItemFromCart(item, NutritionMenuItemActionData())
        }
    }

    @Test
    fun tabsErrorShowsTheErrorAndCountsFailuresUntilASuccess() {
        backend.stop()
        HomeTracking.failureCount = 0
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = controller.get()
        awaitUi { activity.repo.homeLiveData.value?.status == Resource.Status.ERROR }
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.home_tabs_failed)))
        assertEquals(1, HomeTracking.failureCount)

        backend = BackendStandIn.start(0, File("stubs/backend/data"))
        setBaseUrl(backend.baseUrl)
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        awaitUi { again.repo.homeLiveData.value?.status == Resource.Status.SUCCESS }
        assertEquals(0, HomeTracking.failureCount)
    }

    @Test
    fun pagesFollowTheTokenOfTheLastLoadedPage() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        awaitUi { activity.repo.detailLiveData.value?.data?.snippets?.size == 3 }
        assertEquals("3", activity.repo.detailLiveData.value!!.data!!.pageToken)

        activity.repo.fetchPage(2)
        awaitUi { activity.repo.detailLiveData.value?.data?.snippets?.firstOrNull()?.id == "o4" }
        assertEquals(listOf("o4", "o5", "o6"), activity.repo.detailLiveData.value!!.data!!.snippets!!.map { it.id })
        assertEquals("", activity.repo.detailLiveData.value!!.data!!.pageToken)
    }

    private fun setBaseUrl(url: String) {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .edit().putString("api_base_url", url).commit()
    }

    companion object {
        /** Runs the main looper until the condition holds (the backend answers on other threads). */
        fun awaitUi(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                if (System.currentTimeMillis() > end) throw AssertionError("timed out")
                Thread.sleep(20)
            }
        }

        /** The texts of the visible views under a view. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
