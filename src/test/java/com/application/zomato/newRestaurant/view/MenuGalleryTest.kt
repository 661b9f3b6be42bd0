/*
 * Robolectric tests of the MenuGallery activity in its two modes: a page list passed in the Intent
 * extras, and a restaurant id whose menu pages are loaded from the backend that BackendRule
 * serves. Each test builds the activity through setup(), lets posted main-looper work run (by
 * idling or by polling with awaitUi), and then reads views by id. The extras mode checks the pager
 * position, the label and the call-button flags. The 7-second check works because Robolectric's
 * paused main looper only advances its clock when the test calls idleFor.
 */
package com.application.zomato.newRestaurant.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.library.zomato.ordering.menucart.views.MenuCartActivity
import com.zomato.restaurantkit.newRestaurant.view.ZMenuImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MenuGalleryTest {

    /**
     * The rule wraps every test, so the backend already answers when the restaurant tests ask it
     * for the menus of ids 101 and 102.
     */
    @get:Rule
    val backend = BackendRule()

    /** Opens the gallery with the extras that BradalorNavigator.showChoices builds for a menu's pages. */
    private fun openPages(title: String): MenuGallery {
        // Three pages opened at position 1: the middle page is shown, so the pager also builds
        // both of its neighbours.
        val intent = Intent(RuntimeEnvironment.getApplication(), MenuGallery::class.java)
            .putExtra("photos", arrayOf("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png", "http://127.0.0.1:1/c.png"))
            .putExtra("position", 1)
            .putExtra("type", "menu")
            .putExtra("EXTRA_TITLE", title)
        // setup() takes the activity through create, start and resume. The idle() call then runs
        // whatever those steps posted, so the pages exist before the test looks at them.
        val gallery = Robolectric.buildActivity(MenuGallery::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return gallery
    }

    /** The menu pages the pager has built (the shown one and its neighbours). */
    private fun builtPages(gallery: MenuGallery): List<ZMenuImageView> {
        val pager = gallery.findViewById<ViewPager>(R.id.menu_view_pager)
        // With ViewPager's default offscreen limit of 1, current item 1 keeps items 0, 1 and 2
        // attached, so this returns three views.
        return (0 until pager.childCount).map { pager.getChildAt(it).findViewById<ZMenuImageView>(R.id.menu_image) }
    }

    @Test
    fun aMenusPagesOpenAtTheTappedOneWithTheCallButtonShownForSevenSeconds() {
        val gallery = openPages("Biryani House")
        val pager = gallery.findViewById<ViewPager>(R.id.menu_view_pager)
        // The count matches the three URLs in the extras, and the current item matches the extra
        // "position" = 1.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals("Biryani House", gallery.findViewById<TextView>(R.id.menu_label).text.toString())
        // In the extras mode no online-menu button is shown, unlike the restaurant mode further
        // down.
        assertEquals(View.GONE, gallery.findViewById<View>(R.id.menu_order_button).visibility)
        val pages = builtPages(gallery)
        assertEquals(3, pages.size)
        // The call button is checked right after opening. After 6 simulated seconds it is still
        // shown, and after a 7th it is gone, so it hides after more than 6 and at most 7 seconds.
        assertTrue(pages.all { it.isCallEnabled && it.isCallButtonShown })
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS)
        assertTrue(pages.all { it.isCallButtonShown })
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(pages.none { it.isCallButtonShown })
    }

    @Test
    fun aShortTitleGivesNoCallButton() {
        val pages = builtPages(openPages("Bar"))
        // isNotEmpty keeps none() from passing on an empty list of pages.
        assertTrue(pages.isNotEmpty() && pages.none { it.isCallEnabled || it.isCallButtonShown })
    }

    @Test
    fun aRestaurantsMenuComesFromTheBackendWithEachPagesLabelAndOpensItsOnlineMenu() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MenuGallery::class.java).putExtra("res_id", 101)
        val gallery = Robolectric.buildActivity(MenuGallery::class.java, intent).setup().get()
        // Polls until the backend's menu response has been applied and the pager container is made
        // visible.
        awaitUi { gallery.findViewById<View>(R.id.view_pager_container).visibility == View.VISIBLE }
        val pager = gallery.findViewById<ViewPager>(R.id.menu_view_pager)
        val label = gallery.findViewById<TextView>(R.id.menu_label)
        // Food has two pages, Bar one: each page carries its type's label.
        assertEquals(3, pager.adapter!!.count)
        assertEquals("Food", label.text.toString())
        // Moving the pager relabels the screen: pages 0 and 1 belong to Food and page 2 to Bar.
        pager.currentItem = 1
        assertEquals("Food", label.text.toString())
        pager.currentItem = 2
        assertEquals("Bar", label.text.toString())

        gallery.findViewById<View>(R.id.menu_order_button).performClick()
        // The order button's click is read back as the Intent that it started.
        val menu = shadowOf(gallery).nextStartedActivity
        assertEquals(MenuCartActivity::class.java.name, menu.component!!.className)
        val bundle = menu.getBundleExtra(MenuCartActivity.EXTRA_BUNDLE)!!
        // The bundle carries the same res_id the gallery was opened with, plus a fixed source
        // string.
        assertEquals(101, bundle.getInt("res_id"))
        assertEquals("Consumer_Res_Menu_Page", bundle.getString(MenuCartActivity.SOURCE))
    }

    @Test
    fun aRestaurantWithoutMenuPagesShowsTheEmptyState() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MenuGallery::class.java).putExtra("res_id", 102)
        val gallery = Robolectric.buildActivity(MenuGallery::class.java, intent).setup().get()
        // Restaurant 102 has no menu pages. The empty-state container must appear while the pager
        // and the progress views both stay hidden.
        awaitUi { gallery.findViewById<View>(R.id.no_data_container).visibility == View.VISIBLE }
        assertEquals(View.GONE, gallery.findViewById<View>(R.id.view_pager_container).visibility)
        assertEquals(View.GONE, gallery.findViewById<View>(R.id.progress_container).visibility)
    }
}
