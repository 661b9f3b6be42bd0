/*
 * Runs the kit's login flows and turns their outcomes into four abstract hooks that subclasses
 * implement: started, succeeded, failed and cancelled. Each public entry point takes a flag that
 * picks one of two paths. One path hands a LoginAction to the lazily built dispatcher. The other
 * calls the network API through the lazily built presenter, calling the callback's onStart before
 * the request is enqueued. onActivityResult routes the Google sign-in request code to
 * pendingGoogleRequest's callback and every other code to facebookManager, so callers must set the
 * matching field before launching the intent. onDestroy drops all four references, and later calls
 * to the getters build fresh objects.
 */
package app.login

import android.app.Activity
import android.content.Intent
import com.facebook.internal.CallbackManagerImpl
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.common.logging.Logger
import com.zomato.loginkit.LoginSource
import com.zomato.loginkit.model.FailureReason
import com.zomato.loginkit.model.LoginData
import com.zomato.loginkit.model.LoginDetails
import app.login.auth.ContextLoginHelper
import app.login.auth.LoginAction
import app.login.auth.LoginActionHandler
import app.login.callbacks.SourceLoginCallback
import app.login.util.VersionUtils
import app.login.manager.EmailLoginCallback
import app.login.manager.FacebookManager
import app.login.manager.GoogleAuthData
import app.login.manager.GoogleSignInRequest
import app.login.manager.HashLoginCallback
import app.login.manager.LoginPresenter
import app.login.manager.OtpSendCallback
import app.login.model.LoginError
import app.login.model.OtpData
import com.google.android.gms.tasks.Tasks
import androidx.appcompat.app.AppCompatActivity

abstract class BaseLoginActivity : AppCompatActivity() {

    private var loginPresenter: LoginPresenter? = null
    /**
     * Must be set before a Facebook login intent is launched; while it is null, results for any
     * non-Google request code are ignored.
     */
    var facebookManager: FacebookManager? = null
    /**
     * Holds the callback for the Google sign-in in progress; while it is null, a Google result is
     * dropped without any hook being called.
     */
    var pendingGoogleRequest: GoogleSignInRequest? = null
    private var dispatcher: LoginActionHandler? = null

    /**
     * When consumed is true, the data is passed to the dispatcher as a LoginSuccess without a
     * network call. Otherwise the email and OTP are posted to authWithOtp, and EmailLoginCallback
     * relays the reply to a SourceLoginCallback tagged EMAIL_LOGIN, which reports to this
     * activity.
     */
    fun loginWithData(loginData: LoginData, consumed: Boolean, newRegistration: Boolean) {
        if (consumed) {
            getDispatcher()?.handle(
                LoginAction.LoginSuccess(
                    loginData,
                    newRegistration
                )
            )
        } else {
            getLoginPresenter()?.let {
                val callback = SourceLoginCallback(LoginSource.EMAIL_LOGIN, this)
                // Called before enqueue, so the start is reported ahead of the request.
                callback.onStart()
                it.loginApi.authWithOtp(loginData.email, loginData.otp, VersionUtils.getVersionMap())
                    .enqueue(EmailLoginCallback(it, callback))
            }
        }
    }

    /**
     * When isTrueCaller is true, the dispatcher gets the OTP data, the callback and hasPhone.
     * Otherwise an auth token request is made for the email, and OtpSendCallback reports to the
     * callback. hasPhone is used only on the dispatcher path.
     */
    fun sendOtp(otpData: OtpData, callback: LoginPresenter.Callback, isTrueCaller: Boolean, hasPhone: Boolean) {
        if (isTrueCaller) {
            getDispatcher()?.handle(LoginAction.OtpAction(otpData, callback, hasPhone))
        } else {
            getLoginPresenter()?.let {
                callback.onStart()
                it.loginApi.authToken(otpData.email, VersionUtils.getVersionMap())
                    .enqueue(OtpSendCallback(callback))
            }
        }
    }

    /**
     * Creates the presenter on first call and reuses it until onDestroy clears it.
     */
    fun getLoginPresenter(): LoginPresenter? {
        if (loginPresenter == null) {
            loginPresenter = LoginPresenter()
        }
        return loginPresenter
    }

