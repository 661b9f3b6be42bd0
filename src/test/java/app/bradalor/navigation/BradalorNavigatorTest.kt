/*
 * Drives the restaurant page's navigator through its routes and checks each intent it starts,
 * using Robolectric's record of started activities. A page is opened in one of two ways. One is
 * directly, with an intent shaped like the one openShare builds. The other is by walking from the
 * home screen's Dining Out tab to a restaurant row and following the link that row starts.
 * Companion helpers find rows in the page's recycler view by the first line of their text. Each
 * row is scrolled into place and the main looper idled, so its view holder exists before it is
 * read or clicked. Started activities are read in launch order, so each check consumes the intent
 * it just produced.
 */
package app.bradalor.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.activities.ReportError
import com.application.zomato.login.ZomatoActivity
import com.application.zomato.newRestaurant.view.MenuActivity
import com.application.zomato.newRestaurant.view.MenuGallery
import com.application.zomato.review.display.view.ReviewDisplayActivity
import com.application.zomato.routers.DeepLinkRouter
import com.application.zomato.tabbed.home.HomeActivity
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.page
import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.location.model.ZomatoLocation
import lib.order.core.ordering.location.LocationStore
import com.application.zomato.user.profile.views.UserProfileActivity
import com.library.zomato.ordering.menucart.views.MenuCartActivity
import com.zomato.android.book.checkavailability.activity.CheckAvailabilityActivity
import com.zomato.android.book.data.BookingItemModelData
import com.zomato.commons.ZLatLng
import com.zomato.library.mediakit.reviews.writereview.WriteReviewActivity
import com.zomato.zdatakit.restaurantModals.Review
import lib.common.utils.helpers.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BradalorNavigatorTest {

    @get:Rule
    val backend = BackendRule()

    companion object {
        /** The restaurant page as its navigator's openShare starts it, once its rows and navigator are in. */
        fun openRestaurantPage(resId: Int): MenuActivity {
            // Uses the same source value and bundle key that openShare puts in, as the openShare
            // check further down confirms.
            val intent = Intent(RuntimeEnvironment.getApplication(), MenuActivity::class.java)
                .putExtra("source", "SOURCE_RESTAURANT_PAGE")
                .putExtra("BUNDLE_FOR_MENU_GALLERY", Bundle().apply { putInt("res_id", resId) })
            val page = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
            // Setup returns before the presenter and rows arrive, so this waits until the
            // presenter is set and the list holds more than one row.
            awaitUi { page.getPresenter() != null && rows(page).adapter?.itemCount ?: 0 > 1 }
            return page
        }

        /**
         * The restaurant page as a user reaches it: the launcher's home, the "Dining Out" tab, a tap on the
         * restaurant's row, whose link the manifest routes to the page; once its rows and navigator are in.
         */
        fun openFromDiningOut(name: String): MenuActivity {
            // The location is set before home is built, so the tabs load for that subzone.
            LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 0.0, 0.0))
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            val tabs = home.findViewById<TabLayout>(R.id.home_tabs)
            // Tab index 1 is the one tapped, and it exists only once all three tabs are in.
            awaitUi { tabs.tabCount == 3 }
            tabs.getTabAt(1)!!.view.performClick()
            var row: View? = null
            // Searches the current tab page depth-first for a TextView whose first text line
            // equals the restaurant name, retrying until one appears.
            awaitUi { row = page(home)?.view?.let { find(it) { v -> v is TextView && v.text.lines().first() == name } }; row != null }
            // The matched text may sit inside the row, so the loop climbs to the first clickable
            // ancestor, which is the view that handles the tap.
            while (!row!!.isClickable) row = row!!.parent as View
            row!!.performClick()
            val link = shadowOf(home).nextStartedActivity
            // Resolving the started link through the package manager shows that the manifest
            // routes it to the restaurant page, not just that it names the class.
            assertEquals(MenuActivity::class.java.name, home.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
            val page = Robolectric.buildActivity(MenuActivity::class.java, link).setup().get()
            awaitUi { page.getPresenter() != null && rows(page).adapter?.itemCount ?: 0 > 1 }
            return page
        }

        // Returns the view itself if it matches; otherwise it returns the first match among its
        // children, searched in child order.
        private fun find(view: View, test: (View) -> Boolean): View? = when {
            test(view) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
            else -> null
        }

        fun rows(page: Activity): RecyclerView = page.findViewById(R.id.restaurant_page_rows)

        /** The texts of all the page's rows (each scrolled to). */
        fun rowTexts(page: Activity): List<String> = (0 until rows(page).adapter!!.itemCount).map { rowView(page, it).text.toString() }

        private fun rowView(page: Activity, position: Int): android.widget.TextView {
            // Scrolling only schedules layout. Idling the main looper runs that layout, so a view
            // holder exists for the position.
            rows(page).scrollToPosition(position)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            return rows(page).findViewHolderForAdapterPosition(position)!!.itemView as android.widget.TextView
        }

        /** The screen started for a result (which is also the next started one). */
        fun startedForResult(page: Activity) = shadowOf(page).nextStartedActivityForResult.also { shadowOf(page).nextStartedActivity }

        fun tapRow(page: Activity, title: String) {
            // Matches on the first line only, because a row's text can carry further lines under
            // its title.
            val position = rowTexts(page).indexOfFirst { it.lines().first() == title }
            rowView(page, position).performClick()
        }
    }

    @Test
    fun eachRouteStartsItsScreenWithTheExtrasItBuilds() {
        // Sets the uid before the page opens, so the profile route has a user id to pass (7 is
        // checked further down).
        Prefs.putInt("uid", 7)
        val page = openRestaurantPage(101)
        // The page's presenter is the navigator itself.
        val navigator = page.getPresenter() as BradalorNavigator
        val started = shadowOf(page)

        tapRow(page, "Book a table")
        // Booking is started for a result with request code 3000, carrying the restaurant as a
        // serializable model and the source "tr_change".
        val booking = startedForResult(page)
        assertEquals(CheckAvailabilityActivity::class.java.name, booking.intent.component!!.className)
        assertEquals(3000, booking.requestCode)
        val res = booking.intent.getSerializableExtra("res") as BookingItemModelData
        assertEquals(listOf(101, true, "Biryani House"), listOf(res.id, res.isMedioSupport, res.name))
        assertEquals("tr_change", booking.intent.getStringExtra("source"))

        tapRow(page, "Reviews")
        val reviews = started.nextStartedActivity
        assertEquals(ReviewDisplayActivity::class.java.name, reviews.component!!.className)
        assertEquals(101, reviews.getIntExtra("res_id", 0))

        tapRow(page, "Write a review")
        val write = started.nextStartedActivity
        assertEquals(WriteReviewActivity::class.java.name, write.component!!.className)
        assertEquals("Biryani House", write.getStringExtra("res_name"))

        tapRow(page, "Order online")
        val menu = started.nextStartedActivity
        assertEquals(MenuCartActivity::class.java.name, menu.component!!.className)
        assertEquals(101, menu.getBundleExtra(MenuCartActivity.EXTRA_BUNDLE)!!.getInt("res_id"))

        // The photo array, start index and title pass through to the gallery, which is also given
        // the type "menu".
        navigator.showChoices(arrayOf("menu/1.jpg", "menu/2.jpg"), 1, "Food")
        val gallery = started.nextStartedActivity
        assertEquals(MenuGallery::class.java.name, gallery.component!!.className)
        assertEquals(listOf("menu/1.jpg", "menu/2.jpg"), gallery.getStringArrayExtra("photos")!!.toList())
        assertEquals(listOf(1, "menu", "Food"), listOf(gallery.getIntExtra("position", 0), gallery.getStringExtra("type"), gallery.getStringExtra("EXTRA_TITLE")))

        // A bundle for another restaurant starts a second restaurant page for a result, under
        // request code 909, with the bundle passed through unchanged.
        navigator.openShare("menu_tab", Bundle().apply { putInt("res_id", 102) })
        val another = startedForResult(page)
        assertEquals(909, another.requestCode)
        assertEquals(102, another.intent.getBundleExtra("BUNDLE_FOR_MENU_GALLERY")!!.getInt("res_id"))

        // A review id of 0 opens the signed-in user's profile.
        navigator.showReviewDetail(Review(0))
        val profile = started.nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(7, profile.getIntExtra("USERID", 0))

        // The link goes to the deep link router, flagged as coming from inside the app.
        navigator.showMessage("ordering://menu?res_id=102", "restaurant_page", "banner", "tap")
        val link = started.nextStartedActivity
        assertEquals(DeepLinkRouter::class.java.name, link.component!!.className)
        assertEquals(listOf("ordering://menu?res_id=102", true), listOf(link.getStringExtra("uri"), link.getBooleanExtra("isSourceInApp", false)))

        // Once the page is gone, the navigator opens nothing.
        navigator.clearActivity()
        navigator.showChoices(arrayOf("menu/1.jpg"), 0, "Food")
        assertNull(started.nextStartedActivity)
    }

    @Test
    fun callShareAndDirectionsGoToTheSystem() {
        val page = openRestaurantPage(101)
        val started = shadowOf(page)

        // The Call row starts a dial intent with the restaurant's number as a tel: URI.
        tapRow(page, "Call")
        val call = started.nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:+912226401101", call.dataString)

        tapRow(page, "Share")
        // Share starts a chooser for a result under request code 10. The chooser wraps a text
        // intent whose text is the name, two spaces, then the restaurant's link.
        val share = startedForResult(page)
        assertEquals(10, share.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, share.intent.action)
        val sent = share.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Biryani House  ordering://menu?res_id=101", sent.getStringExtra(Intent.EXTRA_TEXT))

        (page.getPresenter() as BradalorNavigator).showMapLocation("WALKING", ZLatLng(19.06, 72.83))
        val directions = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, directions.action)
        assertEquals("google.navigation:q=19.06,72.83&mode=w", directions.dataString)
    }

    @Test
    fun reportingAnErrorAsksForSignInFirst() {
        val page = openRestaurantPage(101)
        tapRow(page, "Report an error")
        // With no uid or token stored, the tap opens the login screen instead of the report.
        assertEquals(ZomatoActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        // Storing both a uid and an access token is what lets the second tap reach the report
        // screen.
        Prefs.putInt("uid", 7)
        Prefs.putString("access_token", "token-7")
        tapRow(page, "Report an error")
        val report = startedForResult(page)
        assertEquals(ReportError::class.java.name, report.intent.component!!.className)
        assertEquals(500, report.requestCode)
        assertEquals(listOf(101, "Biryani House"), listOf(report.intent.getIntExtra("res_id", 0), report.intent.getStringExtra("res_name")))
        // startedForResult has already consumed the report launch from both queues, so null here
        // means nothing else was started.
        assertTrue(shadowOf(page).nextStartedActivity == null)
    }
}
