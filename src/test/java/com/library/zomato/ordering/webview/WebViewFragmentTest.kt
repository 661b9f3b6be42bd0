/*
 * Checks how the web view fragment routes URLs and shows errors. Before each test it sets a
 * location that carries only a place id and writes the backend base URL preference, then attaches
 * the fragment with a help URL on that backend. The page must load with the place header. App deep
 * links are turned into intents or actions inside the app, backend links stay in the page, other
 * web links open outside, and a failed load keeps an error overlay until a tap reloads the page.
 */
package com.library.zomato.ordering.webview

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.library.zomato.ordering.R
import com.library.zomato.ordering.location.model.ZomatoLocation
import lib.order.core.ordering.location.LocationStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: WebViewFragment
    private lateinit var webView: ZomatoWebView

    @Before
    fun openPage() {
        // A location parsed from JSON with only a place id, which should come back as a request
        // header.
        LocationStore.store.setLocation(Gson().fromJson("""{"place": {"place_id": "p7"}}""", ZomatoLocation::class.java))
        // Written with commit, so it lands before the fragment reads it; this base URL decides
        // which links count as backend links.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
            .putString("api_base_url", "http://127.0.0.1:9/").commit()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = WebViewFragment().apply { arguments = bundleOf("url" to "http://127.0.0.1:9/help") }
        // commitNow attaches the fragment at once, so its view can be looked up on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        webView = fragment.requireView().findViewById(R.id.zomato_web_view)
    }

    /**
     * Each call takes the next started intent off the shadow's queue, or null when none is left.
     */
    private fun nextStarted(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun pageLoadsWithPlaceHeaderAndPageCommandsReachTheApp() {
        assertEquals("http://127.0.0.1:9/help", shadowOf(webView).lastLoadedUrl)
        assertEquals("p7", shadowOf(webView).lastAdditionalHttpHeaders["X-DSZ-Id"])

        // A deep link is routed to the app's own screens, not loaded.
        assertTrue(fragment.shouldOverrideUrlLoading(webView, "app://restaurant/5"))
        nextStarted()!!.let {
            assertEquals(Uri.parse("app://restaurant/5"), it.data)
            // Setting the app's own package keeps the deep link inside the app.
            assertEquals(activity.packageName, it.`package`)
        }
        // The deep link did not replace the loaded page.
        assertEquals("http://127.0.0.1:9/help", shadowOf(webView).lastLoadedUrl)

        assertTrue(fragment.shouldOverrideUrlLoading(webView, "app://copy?text=CODE42"))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("CODE42", clipboard.primaryClip!!.getItemAt(0).text)

        assertTrue(fragment.shouldOverrideUrlLoading(webView, "app://share?message=hello"))
        // The started intent carries the share intent under EXTRA_INTENT, as a chooser does.
        val share = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("hello", share.getStringExtra(Intent.EXTRA_TEXT))

        assertTrue(fragment.shouldOverrideUrlLoading(webView, "app://close"))
        // The close command finishes the host activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backendLinksStayInThePageAndOtherWebLinksOpenOutside() {
        // False means the web view loads the link itself, so no activity starts.
        assertFalse(fragment.shouldOverrideUrlLoading(webView, "http://127.0.0.1:9/faq"))
        assertNull(nextStarted())
        assertTrue(fragment.shouldOverrideUrlLoading(webView, "https://elsewhere.test/x"))
        nextStarted()!!.let {
            assertEquals(Uri.parse("https://elsewhere.test/x"), it.data)
            // No package, so any app that handles the link may open it.
            assertNull(it.`package`)
        }
    }

    @Test
    fun failedLoadKeepsTheErrorOverlayUntilATapRetries() {
        val overlay = fragment.requireView().findViewById<View>(R.id.nitro_overlay)
        // A page start hides the web view until the load ends.
        fragment.onPageStarted(webView, null, null)
        assertEquals(View.GONE, webView.visibility)
        fragment.onLoadFailed()
        // A failure reported before the finish keeps the web view hidden and the overlay shown.
        fragment.onPageFinished(webView, null)
        assertEquals(View.GONE, webView.visibility)
        assertEquals(View.VISIBLE, overlay.visibility)

        // Loading another URL first proves that the overlay tap reloads the original page rather
        // than leaving the last one loaded.
        webView.loadUrl("about:blank")
        overlay.performClick()
        assertEquals("http://127.0.0.1:9/help", shadowOf(webView).lastLoadedUrl)
        fragment.onPageStarted(webView, null, null)
        fragment.onPageFinished(webView, null)
        // A start and finish without failure show the page and hide the overlay.
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(View.GONE, overlay.visibility)
    }
}
