/*
 * Drives the generic listing screen under Robolectric the way the app reaches it. An api call
 * action is fed to a listing fragment's observer, the activity that call starts is captured, and
 * the listing is built from that intent. The test then checks a known listing's rows, title,
 * bottom button and hidden overlay. It also checks that an unknown listing shows its overlay and
 * hides the button.
 */
package com.application.zomato.user.genericlisting

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.valdalor.listeners.ApiCallObserver
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.application.zomato.user.genericlisting.view.GenericListingActivity
import com.application.zomato.user.genericlisting.view.GenericListingFragment
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.data.action.ApiCallActionData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs every test here with a 2000dp-tall screen qualifier.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class GenericListingActivityTest {

    @get:Rule
    val backend = BackendRule()

    /** Opens the listing that an api call action names, as a listing's own api-call observer does. */
    private fun open(path: String): GenericListingActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val from = GenericListingFragment()
        // commitNow attaches the fragment synchronously, so it is already added when its observer
        // is called on the next line.
        host.supportFragmentManager.beginTransaction().add(from, null).commitNow()
        // The pair's second element is null; the activity this starts is read right after from the
        // host's shadow, not awaited.
        ApiCallObserver<Any>(from).onChanged(Pair(ApiCallActionData(url = "listing", postParams = path), null))
        val intent = shadowOf(host).nextStartedActivity
        // Building from the captured intent passes its extras on to the listing activity.
        return Robolectric.buildActivity(GenericListingActivity::class.java, intent).setup().get()
    }

    @Test
    fun aListingShowsTheServersSnippetsTitleAndButtonAndAnUnknownOneItsError() {
        val listing = open("offers")
        val view = listing.findViewById<View>(android.R.id.content)
        // Each row shows its title over its subtitle.
        awaitUi { texts(view).contains("Free dessert\nOn orders above 300") }
        assertTrue(texts(view).contains("20% off at Cafe Blue\nTill Sunday"))
        assertEquals("Offers near you", listing.title)
        val button = listing.findViewById<ZButton>(R.id.bottom_button)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals("See all offers", button.text.toString())
        // A listing that loaded keeps its error overlay gone.
        assertEquals(View.GONE, listing.findViewById<View>(R.id.overlay).visibility)

        // An unknown path: the wait is on the overlay turning visible, and the bottom button must
        // stay gone.
        val missing = open("no_such_listing")
        awaitUi { missing.findViewById<View>(R.id.overlay).visibility == View.VISIBLE }
        assertEquals(View.GONE, missing.findViewById<View>(R.id.bottom_button).visibility)
    }
}
