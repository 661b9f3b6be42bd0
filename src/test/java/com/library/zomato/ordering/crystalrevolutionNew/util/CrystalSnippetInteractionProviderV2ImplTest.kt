/*
 * Calls CrystalActivityV2's snippet interaction provider directly, as the tracking page's snippets
 * would, and checks what each call leads to. Some calls start activities from the page: a dial,
 * the review page, a link or a share chooser. Others go through the page's view model and show up
 * as changed sections, a stopped poll or stored Prefs values. open waits until the sections show
 * text, so every call acts on a loaded order.
 */
package com.library.zomato.ordering.crystalrevolutionNew.util

import android.content.Intent
import android.os.Looper
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystalrevolution.data.interactions.CallAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.CrystalSectionVisibility
import com.library.zomato.ordering.crystalrevolution.data.interactions.UpdateSectionVisibilityAction
import com.library.zomato.ordering.crystalrevolution.snippets.type1.CrystalSnippetDataType1
import com.library.zomato.ordering.crystalrevolutionNew.view.CrystalActivityV2
import com.library.zomato.ordering.feedback.FeedbackActivity
import app.commons.ui.kit.snippets.core.items.carousel.CarouselGalleryItem
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.action.PostOrderReviewActionData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.imagetext.type1.ImageTextSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.imagetext.type19.ZCarouselGalleryRvData
import com.zomato.ui.lib.organisms.snippets.imagetext.type4.ImageTextSnippetDataType4
import com.zomato.ui.lib.organisms.snippets.share.type1.ZShareSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineDataType1
import lib.common.utils.helpers.Prefs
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CrystalSnippetInteractionProviderV2ImplTest {

    @get:Rule
    val backendRule = BackendRule()

    /**
     * The tab id selects which order the page loads.
     */
    private fun open(tabId: String): CrystalActivityV2 {
        val intent = Intent(RuntimeEnvironment.getApplication(), CrystalActivityV2::class.java).putExtra("tab_id", tabId)
        return Robolectric.buildActivity(CrystalActivityV2::class.java, intent).setup().get().also { page ->
            awaitUi { texts(page.findViewById(R.id.crystal_sections)).isNotEmpty() }
        }
    }

    private fun CrystalActivityV2.sections() = texts(findViewById(R.id.crystal_sections))

    /**
     * Wraps a string in ZTextData, passing 12 as createWithDefaults' first argument.
     */
    private fun text(value: String) = ZTextData.createWithDefaults(12, TextData(value))

    /**
     * Share snippet data whose second text is TRACK50, which the share uses when shareText is
     * null.
     */
    private fun share(shareText: String?) = ZShareSnippetDataType1(null, null, text(""), text("TRACK50"), null, text(""), text(""), text(""), null, shareText)

    @Test
    fun aCallTheViewModelLeavesIsDialledByThePageAndItsFollowUpGoesBackThroughTheViewModel() {
        val page = open("5001")
        val hideRider = ActionItemData("update_section_visibility", UpdateSectionVisibilityAction(listOf(CrystalSectionVisibility("RIDER_INFO", true))))
        // The call's successAction hides the RIDER_INFO section after the dial is started.
        val call = ActionItemData("call", CallAction("+911234567890"), successAction = listOf(hideRider))
        page.snippetInteraction.onType1RightButtonClicked(CrystalSnippetDataType1(rightButton = ButtonData(clickAction = call)))

        val dial = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+911234567890", dial.data.toString())
        // The follow-up shows through the view model: no section starting with Ravi remains.
        awaitUi { page.sections().none { it.startsWith("Ravi") } }
    }

    @Test
    fun aReviewActionOpensTheReviewAndALinkOpensThroughTheApp() {
        val page = open("5001")
        val review = ActionItemData("open_review", PostOrderReviewActionData("""{"tab_id":"5001","res_id":"101"}"""))
        page.snippetInteraction.onImageTextType1Click(ImageTextSnippetDataType1(review))
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, opened.component?.className)
        // Exactly one activity is started for the review action.
        assertNull(shadowOf(page).nextStartedActivity)

        page.snippetInteraction.onImageTextType4Click(ImageTextSnippetDataType4(ActionItemData("deeplink", DeeplinkActionData("ordering://order_history"))))
        val link = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("ordering://order_history", link.data.toString())
    }

    @Test
    fun shareSendsItsTextOrElseTheCodeAndNothingOnceThePageIsGone() {
        val page = open("5001")
        page.snippetInteraction.onShareButtonTapped(share("Track my order"))
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text rides in the chooser's wrapped intent as EXTRA_TEXT.
        assertEquals("Track my order", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))

        page.snippetInteraction.onShareButtonTapped(share(null))
        assertEquals("TRACK50", shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // Once the page is finishing, a share tap starts nothing.
        page.finish()
        page.snippetInteraction.onShareButtonTapped(share("Track my order"))
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun aTimelineActionHidesWhatTheTimelineSaysAndStopsPolling() {
        val page = open("5001")
        val timeline = page.findViewById<android.widget.LinearLayout>(R.id.crystal_timeline)
        val looper = shadowOf(Looper.getMainLooper())
        // A positive next scheduled time on the main looper is the pending poll.
        assertTrue(looper.nextScheduledTaskTime > Duration.ZERO) // the next poll
        // The expanded timeline's flag overrides the section's own "show" before the action runs.
        val hide = ActionItemData("update_section_visibility", UpdateSectionVisibilityAction(listOf(CrystalSectionVisibility("STATUS_TIMELINE", false))))
        page.snippetInteraction.onTimelineActionClicked(hide, TimelineDataType1(isExpanded = true), true, null)
        awaitUi { texts(timeline).isEmpty() }
        // With the timeline empty, nothing is left scheduled on the main looper, so polling has
        // stopped.
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)
    }

    @Test
    fun goldTimerAndCarouselGoToTheViewModel() {
        val page = open("5001")
        // The timer start is stored under a key ending in the tab id, and the provider returns it
        // unchanged when passed null.
        Prefs.putLong("GoldPlanTimerStartTimestamp-5001", 1_700_000_000_000L)
        assertEquals(1_700_000_000_000L, page.snippetInteraction.getGoldPlanTimerValue(null))

        // Only a carousel whose first card is type_48 counts as closed.
        page.snippetInteraction.onCarouselCloseIconClicked(null, ZCarouselGalleryRvData(listOf(CarouselGalleryItem("type_19", null))))
        // A carousel whose first card is type_19 leaves the flag unset.
        assertFalse(Prefs.getBoolean("is_user_carousel_snippet_coss_icon_clicked", false))
        page.snippetInteraction.onCarouselCloseIconClicked(null, ZCarouselGalleryRvData(listOf(CarouselGalleryItem("type_48", null))))
        assertTrue(Prefs.getBoolean("is_user_carousel_snippet_coss_icon_clicked", false))
    }
}
