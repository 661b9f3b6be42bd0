/*
 * Hosts a HomeListFragment in a small FragmentActivity, serves it a home feed from a temporary
 * directory, and checks paging, pull-to-refresh, the error overlay, snippet actions and refreshes
 * requested from the time-slot sheet. The @Before method writes pages/feed.json, starts the
 * backend and records its base URL in app_settings before adding the fragment, so the fragment's
 * first request reaches this backend. The w320dp-h160dp qualifier makes the screen too short for
 * every row, so rows appear only after scrollTo moves the list and idles the looper. rows() reads
 * the texts of rows currently attached, while adapter().items counts everything loaded.
 */
package com.library.zomato.ordering.home

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendStandIn
import com.application.zomato.login.ZomatoActivity
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import org.junit.After
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type19.ZV2ImageTextSnippetType19
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h160dp")
class HomeListFragmentTest {

    /** The activity that holds a home list page, as the home screen does. */
    class Host : FragmentActivity(), HomeListFragment.HomeListHost {
        /**
         * Counts onPullToRefreshFinished calls so a test can wait until a refresh has ended.
         */
        var pullsFinished = 0
        /**
         * Returning true for every sub tab lets the fragment behave as the selected tab.
         */
        override fun isSelectedSubTab(subTabPageType: String) = true
        override fun onGoldModeToggled(searchId: String?, subTabPageType: String) {}
        override fun onPullToRefreshFinished() {
            pullsFinished++
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so it is in place for the views created
            // afterwards.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var data: File
    private lateinit var backend: BackendStandIn
    private lateinit var fragment: HomeListFragment

    @Before
    fun startBackendAndShowThePage() {
        // 12 snippets, 10 a page (more than the short screen holds): a restaurant with a bookmark,
        // a dismissable card, eight places (the first a kit card), then a list of two items that shows one while
        // collapsed and one place more.
        data = Files.createTempDirectory("home").toFile()
        File(data, "pages").mkdirs()
        // Places 3 to 10 are eight snippets; only s3 uses the v2 type 19 view, which the first
        // test expects at position 2.
        val places = (3..10).joinToString(",") {
            """{"type": "${if (it == 3) "v2_image_text_snippet_type_19" else "image_text_snippet_type_3"}", "id": "s$it", "title": {"text": "Place $it"}}"""
        }
        // The first page is s1 to s10. The second page's two snippets add three adapter items, so
        // the count goes from 10 to 13, or from 9 to 12 after a dismissal.
        File(data, "pages/feed.json").writeText("""{"snippets": [
            {"type": "image_text_snippet_type_3", "id": "s1", "title": {"text": "Biryani House"},
             "right_toggle_button": {"id": "7", "unique_id": "b1", "is_selected": false}},
            {"type": "image_text_snippet_type_24", "id": "s2", "title": {"text": "Rate your last order"}},
            $places,
            {"type": "image_text_snippet_type_3", "id": "s11", "collapsed_count": 1, "items": [{"title": {"text": "Item 1"}}, {"title": {"text": "Item 2"}}]},
            {"type": "image_text_snippet_type_3", "id": "s12", "title": {"text": "Place 12"}}]}""")
        backend = BackendStandIn.start(0, data)
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", backend.baseUrl).commit()

        // The host must be resumed before the fragment is added to its content view.
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        fragment = HomeListFragment.newInstance(hashMapOf("page_type" to "feed"), subTabPageType = "feed",
            locationSearchSource = LocationSearchSource.values().first())
        // commitNow attaches the fragment synchronously, so its view exists when the test body
        // starts.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun rows() = texts(fragment.requireView().findViewById(R.id.homeRecyclerView))

    private fun adapter(): UniversalAdapter = fragment.adapter

    /**
     * Collects the buttons of every attached row and returns the first shown one with the label;
     * first throws if none matches.
     */
    private fun button(text: String) = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.homeRecyclerView)
        .let { list -> (0 until list.childCount).flatMap { i -> buttons(list.getChildAt(i)) } }
        .first { it.text.toString() == text && it.isShown }

    private fun buttons(view: android.view.View): List<Button> = when (view) {
        is Button -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Scrolling to the last loaded item is what makes the next page load in these tests.
     */
    private fun scrollToEnd() = scrollTo(adapter().itemCount - 1)

    private fun scrollTo(position: Int) {
        val list = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.homeRecyclerView)
        list.scrollToPosition(position)
        // The list lays itself out on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun homeFeedShowsPagesLoadsMoreRefreshesAndRetriesAfterAnError() {
        awaitUi { "Biryani House" in rows() }
        // Each snippet's buttons are read as rows right after its title.
        assertEquals(listOf("Biryani House", "Bookmark", "Rate your last order", "Dismiss"), rows().take(4))
        assertEquals(10, adapter().items.size)
        val list = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.homeRecyclerView)
        scrollTo(2)
        // Position 2 holds s3, drawn by the type 19 view.
        assertTrue(list.findViewHolderForAdapterPosition(2)!!.itemView is ZV2ImageTextSnippetType19 && "Place 3" in rows())

        // Scrolling to the end of the page loads the next one.
        scrollToEnd()
        // 10 items plus 3 from the second page make 13.
        awaitUi { adapter().items.size == 13 }
        // A second scroll brings the newly added last row into view.
        scrollToEnd()
        awaitUi { "Place 12" in rows() }

        // Pull-to-refresh (at the list's top) starts over from the first page; the host hears
        // when it is done.
        scrollTo(0)
        val swipe = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // field and called directly, with no drag gesture.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener
        // isRefreshing is set first, as a drag would set it, so the later check shows the fragment
        // turned it off.
        swipe.isRefreshing = true
        pull.onRefresh()
        awaitUi { (fragment.activity as Host).pullsFinished == 1 }
        assertFalse(swipe.isRefreshing)
        // The refresh starts over, so only the first page's 10 items remain.
        assertEquals(10, adapter().items.size)

        // With the backend down the page shows the error overlay; its tap loads again.
        val port = backend.port
        backend.stop()
        val overlay = fragment.requireView().findViewById<NitroOverlay<*>>(R.id.homeNitroOverlay)
        fragment.refresh()
        awaitUi { overlay.isShown && texts(overlay) == listOf("Something went wrong. Tap to retry") }
        backend = BackendStandIn.start(port, data)
        // Tapping the overlay loads the page again.
        overlay.performClick()
        awaitUi { !overlay.isShown && "Biryani House" in rows() }
    }

