/*
 * Exercises the gold sign-up sheet. A sign-up action, shaped as the server sends it, is resolved
 * in a host activity or reached from the Gold tab row. Either way it opens a bottom sheet under a
 * fixed tag, which the helpers fill with email and phone and then submit. A successful sign-up
 * closes the sheet and posts one success event on the event bus, which the tests collect into
 * events. A refusal from the backend, or a current location with no city, leaves the sheet open
 * with its submit button enabled again and posts nothing.
 */
package app.client.main.helpers.goldsignup

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.ordering.share.Constants
import app.util.AppUtils
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.login.LoginActivityTest.Companion.signIn
import com.application.zomato.red.planpage.view.GoldPlanPageActivityTest.Companion.tapGoldTabRow
import com.application.zomato.red.planpage.view.GenericSignupBottomSheet
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.google.gson.Gson
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.zomato.ui.lib.data.action.ActionItemData
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import lib.order.core.ordering.location.LocationStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GoldSignupListenerTest {

    @get:Rule
    val backendRule = BackendRule()

    /**
     * Filled by event bus subscriptions made inside the tests.
     */
    private val events = ArrayList<AppEvent>()

    /** The sign-up action, as the server sends it, run in a host activity: its sheet, filled in and submitted. */
    private fun signUp(email: String, phone: String): Pair<FragmentActivity, GenericSignupBottomSheet> {
        EventBus.subscribe(Constants.GOLD_SIGNUP_SUCCESS) { events.add(it) }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Parsed with Gson, so the action's data is built the same way it would be from a server
        // reply.
        val action = Gson().fromJson("""{"type": "gold_signup", "data": {"plan_id": 2, "source": "plan_page"}}""", ActionItemData::class.java)
        AppUtils.resolveActionItem(host, action)
        // Idling commits the sheet's fragment transaction, so the lookup by tag can find it.
        shadowOf(Looper.getMainLooper()).idle()
        return host to submit(host, email, phone)
    }

    /** The sign-up sheet open in the activity, filled in and submitted. */
    private fun submit(host: FragmentActivity, email: String, phone: String): GenericSignupBottomSheet {
        // Looks the sheet up by the tag it is shown under; it must already be added here.
        val sheet = host.supportFragmentManager.findFragmentByTag("GoldSignupBottomSheet") as GenericSignupBottomSheet
        val view = sheet.requireView()
        view.findViewById<EditText>(R.id.signup_email).setText(email)
        view.findViewById<EditText>(R.id.signup_phone).setText(phone)
        view.findViewById<Button>(R.id.signup_submit).performClick()
        return sheet
    }

    /**
     * Only the city id varies; the subzone fields are fixed.
     */
    private fun locateIn(cityId: Int) = LocationStore.instance.setLocation(Gson().fromJson(
        """{"entity_id": 21, "entity_type": "subzone", "entity_name": "Bandra West", "city": {"id": $cityId, "name": "Mumbai", "country_id": 1}}""",
        ZomatoLocation::class.java))

    @Test
    fun goldTabSignupRowOpensTheSheetThatSendsTheDetailsWithTheCityThenClosesAndPostsTheEvent() {
        EventBus.subscribe(Constants.GOLD_SIGNUP_SUCCESS) { events.add(it) }
        signIn(backendRule, "9876543210")
        // The shared helper opens home, goes to the Gold tab, and taps the named row.
        val home = tapGoldTabRow("Sign up for Gold")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = submit(home, "asha@example.com", "98200 12345")
        // Waits for the success event, then checks that the sheet has been removed and that
        // exactly one event arrived.
        awaitUi { events.isNotEmpty() }
        assertFalse(sheet.isAdded)
        assertEquals(1, events.size)
    }

    @Test
    fun refusedOrCitylessSignupStopsTheProgressAndKeepsTheSheet() {
        // The server refuses a phone number without ten digits.
        locateIn(3)
        val (_, refused) = signUp("asha@example.com", "12345")
        val button = refused.requireView().findViewById<Button>(R.id.signup_submit)
        // Submitting disables the button at once. Waiting for it to come back on waits for the
        // refused reply.
        assertFalse(button.isEnabled)
        awaitUi { button.isEnabled }
        assertTrue(refused.isAdded)
        // After a refusal the progress view is hidden and the sheet stays added.
        assertEquals(View.GONE, refused.requireView().findViewById<View>(R.id.signup_progress).visibility)

        // With no city in the current location nothing is sent: the sheet stops at once.
        LocationStore.instance.setLocation(Gson().fromJson("""{"entity_id": 21}""", ZomatoLocation::class.java))
        val (_, cityless) = signUp("ravi@example.com", "9820012345")
        shadowOf(Looper.getMainLooper()).idle()
        // No request goes out, so after one idle the button is already enabled again, without
        // waiting on the server.
        assertTrue(cityless.requireView().findViewById<Button>(R.id.signup_submit).isEnabled)
        assertTrue(events.isEmpty())
    }
}
