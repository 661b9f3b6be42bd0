/*
 * Tests the user profile page under Robolectric. It is opened either by user id, with optional
 * tracking data, or as the signed-in user's own profile through the home feed's "Your profile"
 * row. Tests wait for the header name, then check the stats line, tabs, follow button and orders
 * card. Page-load events are counted from the Analytics log tag. A failed load's overlay is
 * followed through the overlay types it posts, and the orders card tap is checked for the
 * order-history link it opens.
 */
package com.application.zomato.user.profile.views

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.login.LoginActivityTest.Companion.signIn
import com.application.zomato.tabbed.data.TrackingData
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.menucart.views.MenuCartActivityTest
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UserProfileActivityTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Puts the tracking extra even when it is null, so the page is also exercised without tracking
     * data.
     */
    private fun open(userId: Int, tracking: TrackingData? = null): UserProfileActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), UserProfileActivity::class.java)
            .putExtra(UserProfileActivity.EXTRA_USER_ID, userId)
            .putExtra(UserProfileActivity.EXTRA_TRACKING_DATA, tracking)
        return Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
    }

    /**
     * Reads a TextView's text as a String, for equality checks against literal text.
     */
    private fun UserProfileActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Keeps only Analytics log lines starting with profile_page_loaded, so any second load report
     * would grow this list.
     */
    private fun loadedEvents() = ShadowLog.getLogsForTag("Analytics").map { it.msg }.filter { it.startsWith("profile_page_loaded") }

    /** The Delivery feed's "Your profile" row (a user link naming no user), signed in: the signed-in user's profile. */
    private fun openOwnProfileFromHome(): UserProfileActivity {
        // The link names no user, so which profile it shows depends only on who is signed in.
        val link = MenuCartActivityTest.tapFeedRow("Your profile")
        assertEquals(UserProfileActivity::class.java.name, link.component!!.className)
        return Robolectric.buildActivity(UserProfileActivity::class.java, link).setup().get()
    }

    /** Signed in on the login screen, the feed's "Your profile" row opens the user's own profile with their orders card; a new phone's user gets theirs too. */
    @Test
    fun theSignedInUsersOwnProfileShowsThemAndTheirOrdersCard() {
        signIn(backend, "9876543210")
        val page = openOwnProfileFromHome()
        awaitUi { page.text(R.id.profile_name) == "Asha Rao" }
        awaitUi { page.findViewById<View>(R.id.profile_orders_card).visibility == View.VISIBLE }
        assertEquals("1 order, last from Biryani House", page.text(R.id.profile_orders_label))
        // One's own profile has no follow button.
        assertEquals(View.GONE, page.findViewById<View>(R.id.profile_follow).visibility)

        // A second sign-in with a new phone number: that user's profile shows the number as the
        // name and no orders card.
        signIn(backend, "9812345678")
        val newUsers = openOwnProfileFromHome()
        awaitUi { newUsers.text(R.id.profile_name) == "9812345678" }
        assertEquals(View.GONE, newUsers.findViewById<View>(R.id.profile_orders_card).visibility)
    }

    @Test
    fun theHeaderAndTabsLoadOnceAndThePageLoadIsReportedOnce() {
        val page = open(7, TrackingData("profile_icon", "home", 2))
        awaitUi { page.text(R.id.profile_name) == "Asha Rao" }

        assertEquals("40 followers · 18 following · 12 reviews", page.text(R.id.profile_stats))
        val tabs = page.findViewById<TabLayout>(R.id.profile_tabs)
        assertEquals(listOf("Feed", "Reviews", "Photos"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The single load event carries the three tracking values followed by passive.
        assertEquals(listOf("profile_page_loaded profile_icon home 2 passive"), loadedEvents())

        page.findViewById<View>(R.id.profile_follow).performClick()
        // Following raises the count from 40 to 41, while the tab count and load events stay
        // unchanged, so following does not reload the page.
        awaitUi { page.text(R.id.profile_stats).startsWith("41 followers") }
        assertEquals("Unfollow", page.text(R.id.profile_follow))
        assertEquals(3, tabs.tabCount)
        assertEquals(1, loadedEvents().size)
    }

    @Test
    fun aFailedLoadShowsTheOverlayWhoseTapLoadsAgain() {
        val page = open(404)
        val overlay = page.findViewById<NitroOverlay<NitroOverlayData>>(R.id.profile_overlay)
        val types = mutableListOf<Int>()
        // observeForever records every overlay type posted, not just the latest, so the order of
        // types after the retry can be checked.
        page.viewModel.overlayData.observeForever { types += it.overlayType }
        awaitUi { overlay.data?.overlayType == 1 }
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals("No such user", overlay.data!!.noContentViewData.title)

        types.clear()
        overlay.performClick()
        // The tap posts type 2 and then type 1 again, since the retry for the same missing user
        // fails again.
        awaitUi { types == listOf(2, 1) }
    }

    @Test
    fun theOrdersCardOpensTheLatestOrderThroughTheOrderHistoryLink() {
        val page = open(7)
        val card = page.findViewById<View>(R.id.profile_orders_card)
        awaitUi { card.visibility == View.VISIBLE }
        assertEquals("2 orders, last from Pizza Corner", page.text(R.id.profile_orders_label))

        card.performClick()

        // The card starts a VIEW intent on the order-history link for the latest order and logs
        // the tap under the Analytics tag.
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("ordering://order_history?order_id=5188"), opened.data)
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith("Your_Orders_Card_Tapped") })

        // User 9 has no orders, so the card stays gone.
        val other = open(9)
        awaitUi { other.text(R.id.profile_name) == "Ravi Menon" }
        assertEquals(View.GONE, other.findViewById<View>(R.id.profile_orders_card).visibility)
    }
}
