/*
 * Checks the onboarding deep link from end to end. The router turns the link into an intent, and
 * the activity built from that intent hosts the onboarding sheet. The sheet loads its question
 * rows from the backend that EditionBackendRule provides. Tapping its submit button hands the
 * button's action to the router's handler and dismisses the sheet. The handler is a static field
 * on EditionDeepLinkRouter shared across the process, so the test installs one that records the
 * action, and the After method clears it so it cannot carry into later tests.
 */
package com.zomato.library.edition.onboarding.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.edition.api.EditionDeepLinkRouter
import app.edition.api.flow.FlowConfig
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.texts
import com.zomato.library.edition.EditionBackendRule
import com.zomato.library.edition.R
import com.zomato.library.edition.misc.models.EditionAlertDialogData
import com.zomato.library.edition.misc.views.EditionOnboardingSheet
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.button.ButtonData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditionOnboardingActivityTest {

    @get:Rule
    val backendRule = EditionBackendRule()

    @After
    fun dropHandler() {
        EditionDeepLinkRouter.handler = null
    }

    /** The onboarding link opens the sheet of its card: the questions from the stand-in; its button's action goes to the host. */
    @Test
    fun sheetShowsTheCardsQuestionsAndItsButtonFollowsItsAction() {
        // Records the action the sheet passes to the host. It stays null until the button's click
        // reaches handleAction, which is why the test polls it rather than reading it once.
        var followed: ActionItemData? = null
        // Only applicationContext and handleAction carry the test's behaviour. Every other member
        // returns 0, null or false, or does nothing.
        EditionDeepLinkRouter.handler = object : EditionDeepLinkRouter.DeepLinkHandler {
            override val applicationContext: Context get() = RuntimeEnvironment.getApplication()
            override fun getThemeResId(): Int = 0
            override fun createActivationIntent(context: Context): Intent? = null
            override fun isEnabled(): Boolean = false
            override fun getRequestCode(callingActivity: Intent): Int = 0
            override fun startFlow(activity: Activity, flowConfig: FlowConfig) {}
            override fun startPoller(activity: Activity, requestCode: Int, endpoint: String, requestType: Int, method: Int,
                                     successMessageKey: String, maxRetries: Int, timeOutKey: String, waitTimeKey: String,
                                     headerKey: String, footerKey: String, requestMap: HashMap<String, Any?>) {}
            override fun handleAction(activity: Activity, action: ActionItemData, original: Boolean) {
                followed = action
            }
            override fun startFragment(context: Context, fragment: Fragment, requestCode: Int) {}
            override fun openUrl(context: Context, url: String) {}
            override fun showAlertDialog(context: Context, data: EditionAlertDialogData, callback: (ButtonData) -> Unit) {}
        }
        // routeToIntents returns a nullable list. The link must resolve to exactly one intent, or
        // single throws and the test fails.
        val intent = EditionDeepLinkRouter.routeToIntents(RuntimeEnvironment.getApplication(), Uri.parse("app://edition/onboarding?type=basic"))!!.single()
        val activity = Robolectric.buildActivity(EditionOnboardingActivity::class.java, intent).setup().get()
        val sheet = activity.supportFragmentManager.findFragmentByTag("EditionOnboardingSheet") as EditionOnboardingSheet
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rv_edition_generic_sheet)
        // The onboarding page must give four rows. The layout pass that follows creates their
        // views, so texts can read the first question.
        awaitUi { list.adapter!!.itemCount == 4 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals("Is there a joining fee?", texts(list).first())

        val button = sheet.requireView().findViewById<View>(R.id.btn_submit)
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.fl_submit).visibility)
        button.performClick()
        awaitUi { followed != null }
        // The cast fails the test if the forwarded action is not a deeplink action. The URL
        // carries both the type from the opening link and the card.
        assertEquals("app://edition/form?type=basic&card=basic", (followed!!.actionData as DeeplinkActionData).url)
        // Waiting for isAdded to turn false confirms that the sheet dismissed itself after
        // forwarding the action, not only that the handoff happened.
        awaitUi { !sheet.isAdded }
        assertFalse(sheet.isAdded)
    }
}
