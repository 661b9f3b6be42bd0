/*
 * Drives the step where a login identified by hash is verified with a Facebook or Google sign-in.
 * It implements the Facebook, Google and presenter listener interfaces at once, so one onCancel
 * and one onStart each serve more than one of them. The provider data travels with the hash,
 * either to the dispatcher as a verify action or to presenter.verifyLogin. verifyLogin's result
 * returns through a SourceLoginCallback tagged OTP. Errors and the final LoginDetails go to the
 * activity's hooks, mostly under LoginSource.OTP; the exceptions are noted at their methods.
 */
package app.login.callbacks

import android.app.Dialog
import android.text.TextUtils
import com.zomato.loginkit.LoginSource
import com.zomato.loginkit.R
import com.zomato.loginkit.model.FailureReason
import com.zomato.loginkit.model.LoginDetails
import app.login.BaseLoginActivity
import app.login.auth.LoginAction
import app.login.auth.LoginActionHandler
import app.login.util.StringHelper
import app.login.manager.FacebookAuthData
import app.login.manager.FacebookLoginListener
import app.login.manager.GoogleAuthData
import app.login.manager.GoogleSignInRequest
import app.login.manager.LoginPresenter
import app.login.model.LoginError
import java.lang.ref.WeakReference

internal class OtpLoginCallback(
    activity: BaseLoginActivity,
    val hash: String,
    presenter: LoginPresenter?,
    dispatcher: LoginActionHandler?
) : FacebookLoginListener,
    GoogleSignInRequest.Callback,
    LoginPresenter.Listener {

    var activityRef: WeakReference<BaseLoginActivity> = WeakReference(activity)
    var presenterRef: WeakReference<LoginPresenter?> = WeakReference(presenter)
    var dispatcherRef: WeakReference<LoginActionHandler?> = WeakReference(dispatcher)
    var errorMessage: String = StringHelper.get(R.string.something_went_wrong_generic)

    override fun onFacebookAuth(facebookAuthData: FacebookAuthData) {
        if (presenterRef.get() == null) {
            dispatcherRef.get()?.handle(LoginAction.FacebookVerifyAction(hash, facebookAuthData))
        } else {
            // Only the Facebook slot is filled and the Google slot gets null; onGoogleAuth does
            // the reverse.
            presenterRef.get()?.verifyLogin(
                hash,
                facebookAuthData,
                null,
                SourceLoginCallback(LoginSource.OTP, activityRef.get())
            )
        }
    }

    override fun onFacebookError(exception: Exception?) {
        activityRef.get()?.onLoginFailed(
            LoginSource.OTP,
            LoginError(
                FailureReason.FACEBOOK_EXCEPTION,
                exception,
                errorMessage,
                null
            )
        )
    }

    /**
     * Reported under LoginSource.FACEBOOK, while the other Facebook events here use OTP.
     */
    override fun onPermissionDenied(permissionName: String) {
        activityRef.get()?.onLoginFailed(
            LoginSource.FACEBOOK,
            LoginError(
                FailureReason.EMAIL_PERMISSION_DENIED,
                null,
                StringHelper.get(R.string.fb_email_permission_denied),
                null
            )
        )
    }

    /**
     * One override answers cancellation from both the Facebook and the Google interface.
     */
    override fun onCancel() {
        activityRef.get()?.onLoginCancelled(LoginSource.OTP)
    }

    /**
     * Comes from FacebookLoginListener, which supplies no exception, so the LoginError has none.
     */
    override fun onFailure(failureReason: FailureReason) {
        activityRef.get()?.onLoginFailed(
            LoginSource.OTP,
            LoginError(
                failureReason,
                null,
                errorMessage,
                null
            )
        )
    }

    /**
     * Comes from GoogleSignInRequest.Callback; the exception's message fills the fourth LoginError
     * slot.
     */
    override fun onFailure(failureReason: FailureReason, exception: Exception?) {
        activityRef.get()?.onLoginFailed(
            LoginSource.OTP,
            LoginError(failureReason, exception, errorMessage, exception?.message)
        )
    }

    /**
     * Behaves as in GoogleLoginCallback: the dialog is shown while the activity can be reached,
     * and the message is null when a dialog exists. The failure is tagged GOOGLE rather than OTP.
     */
    override fun onGoogleAvailabilityError(dialog: Dialog?) {
        if (dialog != null) {
            activityRef.get()?.let {
                dialog.show()
            }
        }
        activityRef.get()?.onLoginFailed(
            LoginSource.GOOGLE,
            LoginError(FailureReason.GOOGLE_API_AVAILABILITY_ERROR, null, if (dialog != null) null
                else errorMessage, null)
        )
    }

    override fun onGoogleAuth(googleAuthData: GoogleAuthData) {
        if (presenterRef.get() == null) {
            dispatcherRef.get()?.handle(LoginAction.GoogleVerifyAction(hash, googleAuthData))
        } else {
            presenterRef.get()?.verifyLogin(
                hash,
                null,
                googleAuthData,
                SourceLoginCallback(LoginSource.OTP, activityRef.get())
            )
        }
    }

    /**
     * Serves both GoogleSignInRequest.Callback and LoginPresenter.Listener, so a start from either
     * reports OTP.
     */
    override fun onStart() {
        activityRef.get()?.onLoginStarted(LoginSource.OTP)
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give the generic message; errorStatus is
     * passed through unchanged.
     */
    override fun onNetworkError(error: String?, errorStatus: String?) {
        activityRef.get()?.onLoginFailed(
            LoginSource.OTP,
            LoginError(
                FailureReason.NETWORK_CALL_FAILURE,
                null,
                if (TextUtils.isEmpty(error)) errorMessage else error,
                errorStatus
            )
        )
    }

    override fun onDismissed() {
    }

    /**
     * Success is reported under OTP, whichever provider verified the login.
     */
    override fun onLoginDetails(loginDetails: LoginDetails) {
        activityRef.get()?.onLoginSucceeded(LoginSource.OTP, loginDetails)
    }
}