    @Test
    fun snippetActionsAskSignedOutUsersToSignInDismissAndExpandCollapse() {
        awaitUi { "Biryani House" in rows() }

        // Nobody is signed in: a bookmark tap opens the login screen and changes nothing.
        button("Bookmark").performClick()
        // With nobody signed in, the click records the login activity as started.
        assertEquals(ZomatoActivity::class.java.name, shadowOf(fragment.requireActivity()).nextStartedActivity.component?.className)
        assertTrue("Bookmark" in rows())

        // Dismissing the card takes it off the list.
        button("Dismiss").performClick()
        awaitUi { "Rate your last order" !in rows() }
        // Dismissing one of the first page's 10 items leaves 9.
        assertEquals(9, adapter().items.size)

        // The collapsible list shows its first item and "See more", which expands it and then
        // collapses it back.
        scrollToEnd()
        // 9 items plus 3 from the second page make 12.
        awaitUi { adapter().items.size == 12 }
        scrollToEnd()
        awaitUi { "See more" in rows() }
        // collapsed_count 1 shows only the first of the list's two items.
        assertTrue("Item 1" in rows() && "Item 2" !in rows())
        button("See more").performClick()
        scrollToEnd()
        awaitUi { "Item 2" in rows() && "See less" in rows() }
        button("See less").performClick()
        scrollToEnd()
        awaitUi { "Item 2" !in rows() && "See more" in rows() }
    }

    @Test
    fun timeSlotSheetButtonRefreshesTheHomeFeedItNames() {
        awaitUi { "Biryani House" in rows() }
        // Rewriting feed.json changes what the next feed request returns, so a reload shows up as
        // a new first row.
        File(data, "pages/feed.json").writeText("""{"snippets": [{"type": "image_text_snippet_type_3", "id": "n1", "title": {"text": "Tandoor Point"}}]}""")
        fragment.openTimeSlotSelector(null)
        // Idling lets the sheet's fragment transaction commit so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragment.requireActivity().supportFragmentManager.findFragmentByTag("OrderSchedulingSelectorFragment")
            as com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
        // The sheet's button names the pages to refresh: a "menu" refresh leaves the feed, "search" reloads it.
        fun tap(page: String) = sheet.actionListener!!.onButtonClicked(com.zomato.ui.lib.data.action.ActionItemData("refresh_pages",
            listOf(com.zomato.ui.lib.data.action.RefreshPagesData(page))))
        // The listener is called directly with a refresh_pages action that names one page.
        tap("menu")
        // 300 ms of looper time gives the menu refresh room to act; the feed still starts with
        // Biryani House.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue("Biryani House" in rows())
        tap("search")
        awaitUi { rows().firstOrNull() == "Tandoor Point" }
    }
}
