/*
 * Tests how EditionDeepLinkRouter turns a card programme deep link into the Intents to start. It
 * checks which activity each path maps to, which query parameters become extras and under which
 * keys, when the host's activation Intent is put in front, and that unknown paths give null. The
 * host is supplied through the router's static handler; a test sets it and it is cleared after
 * every test, so no test sees another test's host. One test goes through
 * AppUtils.resolveActionItem to show that a feed action reaches the same router.
 */
package app.edition.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.edition.api.flow.FlowConfig
import app.util.AppUtils
import com.zomato.library.edition.EditionBackendRule
import com.zomato.library.edition.EditionCardType
import com.zomato.library.edition.address.views.EditionAddressActivity
import com.zomato.library.edition.creditlimitpoller.views.EditionCreditLimitPollerActivity
import com.zomato.library.edition.dashboard.views.EditionDashboardActivity
import com.zomato.library.edition.form.views.EditionFormActivity
import com.zomato.library.edition.kycwebview.EditionKYCWebViewActivity
import com.zomato.library.edition.misc.models.EditionAlertDialogData
import com.zomato.library.edition.onboarding.views.EditionOnboardingActivity
import com.zomato.library.edition.reward.EditionRewardActivity
import com.zomato.library.edition.status.views.EditionStatusActivity
import com.zomato.library.edition.transactions.EditionTransactionsActivity
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.button.ButtonData
import org.junit.After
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
class EditionDeepLinkRouterTest {

    /**
     * Fake backend for the edition library's network calls during these tests.
     */
    @get:Rule
    val backendRule = EditionBackendRule()

    /**
     * The application context is read on each access rather than captured when the test class is
     * built.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Gives a list of Intents, or null for a path the router does not know; callers use !! where a
     * known path must give a list.
     */
    private fun route(link: String) = EditionDeepLinkRouter.routeToIntents(context, Uri.parse(link))

    @After
    fun dropHandler() {
        // handler is static state on the router, and a Host left in place would make later tests
        // prepend the activation Intent.
        EditionDeepLinkRouter.handler = null
    }

