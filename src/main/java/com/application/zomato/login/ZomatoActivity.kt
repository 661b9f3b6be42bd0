package com.application.zomato.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.consumer.main.user.UserSession
import app.kit.login.helper.callback.OtpVerificationCallback
import app.kit.login.helper.callback.SendOtpCallback
import app.kit.login.model.SendOtpRequest
import app.kit.login.model.SendOtpResponse
import app.login.BaseLoginActivity
import app.login.auth.ContextLoginHelper
import app.login.auth.LoginAction
import app.login.callbacks.FacebookLoginCallback
import app.login.callbacks.GoogleLoginCallback
import app.login.callbacks.OtpLoginCallback
import app.login.manager.FacebookManager
import app.login.manager.GoogleSignInRequest
import app.login.model.LoginError
import com.application.zomato.R
import com.application.zomato.app.ZomatoApp
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.loginless.UserLoggedInCallbacks
import com.zomato.commons.network.Resource
import com.zomato.loginkit.LoginSource
import com.zomato.loginkit.model.LoginDetails
import com.zomato.loginkit.model.LoginOTPVerificationResponse
import com.zomato.loginkit.oauth.verifyPhone
import com.zomato.loginkit.oauth.verifyPhoneOtp
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lib.common.utils.helpers.Prefs

/**
 * The login screen: a phone number gets an OTP, the right OTP signs its user in (through the login
 * kit's OAuth steps); or Google or Facebook. A signed-in user's session is stored (UserSession) and
 * the screen closes with RESULT_OK; a failure is shown and the screen stays. Opened to verify a
 * phone (createVerifyPhoneIntent), the same steps verify a signed-in user's phone, which is saved.
 */
class ZomatoActivity : BaseLoginActivity() {

    private lateinit var phone: EditText
    private lateinit var otp: EditText
    private lateinit var message: TextView
    private lateinit var name: EditText

    /** The login that the sent OTP belongs to. */
    private var loginHash: String? = null

