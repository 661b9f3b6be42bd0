/*
 * Tests EditionFormActivity, opened through EditionDeepLinkRouter's form link. The link's type
 * parameter picks the page: "basic", "kyc" or "additional". Each group of tests has an opener that
 * finds the page's fragment by tag and waits for its view or adapter items. Row buttons are tapped
 * only after the list is measured and laid out. Where a test must supply a location or see the
 * action the screen hands on, the static router handler is set to a recording Host, and it is
 * cleared after every test. Outcomes are read from toasts, adapter contents, started activities or
 * the activity finishing.
 */
package com.zomato.library.edition.form.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.edition.api.EditionDeepLinkRouter
import app.edition.api.flow.FlowConfig
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.zomato.library.edition.EditionBackendRule
import com.zomato.library.edition.R
import com.zomato.library.edition.form.additional.views.EditionFormAdditionalFragment
import com.zomato.library.edition.form.basic.models.EditionPhoneVerificationModel
import com.zomato.library.edition.kycwebview.EditionKYCWebViewActivity
import com.zomato.library.edition.misc.helpers.EditionVerificationType
import com.zomato.library.edition.misc.models.EditionAlertDialogData
import com.zomato.library.edition.misc.views.EditionPhoneVerificationFragment
import com.zomato.library.edition.options.EditionKYCCardModel
import com.zomato.library.edition.options.EditionKYCOptionsFragment
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.inputtext.ZInputTypeData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditionFormActivityTest {

    @get:Rule
    val backendRule = EditionBackendRule()

    @After
    fun dropHandler() {
        // The handler is a static field, so clearing it keeps one test's Host out of the next
        // test.
        EditionDeepLinkRouter.handler = null
    }

    /** The form screen as a card programme link of the given form type opens it. */
    private fun openForm(type: String): EditionFormActivity {
        // The form screen is the last of the intents the link maps to.
        val intent = EditionDeepLinkRouter.routeToIntents(RuntimeEnvironment.getApplication(), Uri.parse("app://edition/form?type=$type"))!!.last()
        return Robolectric.buildActivity(EditionFormActivity::class.java, intent).setup().get()
    }

    // Verification: the phone number's OTP step, as a form page asks the screen for it.

    private fun openPhoneVerification(): Pair<EditionFormActivity, EditionPhoneVerificationFragment> {
        // The basic form only hosts the step here. The step is then requested directly with
        // request id 7001, and the opener waits for the fragment's view under its tag.
        val activity = openForm("basic")
        activity.showVerificationFragment(EditionVerificationType.PHONE_NUMBER_VERIFY,
            EditionPhoneVerificationModel(countryID = "1", requestID = "7001", phoneNumber = "9876543210"), true)
        awaitUi { activity.supportFragmentManager.findFragmentByTag("edition_phone_verification_fragment")?.view != null }
        return activity to activity.supportFragmentManager.findFragmentByTag("edition_phone_verification_fragment") as EditionPhoneVerificationFragment
    }

    /**
     * Writes the code into the field and taps submit. The fragment does all the checking.
     */
    private fun submit(fragment: Fragment, code: String) {
        fragment.requireView().findViewById<EditText>(R.id.et_verification_code).setText(code)
        fragment.requireView().findViewById<View>(R.id.btn_verification_submit).performClick()
    }

    @Test
    fun rightCodeVerifiesAndTheStepCloses() {
        val (_, fragment) = openPhoneVerification()
        // The submitted code is accepted, and the fragment is removed.
        submit(fragment, "4321")
        awaitUi { !fragment.isAdded }
    }

    /** A wrong code is refused with the server's reason, a code of the wrong length at once; the step stays; a new code can be asked for. */
    @Test
    fun wrongCodeIsRefusedAndANewCodeCanBeAskedFor() {
        val (_, fragment) = openPhoneVerification()
        // A 2-digit code is refused by the fragment itself, with a toast naming the expected
        // length of 4.
        submit(fragment, "12")
        awaitUi { ShadowToast.getTextOfLatestToast() == "Enter the 4 digit code" }

        // A 4-digit code reaches the server. The toast shows the server's refusal text, and the
        // step stays added.
        submit(fragment, "1111")
        awaitUi { ShadowToast.getTextOfLatestToast() == "Bad Request" }
        assertTrue(fragment.isAdded)

        // The SMS button asks for a new code, and its success shows as the "Code sent" toast.
        fragment.requireView().findViewById<View>(R.id.btn_verification_sms).performClick()
        awaitUi { ShadowToast.getTextOfLatestToast() == "Code sent" }
    }

    // KYC options: the options page of the form screen ("form?type=kyc").

    private fun openKycOptions(): Pair<EditionFormActivity, EditionKYCOptionsFragment> {
        val activity = openForm("kyc")
        val fragment = activity.supportFragmentManager.findFragmentByTag("EditionKYCOptionsForm") as EditionKYCOptionsFragment
        // The options page is ready once its three option cards are in the adapter.
        awaitUi { fragment.adapter.items.size == 3 }
        return activity to fragment
    }

    /** Taps the button of the option card at the position. */
    private fun choose(fragment: EditionKYCOptionsFragment, position: Int) {
        // Scrolls, then measures and lays out the list so the holder exists, then taps the card's
        // own submit button rather than the whole row.
        val list = fragment.formRecyclerView!!
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.btn_kyc_card_submit).performClick()
    }

    @Test
    fun optionsAreListedAndOneWithAWebPageOpensIt() {
        val (activity, fragment) = openKycOptions()
        // Option positions 0, 1 and 2, used below, are these ids in this order.
        assertEquals(listOf("digilocker", "video", "later"), fragment.adapter.items.map { (it as EditionKYCCardModel).id })
        assertEquals("Pick one way to finish your KYC", fragment.kycBannerText!!.text.toString())

        choose(fragment, 0)
        // The start happens asynchronously. peekNextStartedActivity waits without taking it, and
        // nextStartedActivity then takes it.
        awaitUi { shadowOf(activity).peekNextStartedActivity() != null }
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(EditionKYCWebViewActivity::class.java.name, web.component!!.className)
        // The web page's URL is passed in the checkout_url extra.
        assertEquals("https://kyc.example.com/start?option=digilocker", web.getStringExtra("checkout_url"))
    }

    /** An option that needs the location gets it from the host's flow, is posted with it, and its next page goes to the host. */
    @Test
    fun optionNeedingTheLocationIsPostedWithItAndItsNextPageFollows() {
        val host = Host()
        // Set before the screen opens, so the page uses this Host for its location and its next
        // action.
        EditionDeepLinkRouter.handler = host
        val (_, fragment) = openKycOptions()

        // Option 1 asks the Host's startFlow for a location, is posted with it, and its answer's
        // next link goes to handleAction.
        choose(fragment, 1)
        awaitUi { host.action != null }
        assertEquals("app://edition/kyc_status", (host.action!!.actionData as DeeplinkActionData).url)
        // The view model keeps the latitude as the string "12.97".
        assertEquals("12.97", fragment.viewModel.latitude)
    }

    @Test
    fun optionThatAnswersBackLeavesTheScreen() {
        val (activity, fragment) = openKycOptions()
        // Option 2's answer makes the screen finish.
        choose(fragment, 2)
        awaitUi { activity.isFinishing }
    }

    // Additional details ("form?type=additional"): the form's fields, their check, the post and its next action.

    private fun openAdditionalForm(): EditionFormAdditionalFragment {
        val activity = openForm("additional")
        val fragment = activity.supportFragmentManager.findFragmentByTag("EditionAdditionalForm") as EditionFormAdditionalFragment
        // The form is ready once its three input fields are in the adapter.
        awaitUi { fragment.adapter.items.count { it is ZInputTypeData } == 3 }
        return fragment
    }

    /**
     * first() throws if no field has the id, which fails the test.
     */
    private fun field(fragment: EditionFormAdditionalFragment, id: String) =
        fragment.adapter.items.filterIsInstance<ZInputTypeData>().first { it.inputTextData?.id == id }

    /** Empty or malformed mandatory fields show their errors and nothing is posted. */
    @Test
    fun additionalFormShowsFieldErrorsForBadInput() {
        val fragment = openAdditionalForm()
        assertEquals(listOf("PAN", "Occupation", "Company (optional)"),
            fragment.adapter.items.filterIsInstance<ZInputTypeData>().map { it.inputTextData?.placeholder?.text })
        // Writes into the field's model rather than an EditText, since the submit check reads the
        // models.
        field(fragment, "pan").inputTextData!!.text = "abc"

        fragment.requireView().findViewById<View>(R.id.btn_edition_form_fields_submit).performClick()
        // "abc" fails the PAN format check, the empty occupation fails as mandatory, and the empty
        // optional company gets no error.
        assertEquals("Enter a valid PAN", field(fragment, "pan").errorText)
        assertEquals("Enter your occupation", field(fragment, "occupation").errorText)
        assertEquals(null, field(fragment, "company").errorText)
        // Nothing was posted, so the repository's submit result is still null.
        assertEquals(null, fragment.viewModel.editionRepo.getSubmitResult().value)
    }

    /** A filled form is posted and the answer's next action goes to the host. */
    @Test
    fun additionalFormPostsAndFollowsTheNextAction() {
        val host = Host()
        EditionDeepLinkRouter.handler = host
        val fragment = openAdditionalForm()
        // Fills the two mandatory fields and leaves the optional company empty.
        field(fragment, "pan").inputTextData!!.text = "ABCDE1234F"
        field(fragment, "occupation").inputTextData!!.text = "Engineer"

        fragment.requireView().findViewById<View>(R.id.btn_edition_form_fields_submit).performClick()
        awaitUi { host.action != null }
        // The answer's next action is a deep link, which the screen hands to the host rather than
        // opening itself.
        assertEquals("app://edition/lifecycle", (host.action!!.actionData as DeeplinkActionData).url)
    }

    /** The host: its location flow reports a place at once; the actions it is handed are kept. */
    private class Host : EditionDeepLinkRouter.DeepLinkHandler {
        /**
         * Stays null until handleAction is called, which is what the tests wait on.
         */
        var action: ActionItemData? = null
        override val applicationContext: Context get() = RuntimeEnvironment.getApplication()
        override fun getThemeResId(): Int = 0
        override fun createActivationIntent(context: Context): Intent? = null
        override fun isEnabled(): Boolean = true
        override fun getRequestCode(callingActivity: Intent): Int = 0
        /**
         * Calls back at once with a fixed location instead of running a flow, so the option is
         * posted right away.
         */
        override fun startFlow(activity: Activity, flowConfig: FlowConfig) {
            flowConfig.onLocationReceived(Location("test").apply { latitude = 12.97; longitude = 77.59 })
        }
        /**
         * Polling isn't used by these tests, so this does nothing.
         */
        override fun startPoller(activity: Activity, requestCode: Int, endpoint: String, requestType: Int, method: Int,
                                 successMessageKey: String, maxRetries: Int, timeOutKey: String, waitTimeKey: String,
                                 headerKey: String, footerKey: String, requestMap: HashMap<String, Any?>) {}
        override fun handleAction(activity: Activity, action: ActionItemData, original: Boolean) {
            this.action = action
        }
        /**
         * Fragments, URLs and dialogs handed to the host are ignored in these tests.
         */
        override fun startFragment(context: Context, fragment: Fragment, requestCode: Int) {}
        override fun openUrl(context: Context, url: String) {}
        override fun showAlertDialog(context: Context, data: EditionAlertDialogData, callback: (ButtonData) -> Unit) {}
    }
}