    /** Each path the router knows opens its page, with the extras the link carries. */
    @Test
    fun eachPathGivesItsPageWithItsExtras() {
        // With no handler set, only the page's own Intent comes back, so single() holds.
        val dashboard = route("app://edition/lifecycle?activate_card=true")!!.single()
        assertEquals(EditionDashboardActivity::class.java.name, dashboard.component!!.className)
        // The query's activate_card=true is passed on as a boolean extra rather than a string.
        assertEquals(true, dashboard.getBooleanExtra("activate_card", false))

        val form = route("app://edition/form?type=kyc&kyc=video")!!.single()
        assertEquals(EditionFormActivity::class.java.name, form.component!!.className)
        // Query keys are renamed: type becomes form_type and kyc becomes kyc_type.
        assertEquals("kyc", form.getStringExtra("form_type"))
        assertEquals("video", form.getStringExtra("kyc_type"))
        // A form link without a type defaults to the basic form.
        assertEquals("basic", route("app://edition/form")!!.single().getStringExtra("form_type"))

        assertEquals(EditionRewardActivity::class.java.name, route("app://edition/rewards")!!.single().component!!.className)
        // The address and transactions pages likewise copy their query type into an extra,
        // address_type and type.
        assertEquals("office", route("app://edition/address?type=office")!!.single().getStringExtra("address_type"))
        assertEquals(EditionAddressActivity::class.java.name, route("app://edition/address")!!.single().component!!.className)
        assertEquals("credit", route("app://edition/transactions?type=credit")!!.single().getStringExtra("type"))
        assertEquals(EditionTransactionsActivity::class.java.name, route("app://edition/transactions")!!.single().component!!.className)

        val onboarding = route("app://edition/onboarding?type=nothing&source=feed")!!.single()
        assertEquals(EditionOnboardingActivity::class.java.name, onboarding.component!!.className)
        // An onboarding type the router does not recognise becomes EditionCardType.INVALID rather
        // than failing, while source is passed on unchanged.
        assertEquals(EditionCardType.INVALID, onboarding.getSerializableExtra("card_type"))
        assertEquals("feed", onboarding.getStringExtra("source"))

        val poller = route("app://edition/polling?type=credit_limit")!!.single()
        assertEquals(EditionCreditLimitPollerActivity::class.java.name, poller.component!!.className)
        // The credit_limit poller opens its own page, with the router's QDE_CHECK_URL as its
        // endpoint.
        assertEquals(EditionDeepLinkRouter.QDE_CHECK_URL, poller.getStringExtra("key_poller_endpoint"))
        // Any other poller is the KYC status page.
        assertEquals(EditionStatusActivity::class.java.name, route("app://edition/polling?type=other")!!.single().component!!.className)

        // The query values are URL-encoded; the extra holds the decoded URL, and popup_duration is
        // parsed to an int.
        val web = route("app://edition/kyc_web_view?checkout_url=https%3A%2F%2Fk.example%2Fa&listen_url=https%3A%2F%2Fk.example%2Fdone&popup_duration=5")!!.single()
        assertEquals(EditionKYCWebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://k.example/a", web.getStringExtra("checkout_url"))
        assertEquals(5, web.getIntExtra("popup_duration", 0))
    }

    /** The host's activation page comes first for the pages that need it, and for the dashboard only when the link asks. */
    @Test
    fun activationComesFirstWhenTheLinkAsks() {
        val activation = Intent("activate")
        // Once a host is set, routes that need activation get its Intent first; its action
        // "activate" marks it, while the page's own Intent has no action.
        EditionDeepLinkRouter.handler = Host(activation)

        // Trace: a lifecycle link with activate_card=true gives the activation Intent and then the
        // dashboard; without the flag it gives the dashboard alone.
        assertEquals(listOf("activate", null), route("app://edition/lifecycle?activate_card=true")!!.map { it.action })
        assertEquals(1, route("app://edition/lifecycle")!!.size)
        // The schedule form and the KYC status page need activation, while the basic form and the
        // rewards page do not.
        assertEquals(listOf("activate", null), route("app://edition/form?type=schedule")!!.map { it.action })
        assertEquals(listOf("activate", null), route("app://edition/kyc_status")!!.map { it.action })
        assertEquals(1, route("app://edition/form?type=basic")!!.size)
        assertEquals(1, route("app://edition/rewards")!!.size)
    }

    @Test
    fun unknownPathGivesNoPage() {
        // null comes back both for an unknown path and for a link with no path at all.
        assertNull(route("app://edition/nowhere"))
        assertNull(route("app://edition"))
    }

    /** A feed action's card programme deep link goes through the router and opens its page. */
    @Test
    fun feedActionWithACardProgrammeLinkOpensItsPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A deeplink action built the way a feed sends it goes through the app's generic action
        // handling.
        AppUtils.resolveActionItem(activity, ActionItemData("deeplink", DeeplinkActionData("app://edition/rewards")))

        // shadowOf records the started Intent instead of launching it, so its target class can be
        // checked.
        assertEquals(EditionRewardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * A minimal host: only applicationContext and createActivationIntent return anything the
     * router uses here, and every other member does nothing or returns 0 or false. isEnabled
     * returning false does not stop activation from being prepended.
     */
    private class Host(private val activation: Intent) : EditionDeepLinkRouter.DeepLinkHandler {
        override val applicationContext: Context get() = RuntimeEnvironment.getApplication()
        override fun getThemeResId(): Int = 0
        override fun createActivationIntent(context: Context): Intent = activation
        override fun isEnabled(): Boolean = false
        override fun getRequestCode(callingActivity: Intent): Int = 0
        override fun startFlow(activity: Activity, flowConfig: FlowConfig) {}
        override fun startPoller(activity: Activity, requestCode: Int, endpoint: String, requestType: Int, method: Int,
                                 successMessageKey: String, maxRetries: Int, timeOutKey: String, waitTimeKey: String,
                                 headerKey: String, footerKey: String, requestMap: HashMap<String, Any?>) {}
        override fun handleAction(activity: Activity, action: ActionItemData, original: Boolean) {}
        override fun startFragment(context: Context, fragment: Fragment, requestCode: Int) {}
        override fun openUrl(context: Context, url: String) {}
        override fun showAlertDialog(context: Context, data: EditionAlertDialogData, callback: (ButtonData) -> Unit) {}
    }
}
