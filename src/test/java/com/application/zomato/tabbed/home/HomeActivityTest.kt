package com.application.zomato.tabbed.home

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.consumer.main.tabs.helpers.TabBadgePreferences
import backend.BackendStandIn
import com.application.zomato.R
import com.application.zomato.app.ZomatoApp
import com.application.zomato.login.ZomatoActivity
import com.application.zomato.tabbed.fragment.TabsFragment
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
        awaitUi { tabs.tabCount > 0 && shownPage(activity) == "order" }

        // The city of the stored location (Mumbai) has no nutrition tab.
        assertEquals(listOf("Delivery", "Dining Out", "Gold"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, tabs.selectedTabPosition)
        // The tab's page: the location header over its search bar; one sub-tab, so no sub-tab strip.
        val tab = activity.supportFragmentManager.findFragmentByTag("home_tab") as TabsFragment
        assertEquals("TAB_TYPE_ORDER", tab.tabId)
        assertTrue(texts(tab.requireView()).contains("Bandra West, Mumbai"))
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.tab_layout).visibility)
        // The resolved location is stored.
        assertEquals("Bandra West, Mumbai", LocationStore.store.currentLocation!!.displayTitle)
        assertEquals(3, ZomatoApp.getInstance().cityId)
        // The page shows the first page of the feed of its page type.
        awaitUi { texts(page(activity)!!.requireView()).contains("Biryani House\nNorth Indian, 30 min") }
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
            awaitUi { tabs.tabCount == 4 && shownPage(activity) == "order" }
            // Dining Out has a badge checksum the user hasn't seen.
            assertEquals(listOf(false, true, true, false), badged())

            tabs.getTabAt(1)!!.select()
            awaitUi { shownPage(activity) == "generic_snippets" }
            assertEquals(listOf(false, false, true, false), badged())
            assertEquals("d1", TabBadgePreferences.getPreferences().getString("tab_dining", null))
            // Dining Out has two sub-tabs; the second is its events page.
            val subtabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
            assertEquals(listOf("Dining Out", "Events"), (0 until subtabs.tabCount).map { subtabs.getTabAt(it)!!.text.toString() })
            subtabs.getTabAt(1)!!.select()
            awaitUi { shownPage(activity) == "events" && texts(page(activity)!!.requireView()).contains("Jazz Night\nSaturday, 8 pm") }

            // On the nutrition tab its badge goes; away from it, it is back while the cart holds items.
            tabs.getTabAt(2)!!.select()
            awaitUi { shownPage(activity) == "grocery" }
            assertEquals(listOf(false, false, false, false), badged())
            tabs.getTabAt(0)!!.select()
            awaitUi { shownPage(activity) == "order" }
            assertEquals(listOf(false, false, true, false), badged())

            // Gold asks a signed-out user to sign in (the login screen opens); the shown tab stays selected.
            tabs.getTabAt(3)!!.select()
            awaitUi { texts(activity.window.decorView).contains(activity.getString(R.string.home_sign_in_for_gold)) && tabs.selectedTabPosition == 0 }
            assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == ZomatoActivity::class.java.name })
            assertEquals("order", shownPage(activity))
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

    /** The page type of the page on screen: the shown tab's current sub-tab page. */
    private fun shownPage(activity: HomeActivity): String? = page(activity)?.arguments?.getString("KEY_SUB_TAB_PAGE_TYPE")

    private fun setBaseUrl(url: String) {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .edit().putString("api_base_url", url).commit()
    }

    companion object {
        /** The page on screen: the shown tab's current sub-tab page, once it is resumed. */
        fun page(activity: HomeActivity): Fragment? {
            val tab = activity.supportFragmentManager.findFragmentByTag("home_tab") as? TabsFragment ?: return null
            val pager = tab.view?.findViewById<ViewPager>(R.id.view_pager) ?: return null
            return tab.pagerAdapter?.getFragment(pager.currentItem)?.takeIf { it.isResumed }
        }

        /** Runs the main looper until the condition holds (the backend answers on other threads). */
        fun awaitUi(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 30_000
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
