/*
 * Exercises the login screen, ZomatoActivity, against the backend that BackendRule starts. It
 * covers phone OTP, Google and Facebook sign-in, hash-login errors, phone verification and token
 * renewal. openLogin reaches the screen the way the app does, through OrderSDK's loginHandler. The
 * companion's extension helpers type into its fields, tap its buttons and read its message line,
 * and signIn chains them so other tests can start signed in. Every OTP is read back from
 * backend.server.otpSentTo instead of being known in advance. The Google and Facebook answers come
 * from static fields, which the @After method clears so one test's account never carries into the
 * next.
 */
package com.application.zomato.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.commons.platform.login.UserLoginCallback
import app.commons.platform.login.manager.UserLoginManager
import app.consumer.main.user.UserSession
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.order.ordersummary.OrderSummaryActivity
import android.content.Context
import android.os.Looper
import app.kit.login.model.InitiateLoginResponse
import app.login.manager.LoginPresenter
import app.signin.GoogleSignInActivity
import app.signin.GoogleSignInService
import com.facebook.FacebookActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import lib.common.utils.helpers.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The login screen as the app opens it for a signed-out user, over the backend stand-in's sign-in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theRightOtpSignsThePhonesUserInAndAWrongOneIsRefused() {
        val login = openLogin()
        assertFalse(OrderSDK.getInstance().isLoggedIn())
        login.sendOtp("9876543210")
        assertEquals("OTP sent to 9876543210", login.message())
        // !! fails the test at once if the server recorded no OTP for this number.
        val code = backend.server.otpSentTo("9876543210")!!

        // Picks a code that always differs from the real one: 1111 if the real code is 0000,
        // otherwise 0000.
        login.enterOtp(if (code == "0000") "1111" else "0000")
        awaitUi { login.message() == "The OTP entered is incorrect." }
        assertFalse(login.isFinishing)
        assertFalse(OrderSDK.getInstance().isLoggedIn())

        login.enterOtp(code)
        // Success finishes the screen with RESULT_OK. The wrong code above left it open.
        awaitUi { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(OrderSDK.getInstance().isLoggedIn())
        assertEquals(101, UserSession.getUserId())
    }

    @Test
    fun aRegisteredScreenIsBuiltAgainForTheSignedInUser() {
        // A screen already running when the user signs in. Its tabId extra travels in the Intent
        // it is built from.
        val summary = Robolectric.buildActivity(OrderSummaryActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OrderSummaryActivity::class.java).putExtra("tabId", "5002")).setup()
        val before = summary.get()
        var told = 0
        val callback = object : UserLoginCallback { override fun userHasLoggedIn() { told++ } }
        UserLoginManager.getInstance().addLoginCallback(callback)
        signIn(backend, "9876543210")
        UserLoginManager.getInstance().removeLoginCallback(callback)
        // After sign-in, summary.get() returns a new instance and the old one is destroyed, so the
        // screen was rebuilt. The registered callback is told exactly once.
        assertNotSame(before, summary.get())
        assertTrue(before.isDestroyed)
        assertEquals(1, told)
        // Destroys the rebuilt instance at the end of the test.
        summary.destroy()
    }

    @Test
    fun anInvalidNumberGetsNoOtp() {
        val login = openLogin()
        // "12" is not a valid number. sendOtp's wait ends on the message starting with Please, and
        // the OTP field stays GONE.
        login.sendOtp("12")
        assertEquals("Please enter a valid phone number.", login.message())
        assertEquals(View.GONE, login.findViewById<View>(R.id.login_otp).visibility)
    }

    @After
    fun standInsAnswerCancelledAgain() {
        // Null in both fields makes the next pick answer cancelled, which the first half of the
        // Google test relies on.
        GoogleSignInService.account = null
        FacebookActivity.accessToken = null
    }

    /** Taps a sign-in button and hands the stand-in picker's answer back to the screen. */
    private fun ZomatoActivity.answerFrom(button: Int, picker: Class<out Activity>) {
        findViewById<View>(button).performClick()
        // The button starts the picker for a result. The test builds that picker from the same
        // Intent, reads the result it set after create(), and delivers the result code and data
        // back to this screen.
        val request = shadowOf(this).nextStartedActivityForResult
        val answer = Robolectric.buildActivity(picker, request.intent).create().get()
        shadowOf(this).receiveResult(request.intent, shadowOf(answer).resultCode, shadowOf(answer).resultIntent)
    }

    @Test
    fun googleSignsInALinkedAccountAndACancelLeavesTheUserSignedOut() {
        val login = openLogin()
        // No account is set yet, so the picker answers cancelled.
        login.answerFrom(R.id.login_google, GoogleSignInActivity::class.java)
        assertEquals("Sign-in cancelled.", login.message())
        assertFalse(OrderSDK.getInstance().isLoggedIn())

        // The account set here is what the next Google pick returns.
        GoogleSignInService.account = GoogleSignInAccount.zaa("""{"id": "g1", "tokenId": "google-id-asha", "email": "asha@example.com",
            "expirationTime": "4102444800", "obfuscatedIdentifier": "g1", "grantedScopes": []}""")
        login.answerFrom(R.id.login_google, GoogleSignInActivity::class.java)
        awaitUi { login.isFinishing }
        assertEquals(101, UserSession.getUserId())
        assertTrue(OrderSDK.getInstance().isLoggedIn())
    }

    @Test
    fun afterTheOtpIsSentFacebookVerifiesThatPhonesLoginOnlyForItsOwnUser() {
        val login = openLogin()
        // The OTP is sent first, so the Facebook token is checked against this phone. An unlinked
        // token then gets the phone-specific message, unlike the general one in the next test.
        login.sendOtp("9876543210")
        FacebookActivity.accessToken = "fb-token-nobody"
        login.answerFrom(R.id.login_facebook, FacebookActivity::class.java)
        awaitUi { login.message() == "This account is not linked to this phone." }
        assertFalse(OrderSDK.getInstance().isLoggedIn())

        FacebookActivity.accessToken = "fb-token-asha"
        login.answerFrom(R.id.login_facebook, FacebookActivity::class.java)
        awaitUi { login.isFinishing }
        assertEquals(101, UserSession.getUserId())
    }

    @Test
    fun facebookSignsInALinkedAccountAndAnUnlinkedOneGetsTheServersMessage() {
        val login = openLogin()
        FacebookActivity.accessToken = "fb-token-nobody"
        login.answerFrom(R.id.login_facebook, FacebookActivity::class.java)
        // With no OTP sent, the same unlinked token gets the general message.
        awaitUi { login.message() == "This account is not linked to any user." }
        assertFalse(OrderSDK.getInstance().isLoggedIn())

        FacebookActivity.accessToken = "fb-token-asha"
        login.answerFrom(R.id.login_facebook, FacebookActivity::class.java)
        awaitUi { login.isFinishing }
        assertEquals(101, UserSession.getUserId())
    }

    /** A login-link request's callback, which records the failures it is told. */
    private class Recorder : LoginPresenter.Callback {
        val failures = mutableListOf<String?>()
        override fun onStart() {}
        override fun onResponse(response: InitiateLoginResponse) {}
        override fun onError(message: String?) {
            failures.add(message)
        }
    }

    @Test
    fun aRefusedStepTellsItsCallbackTheServersMessage() {
        val recorder = Recorder()
        openLogin().requestHashLogin("nobody@example.com", recorder, true)
        awaitUi { recorder.failures.isNotEmpty() }
        // The refused e-mail yields exactly one failure, carrying the server's message text.
        assertEquals(listOf("No account uses this e-mail."), recorder.failures)
    }

    @Test
    fun aStepThatThrowsIsReportedOnce() {
        // An address where the request is expected to throw instead of getting a server reply.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", "http://127.0.0.1:1/").commit()
        val recorder = Recorder()
        openLogin().requestHashLogin("asha@example.com", recorder, true)
        awaitUi { recorder.failures.isNotEmpty() }
        // After the first failure, waits and drains the main looper, so a second report, if any,
        // would land before the count is checked.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, recorder.failures.size)
        assertTrue(recorder.failures[0]!!.isNotEmpty())
    }

    private fun openVerifyPhone(): ZomatoActivity = Robolectric.buildActivity(ZomatoActivity::class.java,
        ZomatoActivity.createVerifyPhoneIntent(RuntimeEnvironment.getApplication())).setup().get()

    @Test
    fun aSignedInUsersPhoneIsVerifiedByTheRightCodeOnly() {
        // Verification runs for a signed-in user, and the number being verified differs from the
        // login phone.
        signIn(backend, "9876543210")
        val verify = openVerifyPhone()
        verify.sendOtp("9000000001")
        val code = backend.server.otpSentTo("9000000001")!!

        verify.enterOtp(if (code == "0000") "1111" else "0000")
        awaitUi { verify.message() == "The OTP entered is incorrect." }
        // A wrong code leaves verified_phone empty.
        assertEquals("", Prefs.getString("verified_phone", ""))

        verify.enterOtp(code)
        awaitUi { verify.isFinishing }
        assertEquals("9000000001", Prefs.getString("verified_phone", ""))
    }

    @Test
    fun aTokenTheServerNoLongerTakesIsRenewedAndTheRequestGoesThrough() {
        signIn(backend, "9876543210")
        // Kept so the test can show that the renewal replaced the refresh token.
        val refresh = Prefs.getString("refresh_token", "")
        // An access token the server no longer takes, so the next request must renew it.
        Prefs.putString("access_token", "at-expired")
        val verify = openVerifyPhone()
        verify.sendOtp("9000000001")
        assertEquals("OTP sent to 9000000001", verify.message())
        // The request went through: the stored access token is a new at- token, not the expired
        // one.
        assertTrue(Prefs.getString("access_token", "").startsWith("at-") && Prefs.getString("access_token", "") != "at-expired")
        assertNotEquals(refresh, Prefs.getString("refresh_token", ""))
        assertTrue(OrderSDK.getInstance().isLoggedIn())
    }

    companion object {
        /** Asks to sign in where the app does (OrderSDK.loginHandler) and builds the screen it opens. */
        fun openLogin(): ZomatoActivity {
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // loginHandler is expected to start the login screen from host. That started Intent is
            // taken on the next line and used to build the screen.
            OrderSDK.getInstance().loginHandler!!.login(host, false, "Bookmark")
            val intent = shadowOf(host).nextStartedActivity
            return Robolectric.buildActivity(ZomatoActivity::class.java, intent).setup().get()
        }

        fun ZomatoActivity.message() = findViewById<TextView>(R.id.login_message).text.toString()

        fun ZomatoActivity.sendOtp(phone: String) {
            findViewById<EditText>(R.id.login_phone).setText(phone)
            findViewById<View>(R.id.login_send_otp).performClick()
            // Returns once the OTP field shows or a message starting with Please appears, so
            // callers can check either outcome.
            awaitUi { findViewById<View>(R.id.login_otp).visibility == View.VISIBLE || message().startsWith("Please") }
        }

        fun ZomatoActivity.enterOtp(code: String) {
            findViewById<EditText>(R.id.login_otp).setText(code)
            // Does not wait. Callers wait for the outcome they expect, a message or the screen
            // finishing.
            findViewById<View>(R.id.login_verify).performClick()
        }

        /** Signs the phone's user in through the login screen, as a user would. */
        fun signIn(backend: BackendRule, phone: String) {
            val login = openLogin()
            login.sendOtp(phone)
            // Enters the code the server recorded for this phone, then waits for the screen to
            // finish. The user stays signed in afterwards.
            login.enterOtp(backend.server.otpSentTo(phone)!!)
            awaitUi { login.isFinishing }
        }
    }
}
