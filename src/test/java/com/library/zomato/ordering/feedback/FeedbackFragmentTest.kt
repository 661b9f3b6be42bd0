/*
 * Walks the rating flow from the tracking page of delivered order 5002 to the review screen and
 * back again. openReview taps the tracking row containing "Tell us how it was", takes the intent
 * that the tap started, and builds FeedbackActivity from it, waiting until the dish Margherita is
 * listed. The helpers lay out the RecyclerView at a fixed size before reading texts or searching
 * for a view, because a RecyclerView only creates rows the layout reaches; tap and star then idle
 * the main looper so each click's effects are drawn. One test saves a rating and sees it on the
 * tracking page, and the other checks the missing-rating toast and the failure dialog's buttons.
 */
package com.library.zomato.ordering.feedback

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystalrevolutionNew.view.CrystalActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackFragmentTest {

    @get:Rule
    val backendRule = BackendRule()

    private fun tracking(tabId: String): CrystalActivityV2 {
        val intent = Intent(RuntimeEnvironment.getApplication(), CrystalActivityV2::class.java).putExtra("tab_id", tabId)
        return Robolectric.buildActivity(CrystalActivityV2::class.java, intent).setup().get()
    }

    private fun CrystalActivityV2.sections() = texts(findViewById(R.id.crystal_sections))

    /** The delivered order's tracking page, its rating row tapped: the review page it opens. */
    private fun openReview(tabId: String): FeedbackActivity {
        val page = tracking(tabId)
        // The safe cast turns any view that isn't a TextView into false, and text only needs to
        // contain the phrase.
        val rate = { v: View -> (v as? TextView)?.text?.contains("Tell us how it was") == true }
        val list = page.findViewById<android.view.ViewGroup>(R.id.crystal_sections)
        // Sections arrive asynchronously, so the test waits until the rating row exists before
        // clicking it.
        awaitUi { (0 until list.childCount).any { rate(list.getChildAt(it)) } }
        (0 until list.childCount).map { list.getChildAt(it) }.first(rate).performClick()
        // Robolectric records activities started from the page instead of launching them; the
        // recorded intent is then used to build the review screen with the same extras.
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, intent.component?.className)
        val review = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        awaitUi { review.rows().contains("Margherita") }
        return review
    }

    private fun FeedbackActivity.list() = findViewById<RecyclerView>(R.id.rv)

    private fun FeedbackActivity.rows(): List<String> = list().let { rv ->
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 4000)
        texts(rv)
    }

    private fun FeedbackActivity.tap(text: String) {
        // A depth-first search that returns the first TextView whose text equals the label
        // exactly.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // rows() is called for its layout pass, so the target row exists as a child before the
        // search.
        rows()
        find(list())!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun FeedbackActivity.star(n: Int) {
        rows()
        // Stars are found by a contentDescription equal to their number, not by their glyph.
        fun find(v: View): View? = if (v is TextView && v.contentDescription == "$n") v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(list())!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun aRatingWithReasonsDishAndCommentIsSavedAndTrackingShowsIt() {
        val review = openReview("5002")
        val submit = review.findViewById<View>(R.id.submit_button)
        // Submit stays disabled until a star is chosen.
        assertFalse(submit.isEnabled)
        // The reason chips, such as Packaging, appear only after a rating is given.
        assertFalse(review.rows().contains("Packaging"))

        review.star(4)
        // With 4 of the stars chosen, both filled and empty glyphs are shown.
        assertTrue(review.rows().containsAll(listOf("★", "☆", "What stood out?", "Packaging")))
        assertTrue(submit.isEnabled)
        review.tap("Packaging")
        review.tap("Like")
        // The chosen Like option then reads back as "[Like]".
        assertTrue("[Like]" in review.rows())
        (review.list().let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.first { it is EditText } } as EditText).setText("Hot and fresh")

        submit.performClick()
        // A successful submission finishes the activity and shows a toast naming the restaurant.
        awaitUi { review.isFinishing }
        assertEquals("Thanks for rating Pizza Corner", ShadowToast.getTextOfLatestToast())

        // A new tracking page reads the saved rating into the rating row.
        val page = tracking("5002")
        awaitUi { "You rated 4 ★ · Tell us how it was" in page.sections() }
        // The review page of a reviewed order starts from the saved rating.
        assertEquals(4, openReview("5002").rows().count { it == "★" })
    }

    @Test
    fun noRatingIsAskedForAndAFailedSubmissionOffersRetryCancelAndDiscard() {
        val review = openReview("5002")
        // Calling submitFeedback directly gets past the disabled button to the no-rating check,
        // which only shows a toast.
        review.supportFragmentManager.fragments.filterIsInstance<FeedbackFragment>().single().viewModel!!.submitFeedback()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Please rate your order", ShadowToast.getTextOfLatestToast())

        review.star(2)
        // Stopping the rule's server makes the next submission fail.
        backendRule.server.stop()
        review.findViewById<View>(R.id.submit_button).performClick()
        awaitUi { ShadowAlertDialog.getLatestAlertDialog() != null }
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Could not submit the review", shadowOf(alert).title)
        // The neutral button closes the dialog but leaves the review page open.
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(review.isFinishing)

        review.findViewById<View>(R.id.submit_button).performClick()
        // The identity comparison makes the wait end on a new dialog, not the one already
        // dismissed.
        awaitUi { ShadowAlertDialog.getLatestAlertDialog() !== alert }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The negative button finishes the page without setting a result intent.
        assertTrue(review.isFinishing)
        assertNull(shadowOf(review).resultIntent)
    }
}
