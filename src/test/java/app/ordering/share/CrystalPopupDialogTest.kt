/*
 * Tests CrystalPopupDialog.showCrystalPopup on a Robolectric activity. Each test builds an
 * AlertData, shows it through show, and then works with the AlertDialog that Robolectric recorded
 * last. The handler passed in records every ButtonData it receives in handled, so the tests can
 * check which taps ran an action. The tests cover text binding, button visibility, and
 * cancelability driven by isBlocking. The last test swaps the global
 * SushiConfigHolder.resourceProvider to capture tap tracking, so resetKit puts back a provider
 * with only default members after every test to keep that sink from reaching other tests.
 */
package app.ordering.share

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.core.ui.kit.config.SushiConfigHolder
import app.core.ui.kit.config.SushiResourceProvider
import com.library.zomato.ordering.R
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.uitracking.TrackingData
import lib.uikit.data.BasePageData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import uikit.tracking.TrackingSink

@RunWith(RobolectricTestRunner::class)
class CrystalPopupDialogTest {
    /**
     * JUnit makes a new instance per test method, so every test gets its own created and resumed
     * activity and an empty handled list.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Only the click handler given in show adds here, and it adds the ButtonData whose action the
     * popup chose to run.
     */
    private val handled = mutableListOf<ButtonData>()

    /**
     * Works only if showCrystalPopup shows its dialog synchronously: getLatestAlertDialog returns
     * whichever dialog was shown last, so a second call in one test returns the newer popup.
     */
    private fun show(data: AlertData, onCancel: ((DialogInterface) -> Unit)? = null): AlertDialog {
        CrystalPopupDialog.showCrystalPopup(data, activity, { handled.add(it) }, onCancel)
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /**
     * The view is looked up by id with no null check, so an id missing from the dialog's layout
     * fails the test with an exception rather than an assertion.
     */
    private fun AlertDialog.text(id: Int) = findViewById<ZTextView>(id).text.toString()

    @After
    fun resetKit() {
        // The anonymous provider overrides nothing, so every member falls back to the interface's
        // defaults, including trackingSink.
        SushiConfigHolder.resourceProvider = object : SushiResourceProvider {}
    }

    @Test
    fun blockingPopupShowsItsTextsAndItsButtonRunsTheAction() {
        val go = ButtonData("Track order").apply { clickAction = ActionItemData("open_tracking") }
        // isBlocking = true is what the isCancelable check below expects to turn off back-press
        // and outside-touch cancelling.
        val dialog = show(AlertData(TextData("Order placed"), TextData("Arriving in 30 min"), positiveAction = go,
            negativeAction = ButtonData("Later"), isBlocking = true))

        assertEquals("Order placed", dialog.text(R.id.popup_title))
        assertEquals("Arriving in 30 min", dialog.text(R.id.popup_message))
        assertEquals("Track order", dialog.findViewById<ZButton>(R.id.positive_button).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.negative_button).visibility)
        // No neutralAction is given, so the neutral button is hidden while the negative one, which
        // has a ButtonData, stays visible.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.neutral_button).visibility)
        assertFalse(shadowOf(dialog).isCancelable)

        // The second button of this popup does nothing; the first closes it and runs its action.
        dialog.findViewById<View>(R.id.negative_button).performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.positive_button).performClick()
        assertFalse(dialog.isShowing)
        // The list holds exactly one entry, the positive button itself, so the negative tap above
        // reached no handler.
        assertEquals(listOf(go), handled)
    }

    @Test
    fun nonBlockingPopupCancelsAndAButtonWithoutActionOnlyCloses() {
        var cancelled = false
        // isBlocking is left at its default, and the only button has no clickAction.
        val dialog = show(AlertData(TextData("Offer"), positiveAction = ButtonData("OK")), onCancel = { cancelled = true })
        assertTrue(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.positive_button).performClick()
        assertFalse(dialog.isShowing)
        // Tapping a button with no clickAction closes the popup without calling the handler.
        assertTrue(handled.isEmpty())

        // Dialog.cancel() posts its cancel message to the main looper, so the onCancel lambda runs
        // only once the paused looper is idled on the next line.
        show(AlertData(TextData("Offer")), onCancel = { cancelled = true }).cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cancelled)
    }

    @Test
    fun buttonTapsAreTrackedUnlessTheButtonOptsOut() {
        // Records the trackingDataList of each BaseTrackingData passed to send, or null if none
        // was passed; only send is captured.
        val sent = mutableListOf<List<Any>?>()
        SushiConfigHolder.resourceProvider = object : SushiResourceProvider {
            override val trackingSink: TrackingSink = object : TrackingSink {
                override fun track(basePageData: BasePageData?, eventType: String) {}
                override fun trackServed(trackingDataList: List<TrackingData>?) {}
                override fun trackTap(basePageData: BasePageData?, paramsMap: Map<String, Any>?, ctParamsMap: Map<String, Any>?, afParamsMap: Map<String, Any>?) {}
                override fun trackImpression(basePageData: BasePageData?) {}
                override fun send(trackingData: BaseTrackingData?, extras: Map<String, Any>?) { sent.add(trackingData?.trackingDataList) }
            }
        }
        val tracking = listOf(TrackingData("jevent", "{}"))
        val tracked = ButtonData("Yes").apply { trackingDataList = tracking }
        // Both buttons carry the same list, so only isClickTrackingDisabled tells them apart.
        val silent = ButtonData("No").apply { trackingDataList = tracking; isClickTrackingDisabled = true }
        val dialog = show(AlertData(TextData("Rate?"), positiveAction = tracked, negativeAction = silent))
        // The opted-out button is tapped first; if it were tracked, sent would hold two entries
        // instead of one.
        dialog.findViewById<View>(R.id.negative_button).performClick()
        dialog.findViewById<View>(R.id.positive_button).performClick()
        assertEquals(listOf<List<Any>?>(tracking), sent)
    }
}
