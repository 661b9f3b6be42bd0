/*
 * Drives the combos page, CombosActivity, against a BackendStandIn that serves a data directory;
 * the app is pointed at it through the "api_base_url" preference. Three paths are covered. The
 * first opens from the home feed's combos row and pages in the next restaurant at the list's end.
 * The second is a first load that fails, shows the error state and loads on retry once a backend
 * answers. The third is an empty result, which shows the server's message, or the app's own string
 * when the response lacks one. The rows helpers read the adapter's model list, and shown lays the
 * list out to collect its visible texts. The companion's await is shared with other test classes.
 */
package com.library.zomato.ordering.nitro.combo.ui

import android.content.Context
import android.os.Looper
import android.view.View
import app.common.web.intent.WebIntentHelper
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.views.MenuCartActivityTest
import com.library.zomato.ordering.nitro.combo.recyclerview.data.ComboDeliveryData
import com.library.zomato.ordering.nitro.combo.recyclerview.data.ComboMenuItemVHData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CombosActivityTest {
    private var backend: BackendStandIn? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stopBackend() {
        backend?.stop()
    }

    /**
     * The default is the shared data directory, and a test can pass its own. commit writes the
     * preference synchronously, so the new base URL is in place before the next step opens a page.
     */
    private fun startBackend(data: File = File("stubs/backend/data")) {
        backend = BackendStandIn.start(0, data)
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("api_base_url", backend!!.baseUrl).commit()
    }

    /** The page as the deep link opens it. */
    private fun open(link: String): CombosActivity {
        // The link goes through WebIntentHelper the way a deep link does. The started intent is
        // checked to resolve to CombosActivity, and the activity is then built from that same
        // intent.
        WebIntentHelper.openUrl(app, link, null)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CombosActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(CombosActivity::class.java, intent).setup().get()
    }

    /**
     * These rows come from the adapter's dataset, not from views, so they include rows that are
     * off screen.
     */
    private fun rows(page: CombosActivity) = page.adapter.getCurrentDataset()
    /**
     * Only ComboMenuItemVHData rows count as dishes, which drops the delivery header and any
     * loader row.
     */
    private fun dishRows(page: CombosActivity) = rows(page).filterIsInstance<ComboMenuItemVHData>()

    private fun shown(page: CombosActivity): List<String> {
        val list = page.binding.recyclerView
        // An exact height of 20000 is meant to leave room to lay out every row, so texts can
        // collect all their strings.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return texts(list)
    }

    @Test
    fun theFeedsCombosRowShowsTheCombosAtTheirDiscountAndPagesAsTheListEnds() {
        startBackend()
        val link = MenuCartActivityTest.tapFeedRow("Combos for one")
        assertEquals(CombosActivity::class.java.name, link.component!!.className)
        val page = Robolectric.buildActivity(CombosActivity::class.java, link).setup().get()
        // Returns as soon as the first dish row arrives; the checks below read the first page
        // only.
        await { dishRows(page).isNotEmpty() }
        assertEquals("Quick meals", page.binding.title.text.toString())
        // The first page: where it delivers (the location and place that home's "Use current location" resolved), then
        // Biryani House's combo and dish (its water and free treat left out), each at its price and 20% off.
        assertTrue(rows(page)[0] is ComboDeliveryData)
        assertEquals(listOf("Biryani Meal Combo", "Chicken 65"), dishRows(page).take(2).map { it.data.name })
        assertTrue(shown(page).containsAll(listOf("Bandra West", "Combos that deliver to Hill Road", "Biryani Meal Combo", "₹330", "₹264", "Chicken 65", "₹180", "₹144", "Customisable")))

        // The list's end loads the next restaurant once; its rows follow, with no second header.
        page.binding.recyclerView.scrollToPosition(rows(page).size - 1)
        await { dishRows(page).size == 3 }
        // The presenter is disabled right after a page load. Only the interval's end, below, turns
        // it back on.
        assertFalse(page.presenter.enabled)
        assertEquals(listOf("Biryani Meal Combo", "Chicken 65", "Margherita"), dishRows(page).map { it.data.name })
        // One delivery header in total shows that the appended page added its dishes with no
        // header of its own.
        assertEquals(1, rows(page).count { it is ComboDeliveryData })
        assertTrue(rows(page).none { it.type == CombosAdapter.TYPE_LOADER })
        assertTrue(shown(page).containsAll(listOf("Margherita", "₹300", "₹270")))
        // The page load's interval ends (DeliveryFlagRunnable); with no more restaurants no load starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CombosActivity.PAGE_LOAD_INTERVAL))
        assertTrue(page.presenter.enabled)
        // Called directly rather than through a scroll. loading stays false and no loader row
        // appears, so no request started.
        page.loadNextPage()
        assertFalse(page.presenter.loading)
        assertTrue(rows(page).none { it.type == CombosAdapter.TYPE_LOADER })
    }

    @Test
    fun failureShowsTheErrorStateAndRetryLoads() {
        // No server answers yet.
        startBackend()
        // Stopping the backend at once leaves the preference pointing at a server that does not
        // answer, so the first load fails.
        backend!!.stop()
        val page = open("ordering://combos?res_id=101")
        await { page.binding.emptyState.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.something_went_wrong_generic), page.binding.emptyMessage.text.toString())
        assertEquals(View.VISIBLE, page.binding.retry.visibility)
        assertEquals(View.GONE, page.binding.progress.visibility)

        // A fresh backend is started, and the preference rewritten, before the retry tap.
        startBackend()
        page.binding.retry.performClick()
        await { dishRows(page).isNotEmpty() }
        assertEquals(View.GONE, page.binding.emptyState.visibility)
        assertEquals(View.VISIBLE, page.binding.recyclerView.visibility)
    }

    @Test
    fun noCombosShowTheServersMessageElseTheAppsOwn() {
        startBackend()
        // The data has no combos for res_id 999. Its response carries an empty message, shown as
        // it stands, and retry stays hidden because this is not an error.
        val page = open("ordering://combos?res_id=999")
        await { page.binding.emptyState.visibility == View.VISIBLE }
        assertEquals("No combos for these restaurants yet", page.binding.emptyMessage.text.toString())
        assertEquals(View.GONE, page.binding.retry.visibility)
        assertTrue(rows(page).isEmpty())
        // Stopped here because startBackend replaces the field, and the @After stops only the last
        // backend.
        backend!!.stop()

        val data = Files.createTempDirectory("combos").toFile()
        // Renaming the "empty_message" key to "unused" removes the message from the response, so
        // the page falls back to R.string.no_combo. The temporary directory holds only this one
        // file.
        File(data, "combos.json").writeText(File("stubs/backend/data/combos.json").readText().replace("\"empty_message\"", "\"unused\""))
        startBackend(data)
        val other = open("ordering://combos?res_id=999")
        await { other.binding.emptyState.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.no_combo), other.binding.emptyMessage.text.toString())
    }

    companion object {
        /** Runs the main looper until the condition holds (the backend answers off the main thread). */
        fun await(condition: () -> Boolean) {
            // A real-time deadline of 30 seconds, so a condition that never holds fails the test
            // instead of hanging it.
            val end = System.currentTimeMillis() + 30_000
            while (true) {
                // Runs every task queued on the main looper before checking the condition. The 20
                // ms sleep gives the backend's threads time to answer before the next pass.
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                if (System.currentTimeMillis() > end) throw AssertionError("timed out")
                Thread.sleep(20)
            }
        }
    }
}
