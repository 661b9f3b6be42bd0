/*
 * Opens the card settings screen through EditionDeepLinkRouter, as the card programme's link does,
 * and tests its four check-box controls and the save that leads to OTP verification. The router
 * keeps its handler and communicator in static fields. Each test sets the ones it needs before
 * opening the screen, and the @After method clears them. The first test swaps in a recording
 * communicator to see what the save hands over. The second uses the app's EditionHost, so the real
 * verification fragment opens and the issued code can be read from the backend rule's server.
 */
package com.zomato.library.edition.cardsettings

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.edition.EditionHost
import app.edition.api.EditionDeepLinkRouter
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.zomato.library.edition.EditionBackendRule
import com.zomato.library.edition.R
import com.zomato.library.edition.misc.views.EditionCardControlsVerificationFragment
import com.zomato.ui.lib.data.checkbox.ZCheckBox3Data
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditionCardSettingsActivityTest {

    /**
     * Before each test, the rule points the app's api_base_url setting at the one server shared by
     * the run.
     */
    @get:Rule
    val backendRule = EditionBackendRule()

    @After
    fun dropHost() {
        // Both fields are static, so without clearing them here one test's host would still be set
        // in the next test.
        EditionDeepLinkRouter.handler = null
        EditionDeepLinkRouter.communicator = null
    }

    /** The card settings as the card programme's link opens them, once their controls are listed. */
    private fun openSettings(): Pair<EditionCardSettingsActivity, EditionCardSettingsFragment> {
        // The link can map to several intents; the settings screen is the last of them.
        val intent = EditionDeepLinkRouter.routeToIntents(RuntimeEnvironment.getApplication(), Uri.parse("app://edition/card_settings"))!!.last()
        val activity = Robolectric.buildActivity(EditionCardSettingsActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_edition_card_settings_container) as EditionCardSettingsFragment
        // Waits until the backend's controls have arrived as exactly four check-box rows.
        awaitUi { fragment.adapter.items.count { it is ZCheckBox3Data } == 4 }
        return activity to fragment
    }

    private fun controls(fragment: EditionCardSettingsFragment) = fragment.adapter.items.filterIsInstance<ZCheckBox3Data>()

    /** Taps the check box of the control [id]. */
    private fun tap(fragment: EditionCardSettingsFragment, id: String) {
        // Other item types also take adapter positions, so the index is taken over all items, not
        // only the check boxes.
        val position = fragment.adapter.items.indexOfFirst { it is ZCheckBox3Data && it.id == id }
        val list = fragment.recyclerView!!
        // Without a layout pass the list has no view holders. It is measured 1080 wide and up to
        // 1920 tall, then laid out at its measured height. A control placed below that height
        // would have no holder, and the !! would fail the test.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The host's phone verification, as the card settings hand it the OTP step. */
    private class Verification : EditionDeepLinkRouter.Communicator {
        /**
         * Stays 0 until openPhoneVerification is called, which is what the first test waits on.
         */
        var requestId = 0
        var reference: String? = null
        var params: HashMap<String, Any?>? = null
        /**
         * Only records the request id, OTP reference and form params; no verification screen
         * opens.
         */
        override fun openPhoneVerification(activity: Activity, requestCode: Int, phoneNumber: String, requestId: Int, countryId: Int,
                                           countryIsdCode: String, otpLength: Int, message: String?, otpReferenceNumber: String,
                                           title: String?, pageTitle: String?, formParams: HashMap<String, Any?>?) {
            this.requestId = requestId
            reference = otpReferenceNumber
            params = formParams
        }
    }

    /** A control that replaces others unchecks them; saving asks for the OTP and hands its step, with the settings, to the host. */
    @Test
    fun controlToggledAndSavedAsksForTheOtp() {
        val verification = Verification()
        EditionDeepLinkRouter.communicator = verification
        val (activity, fragment) = openSettings()
        assertEquals(listOf("Online transactions", "International transactions", "Contactless payments", "Block all payments"),
            controls(fragment).map { it.title?.text })

        // Checking block_all unchecks the other three controls, as the map below shows.
        tap(fragment, "block_all")
        assertEquals(mapOf("online" to false, "international" to false, "contactless" to false, "block_all" to true),
            controls(fragment).associate { it.id to it.isChecked })

        activity.findViewById<Button>(R.id.btn_edition_card_settings_submit).performClick()
        // Saving calls the communicator asynchronously, so the test waits for a non-zero request
        // id.
        awaitUi { verification.requestId != 0 }
        // The reference is "CC" followed by the request id. For example, request 42 would give
        // "CC42".
        assertEquals("CC${verification.requestId}", verification.reference)
        // The form params carry each control's checked state under its id.
        assertEquals(true, verification.params!!["block_all"])
        assertEquals(false, verification.params!!["online"])
    }

    /** With the app's host, the OTP step opens: a wrong code is refused, the code sent passes and the step closes. */
    @Test
    fun otpStepRefusesAWrongCodeAndTakesTheCodeSent() {
        // One EditionHost serves as both handler and communicator, so the real verification
        // fragment is shown.
        val host = EditionHost(RuntimeEnvironment.getApplication())
        EditionDeepLinkRouter.handler = host
        EditionDeepLinkRouter.communicator = host
        val (activity, _) = openSettings()
        activity.findViewById<Button>(R.id.btn_edition_card_settings_submit).performClick()
        // The verification fragment is added asynchronously, so the test waits until one exists
        // with a view.
        awaitUi { activity.supportFragmentManager.fragments.any { it is EditionCardControlsVerificationFragment && it.view != null } }
        val step = activity.supportFragmentManager.fragments.first { it is EditionCardControlsVerificationFragment }
        // The code the server issued for this request id is read straight from the server, so the
        // test can enter it.
        val code = backendRule.server.cardControlsOtp(step.requireArguments().getInt("verification_request_id"))!!

        // Enters a code that is sure to differ from the issued one: "111111" if the issued code is
        // "000000", otherwise "000000".
        step.requireView().findViewById<EditText>(R.id.et_verification_code).setText(if (code == "000000") "111111" else "000000")
        step.requireView().findViewById<View>(R.id.btn_verification_submit).performClick()
        // The server's refusal shows as a toast, and the step stays added.
        awaitUi { ShadowToast.getTextOfLatestToast() == "Bad Request" }
        assertTrue(step.isAdded)

        step.requireView().findViewById<EditText>(R.id.et_verification_code).setText(code)
        step.requireView().findViewById<View>(R.id.btn_verification_submit).performClick()
        // Once the right code is accepted, the step fragment is removed.
        awaitUi { !step.isAdded }
    }
}