    /**
     * The helper is built around this activity and reset in onDestroy, so a call after that builds
     * a new one.
     */
    fun getDispatcher(): LoginActionHandler? {
        if (dispatcher == null) {
            dispatcher = ContextLoginHelper(this)
        }
        return dispatcher
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code of the Google sign-in intent
        if (requestCode == 36865) {
            // Snapshot of the pending request; with none set, the result reaches no callback.
            val request = pendingGoogleRequest

            if (request != null && requestCode == 36865) {
                // Only RESULT_OK and RESULT_CANCELED are handled. Any other result code, or
                // RESULT_OK with a null data intent, calls nothing.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.let {
                            val logger: Logger = Logger("GoogleSignInCommon")
                            // The result is rebuilt from the intent extras. An account extra means
                            // success whatever the status extra holds. With no account, the status
                            // extra is used, or RESULT_INTERNAL_ERROR when that is also absent.
                            val status: Status? = it.getParcelableExtra("googleSignInStatus")
                            val extraAccount: GoogleSignInAccount? = it.getParcelableExtra("googleSignInAccount")
                            val googleSignInResult = if (extraAccount == null) {
                                GoogleSignInResult(null, status ?: Status.RESULT_INTERNAL_ERROR)
                            } else {
                                GoogleSignInResult(extraAccount, Status.RESULT_SUCCESS)
                            }
                            val signedInAccount = googleSignInResult.signInAccount
                            // Wrapping the result in a completed Task lets getResult rethrow any
                            // non-success status as the ApiException built by ApiExceptionUtil, so
                            // a single catch covers every failed status.
                            val task =
                                if (googleSignInResult.status.isSuccess && signedInAccount != null) {
                                    Tasks.forResult(signedInAccount)
                                } else {
                                    Tasks.forException(
                                        ApiExceptionUtil.fromStatus(
                                            googleSignInResult.status
                                        )
                                    )
                                }
                            try {
                                val account =
                                    task.getResult(ApiException::class.java) as GoogleSignInAccount?
                                if (account != null) {
                                    // An account without an ID token is reported as
                                    // FAILURE_ID_TOKEN_NULL, because GoogleAuthData is built only
                                    // from a non-null token.
                                    val idToken = account.idToken
                                    if (idToken != null) {
                                        request.callback?.onGoogleAuth(
                                            GoogleAuthData(
                                                idToken,
                                                account.email,
                                                false
                                            )
                                        )
                                        return
                                    } else request.callback?.onFailure(
                                        FailureReason.FAILURE_ID_TOKEN_NULL,
                                        null
                                    )
                                } else request.callback?.onFailure(
                                    FailureReason.FAILURE_ACCOUNT_NULL,
                                    null
                                )
                            } catch (e: ApiException) {
                                request.callback?.onFailure(
                                    FailureReason.FAILURE_API_EXCEPTION,
                                    e
                                )
                            }
                        }
                    }
                    Activity.RESULT_CANCELED -> request.callback?.onCancel()
                }
            }
        } else {
            facebookManager?.let {
                // The cast requires callbackManager to be a CallbackManagerImpl, or it throws. The
                // instance lookup keyed by requestCode is tried first. The class-level lookup,
                // read under a lock on the CallbackManagerImpl class, runs only when the first
                // gives null; a null there too means the result is ignored.
                val callback = (it.callbackManager as CallbackManagerImpl).a[requestCode]
                if (callback != null) {
                    callback.a(resultCode, data)
                } else {
                    val staticCallback = synchronized(CallbackManagerImpl::class.java) {
                        CallbackManagerImpl.b[requestCode]
                    }
                    staticCallback?.a(resultCode, data)
                }
            }
        }
    }

    /**
     * References are cleared before super.onDestroy. The callbacks hold this activity only weakly,
     * so events arriving afterwards reach no hook once it is collected.
     */
    override fun onDestroy() {
        loginPresenter = null
        facebookManager = null
        pendingGoogleRequest = null
        dispatcher = null
        super.onDestroy()
    }

    abstract fun onLoginCancelled(loginSource: LoginSource)

    abstract fun onLoginStarted(loginSource: LoginSource)

    abstract fun onLoginSucceeded(loginSource: LoginSource, loginDetails: LoginDetails)

    /**
     * loginError carries the FailureReason, an optional exception, a user message and a fourth
     * string. Depending on the caller, that string is a server status or an exception message.
     */
    abstract fun onLoginFailed(loginSource: LoginSource, loginError: LoginError)

    /**
     * When isHashLoginEnabled is true, a SendLoginLinkAction goes to the dispatcher. Otherwise
     * sendLoginMail is called for the hash, and HashLoginCallback reports to the callback. A null
     * callback is accepted on both paths.
     */
    fun requestHashLogin(hash: String, callback: LoginPresenter.Callback?, isHashLoginEnabled: Boolean) {
        if (isHashLoginEnabled) {
            getDispatcher()?.handle(LoginAction.SendLoginLinkAction(hash, callback))
        } else {
            getLoginPresenter()?.let {
                callback?.onStart()
                it.loginApi.sendLoginMail(hash, VersionUtils.getVersionMap())
                    .enqueue(HashLoginCallback(callback))
            }
        }
    }
}
