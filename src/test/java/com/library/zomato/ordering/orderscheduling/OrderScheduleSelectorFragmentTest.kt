/*
 * Tests the delivery-slot sheet that opens from the home feed. The sheet has day tabs, a ViewPager
 * of slot pages, and buttons to schedule or to deliver now. Each test builds its own backend data:
 * a one-snippet feed and the stub schedule with a fixed "now". The chosen schedule is kept in
 * SchedulingParamsHolder, a static holder. It is reset before each test, and the tests read it
 * after the sheet closes. The sheet is opened by calling the home list view model's pill listener
 * directly, then found in the host's fragment manager by its tag.
 */
package com.library.zomato.ordering.orderscheduling

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.ordering.scheduling.SchedulingParamsHolder
import backend.BackendStandIn
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.home.HomeListFragment
import com.library.zomato.ordering.home.HomeListFragmentTest
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ApiCallActionData
import com.zomato.ui.lib.organisms.navigation.ZTabsLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class OrderScheduleSelectorFragmentTest {
    private lateinit var backend: BackendStandIn
    private lateinit var host: HomeListFragmentTest.Host
    private lateinit var home: HomeListFragment

    @Before
    fun showHome() {
        // The stand-in's schedule with its clock at 20:00 in Mumbai on Wednesday 16 Dec 2026: today
        // keeps one slot (21:00, after the 45 minutes' lead), the next two days all twelve.
        val data = Files.createTempDirectory("schedule").toFile()
        File(data, "pages").mkdirs()
        File(data, "pages/feed.json").writeText("""{"snippets": [{"type": "image_text_snippet_type_3", "id": "s1", "title": {"text": "Biryani House"}}]}""")
        // replaceFirst adds "now" as the first key of the schedule object. This depends on the
        // stub file's first "{" being the object's opening brace.
        File(data, "schedule.json").writeText(File("stubs/backend/data/schedule.json").readText().replaceFirst("{", """{"now": 1797431400,"""))
        backend = BackendStandIn.start(0, data)
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", backend.baseUrl).commit()
        // The holder is static, so a schedule left by an earlier test would break the null checks.
        SchedulingParamsHolder.schedulingParams = null
        host = Robolectric.buildActivity(HomeListFragmentTest.Host::class.java).setup().get()
        home = HomeListFragment.newInstance(hashMapOf("page_type" to "feed"), subTabPageType = "feed",
            locationSearchSource = LocationSearchSource.values().first())
        // commitNow attaches the home list at once, so awaitUi can read its view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        awaitUi { "Biryani House" in texts(home.requireView()) }
    }

    @After
    fun stopBackend() = backend.stop()

    private fun openSheet(): OrderScheduleSelectorFragment {
        // The feed's time-slot pill, as its tap reaches the home list's view model.
        home.viewModel.onPillClickListener(ActionItemData("open_time_slot_selector", ApiCallActionData(url = "order/schedule/slots")), FilterObject.FilterItem())
        lateinit var sheet: OrderScheduleSelectorFragment
        // Waits until the sheet is present and all three day tabs exist. The lambda assigns the
        // lateinit sheet on the way.
        awaitUi {
            (host.supportFragmentManager.findFragmentByTag("OrderSchedulingSelectorFragment") as? OrderScheduleSelectorFragment)
                ?.takeIf { it.view?.findViewById<ZTabsLayout>(R.id.tabsLayout)?.tabCount == 3 }?.also { sheet = it } != null
        }
        return sheet
    }

    private fun slots(sheet: OrderScheduleSelectorFragment): List<View> {
        // The resumed child fragment is the ViewPager's current page. Its slots layout has one
        // child per slot.
        val page = sheet.childFragmentManager.fragments.first { it.isResumed }.requireView().findViewById<android.widget.LinearLayout>(R.id.slots)
        return (0 until page.childCount).map { page.getChildAt(it) }
    }

    @Test
    fun sheetShowsDaysAndSlotsAndSendsTheChosenSlotBack() {
        val sheet = openSheet()
        val view = sheet.requireView()
        assertEquals("When should your order arrive?", texts(view.findViewById(R.id.title)).single())
        // Each tab gives two texts, a day label and a date.
        assertEquals(listOf("Today", "16 Dec", "Tomorrow", "17 Dec", "Friday", "18 Dec"), texts(view.findViewById(R.id.tabsLayout)))
        // Today: only the 21:00 slot is left, chosen at first.
        awaitUi { slots(sheet).size == 1 }
        assertEquals("21:00 - 22:00", texts(slots(sheet)[0]).single())
        assertTrue(slots(sheet)[0].isSelected)

        // Tomorrow's tab shows its twelve slots; a tap chooses 12:00, and the main button schedules it.
        view.findViewById<ZTabsLayout>(R.id.tabsLayout).getTabAt(1)!!.select()
        // Waits for both the pager's move and the page's bound slots, since selecting a tab
        // changes the page asynchronously.
        awaitUi { view.findViewById<ViewPager>(R.id.viewPager).currentItem == 1 && slots(sheet).size == 12 }
        slots(sheet)[2].performClick()
        awaitUi { slots(sheet)[2].isSelected }
        // Selection is exclusive. Tapping the third slot leaves the first two unselected.
        assertEquals(listOf(false, false, true), slots(sheet).take(3).map { it.isSelected })
        view.findViewById<View>(R.id.primaryButton).performClick()
        awaitUi { !sheet.isAdded }
        // 1797489000 is 57600 s, 16 hours, after the injected now. From 20:00 that gives 12:00 the
        // next day. The slot ends 3600 s later.
        assertEquals(1797489000L, SchedulingParamsHolder.schedulingParams?.slotStart)
        assertEquals(1797489000L + 3600, SchedulingParamsHolder.schedulingParams?.slotEnd)

        // "Deliver now" drops the schedule.
        val again = openSheet()
        // The secondary button is "Deliver now". It closes the sheet and clears the holder.
        again.requireView().findViewById<View>(R.id.secondaryButton).performClick()
        awaitUi { !again.isAdded }
        assertNull(SchedulingParamsHolder.schedulingParams)
    }

    @Test
    fun slotsThatDoNotLoadLeaveTheSheetWithoutDaysOrScheduleButton() {
        // A call the backend doesn't answer (404).
        home.viewModel.onPillClickListener(ActionItemData("open_time_slot_selector", ApiCallActionData(url = "order/schedule/none")), FilterObject.FilterItem())
        // The sheet still opens, and the failed slot load shows a toast.
        awaitUi { ShadowToast.getTextOfLatestToast() == "Could not load the delivery slots." }
        val sheet = host.supportFragmentManager.findFragmentByTag("OrderSchedulingSelectorFragment") as OrderScheduleSelectorFragment
        // The failed sheet has no day tabs and hides the schedule button, and the holder is left
        // null.
        assertEquals(0, sheet.requireView().findViewById<ZTabsLayout>(R.id.tabsLayout).tabCount)
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.primaryButton).visibility)
        assertNull(SchedulingParamsHolder.schedulingParams)
    }
}