    private val scope = MainScope()
    private val verifiesPhone get() = intent.getBooleanExtra(EXTRA_VERIFY_PHONE, false)
    /** Opened for the cart's details (its bundle names the user's "delivery_alias"): the name is asked with the phone. */
    private val asksName get() = verifiesPhone && intent.hasExtra("delivery_alias")
    private val helper get() = getDispatcher() as ContextLoginHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        phone = findViewById(R.id.login_phone)
        otp = findViewById(R.id.login_otp)
        message = findViewById(R.id.login_message)
        name = findViewById(R.id.login_name)
        if (asksName) {
            name.visibility = View.VISIBLE
            name.setText(intent.getStringExtra("delivery_alias"))
            phone.setText(intent.getStringExtra("phone"))
        }
        findViewById<View>(R.id.login_send_otp).setOnClickListener { requestOtp() }
        findViewById<View>(R.id.login_verify).setOnClickListener { verifyOtp() }
        // Once an OTP was sent, Google or Facebook verify that phone's login instead (OtpLoginCallback, tied to its hash).
        findViewById<View>(R.id.login_google).setOnClickListener {
            val hash = loginHash
            GoogleSignInRequest(this, if (hash != null) OtpLoginCallback(this, hash, null, getDispatcher())
                else GoogleLoginCallback(this, null, getDispatcher())).start()
        }
        findViewById<View>(R.id.login_facebook).setOnClickListener {
            val hash = loginHash
            facebookManager = FacebookManager(this, if (hash != null) OtpLoginCallback(this, hash, null, getDispatcher())
                else FacebookLoginCallback(this, null, getDispatcher())).also { it.login() }
        }
    }

    private fun requestOtp() {
        val number = phone.text.toString().trim()
        if (number.isEmpty()) return message.setText(R.string.login_enter_phone)
        if (asksName && name.text.isBlank()) return message.setText(R.string.login_enter_name)
        if (verifiesPhone) return requestVerificationOtp(number)
        getDispatcher()?.handle(LoginAction.SendOtpAction(
            SendOtpRequest(number, ZomatoApp.getInstance().countryId, "sms", packageName), otpSent))
    }

    private fun verifyOtp() {
        if (verifiesPhone) return verifyPhone(phone.text.toString().trim(), otp.text.toString().trim())
        val hash = loginHash ?: return
        getDispatcher()?.handle(LoginAction.VerifyOtpLinkAction(hash, otp.text.toString().trim(), true, otpVerified))
    }

    private val otpSent = object : SendOtpCallback {
        override fun onStart() = message.setText(R.string.login_signing_in)

        override fun onResponse(response: SendOtpResponse) {
            loginHash = response.hash
            otp.visibility = View.VISIBLE
            findViewById<View>(R.id.login_verify).visibility = View.VISIBLE
            message.text = response.message
        }

        override fun onError(message: String?) {
            this@ZomatoActivity.message.text = message
        }
    }

    private val otpVerified = object : OtpVerificationCallback {
        override fun onStart() = message.setText(R.string.login_signing_in)

        override fun onResponse(response: LoginOTPVerificationResponse) {
            UserSession.start(response.id, response.accessToken, response.oauthToken, response.name, response.email)
            UserLoggedInCallbacks.onUserLoggedIn(application)
            signedIn()
        }

        override fun onError(message: String?) {
            this@ZomatoActivity.message.text = message
        }
    }

    /** Phone verification (VerifyPhone): the OTP is sent to the number. */
    private fun requestVerificationOtp(number: String) {
        scope.launch {
            val sent = helper.verifyPhone(SendOtpRequest(number, ZomatoApp.getInstance().countryId, "sms", packageName))
            if (sent.status == Resource.Status.SUCCESS && sent.data?.isSuccess == true) otpSent.onResponse(sent.data!!)
            else message.text = sent.data?.message ?: sent.message
        }
    }

    /** Phone verification (VerifyPhoneOtp): the right code saves the verified phone and closes the screen with it and the name given. */
    private fun verifyPhone(number: String, code: String) {
        scope.launch {
            val verified = helper.verifyPhoneOtp(code, number, ZomatoApp.getInstance().countryId.toString())
            if (verified.status == Resource.Status.SUCCESS && verified.data?.isSuccess == true) {
                Prefs.putString("verified_phone", number)
                setResult(Activity.RESULT_OK, Intent().putExtra("phone", number).putExtra("delivery_alias", name.text.toString().trim())
                    .putExtra("phone_verification_complete", true))
                finish()
            } else message.text = verified.data?.message ?: verified.message
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun signedIn() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onLoginStarted(loginSource: LoginSource) = message.setText(R.string.login_signing_in)

    override fun onLoginSucceeded(loginSource: LoginSource, loginDetails: LoginDetails) {
        UserSession.start(loginDetails.user?.id ?: 0, loginDetails.accessToken, loginDetails.oauthToken,
            loginDetails.name, loginDetails.email)
        UserLoggedInCallbacks.onUserLoggedIn(application)
        signedIn()
    }

    override fun onLoginFailed(loginSource: LoginSource, loginError: LoginError) {
        message.text = loginError.message ?: getString(R.string.something_went_wrong_generic)
    }

    override fun onLoginCancelled(loginSource: LoginSource) = message.setText(R.string.login_cancelled)

    /** Opens the login screen where the app asks a signed-out user to sign in (OrderSDK.loginHandler). */
    class Opener : OrderSDK.LoginHandler {
        override fun login(activity: Activity, isForced: Boolean, source: String) {
            activity.startActivity(createIntent(activity, source))
        }

        override fun openPhoneVerification(activity: Activity, bundle: Bundle?) {
            activity.startActivityForResult(createVerifyPhoneIntent(activity).putExtras(bundle ?: Bundle()), REQUEST_VERIFY_PHONE)
        }
    }

    companion object {
        private const val EXTRA_VERIFY_PHONE = "verify_phone"
        /** The request under which the verification hands its result back (the cart's host reads it). */
        const val REQUEST_VERIFY_PHONE = 102

        fun createIntent(context: Context, source: String): Intent =
            Intent(context, ZomatoActivity::class.java).putExtra("source", source)

        /** The screen that verifies a signed-in user's phone. */
        fun createVerifyPhoneIntent(context: Context): Intent =
            createIntent(context, "VerifyPhone").putExtra(EXTRA_VERIFY_PHONE, true)
    }
}
