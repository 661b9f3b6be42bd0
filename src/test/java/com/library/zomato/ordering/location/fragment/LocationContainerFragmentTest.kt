/*
 * Hosts LocationContainerFragment in a bare FragmentActivity, with a provider that supplies the
 * child page, the first action and the search source. It checks the location snippet against
 * LocationStore's shared location. The store is set before the page attaches, changed while the
 * page is live, and changed again after the activity is destroyed. Tapping the location starts the
 * search activity for a result and passes the provider's source in a serialized config.
 */
package com.library.zomato.ordering.location.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ordering.location.LocationDetailProvider
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.zomato.ui.lib.R
import lib.order.core.ordering.location.LocationStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A location container page: the app's location over the provider's page, kept current, tap to search. */
@RunWith(RobolectricTestRunner::class)
class LocationContainerFragmentTest {

    /**
     * Counts taps on the provider's first action, so the test can tell the click went to the
     * provider's listener.
     */
    private var actionTaps = 0

    private val provider = object : LocationDetailProvider {
        // The page adds the provider's default fragment under this tag, which the child-manager
        // lookup below finds.
        override val fragmentTag = "content"
        override fun createDefaultFragment(): Fragment = Fragment()
        override val detailFirstActionText = "Filters"
        override val detailFirstActionClickListener = View.OnClickListener { actionTaps++ }
        override val locationSearchSource = LocationSearchSource.DELIVERY
    }

    @Test
    fun showsTheLocationOverThePageFollowsItsChangesAndOpensTheSearch() {
        // LocationStore.store is shared state. It is set before the page attaches, so the first
        // bind already shows this location.
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 19.0596, 72.8295))
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val page = LocationContainerFragment(provider)
        // commitNow makes the view available right away, without idling the looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val view = page.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id)

        assertEquals("Bandra West", text(R.id.location_snippet_title).text.toString())
        assertNotNull(page.childFragmentManager.findFragmentByTag("content"))
        assertEquals(View.VISIBLE, text(R.id.location_snippet_first_action).visibility)
        assertEquals("Filters", text(R.id.location_snippet_first_action).text.toString())
        text(R.id.location_snippet_first_action).performClick()
        assertEquals(1, actionTaps)

        // Changing the store while the page is attached updates the title with no call on the
        // page.
        LocationStore.store.setLocation(ZomatoLocation(22, "subzone", "Andheri West", 19.1136, 72.8697))
        assertEquals("Andheri West", text(R.id.location_snippet_title).text.toString())

        (text(R.id.location_snippet_title).parent as View).performClick()
        // The tap on the title's parent starts an activity for a result, and its intent carries
        // the store's search action.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(LocationStore.ACTION_LOCATION_SEARCH, intent.action)
        // The config travels as a Serializable extra under "config", the same key
        // LocationSearchActivityTest uses to launch.
        val config = intent.getSerializableExtra("config") as LocationSearchActivityStarterConfig
        assertEquals(LocationSearchSource.DELIVERY, config.source)

        // hideLocation and showLocation switch the snippet between GONE and VISIBLE;
        // locationSnippet is still set while the view exists.
        page.hideLocation()
        assertEquals(View.GONE, page.locationSnippet!!.visibility)
        page.showLocation()
        assertEquals(View.VISIBLE, page.locationSnippet!!.visibility)

        // Once the page is destroyed its snippet no longer follows the store.
        controller.destroy()
        // The view reference is still held after destroy, so the test can read it. Its title keeps
        // the last value, which shows that the observer was removed.
        LocationStore.store.setLocation(ZomatoLocation(21, "subzone", "Bandra West", 19.0596, 72.8295))
        assertEquals("Andheri West", text(R.id.location_snippet_title).text.toString())
    }
}
