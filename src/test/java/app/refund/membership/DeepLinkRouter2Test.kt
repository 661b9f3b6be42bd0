/*
 * Tests the membership cancel flow reached through DeepLinkRouter2.createIntent, against the
 * BackendRule backend. rows returns the text of every child of refund_rows, where the page shows
 * its title, refund line, reasons, or a single retry row. The refund button starts disabled until
 * a reason row is tapped. A cancel the server accepts starts GoldRefundSuccessActivity and
 * finishes the page. A refused cancel keeps the page open with the button enabled again. Unknown
 * refund ids and unknown deep-link paths are covered as well.
 */
package app.refund.membership

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.login.LoginActivityTest.Companion.signIn
import com.application.zomato.red.planpage.view.GoldPlanPageActivityTest.Companion.tapGoldTabRow
import com.application.zomato.red.screens.cancelmembership.GoldRefundMembershipActivity
import com.application.zomato.red.screens.cancelmembership.GoldRefundSuccessActivity
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkRouter2Test {

    @get:Rule
    val backendRule = BackendRule()

    private fun rows(activity: android.app.Activity): List<String> {
        val rows = activity.findViewById<LinearLayout>(R.id.refund_rows)
        // Each child is cast to TextView, so any other kind of row fails the cast.
        return (0 until rows.childCount).map { (rows.getChildAt(it) as android.widget.TextView).text.toString() }
    }

    private fun cancelPage(refundId: String): GoldRefundMembershipActivity {
        // The !! means a null intent for this path fails the test here.
        val intent = DeepLinkRouter2.createIntent(RuntimeEnvironment.getApplication(), Uri.parse("app://membership/cancel_page?refund_id=$refundId"))!!
        return Robolectric.buildActivity(GoldRefundMembershipActivity::class.java, intent).setup().get()
    }

    @Test
    fun goldTabMembershipRowOpensTheCancelPageWhoseCancelShowsTheStatusPage() {
        // Signs in through the login flow before the Gold tab is opened.
        signIn(backendRule, "9876543210")
        val home = tapGoldTabRow("Your Gold membership")
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(GoldRefundMembershipActivity::class.java.name, opened.component?.className)

        val page = Robolectric.buildActivity(GoldRefundMembershipActivity::class.java, opened).setup().get()
        // Waiting for more than one row tells the loaded page apart from the single retry row.
        awaitUi { rows(page).size > 1 }
        // 12 months of ₹899 with 90 of 360 days used: 270 / 360 of the price back.
        assertEquals(listOf("Cancel Gold for 12 months", "Refund ₹674 for 270 unused days",
            "I don't order often enough", "It costs too much", "Too few restaurants near me"), rows(page))
        val button = page.findViewById<Button>(R.id.refund_button)
        assertEquals(false, button.isEnabled)
        // Child 3 is the second reason, "It costs too much"; children 0 and 1 are the title and
        // the refund line.
        page.findViewById<LinearLayout>(R.id.refund_rows).getChildAt(3).performClick()
        button.performClick()
        var status: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is stored on the poll that
        // finds it.
        awaitUi { status = shadowOf(page).nextStartedActivity; status != null }
        assertEquals(GoldRefundSuccessActivity::class.java.name, status!!.component?.className)

        val done = Robolectric.buildActivity(GoldRefundSuccessActivity::class.java, status).setup().get()
        awaitUi { rows(done).size > 1 }
        // The chosen reason's text is carried onto the success page.
        assertEquals(listOf("Gold for 12 months cancelled", "₹674 will be refunded. Reason: It costs too much"), rows(done))
    }

    @Test
    fun anUnknownMembershipShowsTheRetryRowAndAnUnknownPageGivesNoIntent() {
        val page = cancelPage("r9")
        awaitUi { rows(page).isNotEmpty() }
        // A refund id the backend does not know loads only the retry row.
        assertEquals(listOf("Could not load the page. Tap to try again."), rows(page))
        assertEquals(View.GONE, page.findViewById<Button>(R.id.refund_button).visibility)

        assertNull(DeepLinkRouter2.createIntent(page, Uri.parse("app://membership/unknown_page")))
    }

    @Test
    fun aCancelTheServerRefusesKeepsThePageWithTheButtonEnabled() {
        // Two pages of one membership: the second cancel finds it cancelled already.
        val pages = listOf(cancelPage("r2"), cancelPage("r2"))
        awaitUi { pages.all { rows(it).size > 1 } }
        // This membership leaves nothing to refund: 0 unused days give ₹0.
        assertEquals("Refund ₹0 for 0 unused days", rows(pages[0])[1])
        for (page in pages) {
            // Child 2 is the first reason row.
            page.findViewById<LinearLayout>(R.id.refund_rows).getChildAt(2).performClick()
            page.findViewById<Button>(R.id.refund_button).performClick()
            // Waits for either outcome: a started success page, or the button enabled again after
            // a refusal.
            awaitUi { shadowOf(page).nextStartedActivity != null || page.findViewById<Button>(R.id.refund_button).isEnabled }
        }
        // Only the first cancel succeeds and finishes its page; the second stays open.
        assertEquals(true, pages[0].isFinishing)
        assertEquals(false, pages[1].isFinishing)
        assertEquals(true, pages[1].findViewById<Button>(R.id.refund_button).isEnabled)
    }
}
