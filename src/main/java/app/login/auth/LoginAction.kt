/*
 * Lists the requests a LoginActionHandler can receive, one subclass per login step. Each subclass
 * carries the inputs for its step and, where the step reports back, the callback to call. Because
 * the class is sealed, a when over an action can cover every subclass without an else branch. The
 * subclasses are plain classes rather than data classes, so two actions with equal fields are
 * still not equal.
 */
package app.login.auth

import app.kit.login.helper.FacebookAuthData
import app.kit.login.helper.InitKitGoogleLoginData
import app.kit.login.helper.callback.InitiateLoginCallback
import app.kit.login.helper.callback.OtpVerificationCallback
import app.kit.login.helper.callback.SendOtpCallback
import app.kit.login.model.CreateUserRequest
import app.kit.login.model.OtpData
import app.kit.login.model.SendOtpRequest
import app.kit.login.model.SignUpData
import com.zomato.loginkit.model.LoginData

sealed class LoginAction {
    class SignUpAction(val signUpData: SignUpData) : LoginAction()
    /**
     * keepSignedIn is nullable and defaults to false, and followOauthSetting defaults to null, so
     * a handler can see three states for each.
     */
    class OtpAction(val otpData: OtpData, val callback: InitiateLoginCallback, val keepSignedIn: Boolean? = false, val followOauthSetting: Boolean? = null) : LoginAction()
    class LoginSuccess(val loginData: LoginData, val verified: Boolean) : LoginAction()
    class GoogleAuthAction(val googleAuthData: InitKitGoogleLoginData) : LoginAction()
    class FacebookAuthAction(val facebookAuthData: FacebookAuthData) : LoginAction()
    class SendOtpAction(val sendOTPRequest: SendOtpRequest, val callback: SendOtpCallback) : LoginAction()
    class CreateUserAction(val createUserRequest: CreateUserRequest, val callback: OtpVerificationCallback) : LoginAction()
    class LogoutAction(val logoutUserCallback: LogoutCallback) : LoginAction()
    class MigrationAction(val migrationCallback: MigrationCallback) : LoginAction()
    class SendLoginLinkAction(val hash: String, val callback: InitiateLoginCallback?, val forceOauth: Boolean = false) : LoginAction()
    class VerifyOtpLinkAction(
        val hash: String,
        val token: String,
        val keepSignedIn: Boolean,
        val callback: OtpVerificationCallback
    ) : LoginAction()

    class FacebookVerifyAction(val hash: String, val facebookAuthData: FacebookAuthData) : LoginAction()
    class GoogleVerifyAction(val hash: String, val googleAuthData: InitKitGoogleLoginData) : LoginAction()
    /**
     * Wraps another action, which may itself be a NestedLoginAction.
     */
    class NestedLoginAction(val loginActionRequest: LoginAction) : LoginAction()
}
