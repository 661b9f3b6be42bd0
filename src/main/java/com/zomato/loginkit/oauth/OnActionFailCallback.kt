/*
 * Turns a failed login action into the matching error signal when it is invoked as a plain
 * function. The action's concrete type decides where the error goes. Verify, email login, signup,
 * Google and Facebook actions go to the helper's reportNetworkFailure with a LoginSource. OTP,
 * link, create-user, migration and logout actions pass the description and error to their own
 * callbacks.
 */
package com.zomato.loginkit.oauth

import com.zomato.loginkit.LoginSource
import app.login.auth.LoginAction
import app.login.auth.LoginAction.CreateUserAction
import app.login.auth.LoginAction.FacebookAuthAction
import app.login.auth.LoginAction.FacebookVerifyAction
import app.login.auth.LoginAction.GoogleAuthAction
import app.login.auth.LoginAction.GoogleVerifyAction
import app.login.auth.LoginAction.LoginSuccess
import app.login.auth.LoginAction.LogoutAction
import app.login.auth.LoginAction.MigrationAction
import app.login.auth.LoginAction.OtpAction
import app.login.auth.LoginAction.SendLoginLinkAction
import app.login.auth.LoginAction.SendOtpAction
import app.login.auth.LoginAction.SignUpAction
import app.login.auth.LoginAction.VerifyOtpLinkAction

/**
 * All four values are fixed at construction, so one instance always reports the same failure, even
 * if it is stored and run later.
 */
internal class OnActionFailCallback(
    private val helper: OauthBaseLoginHelperImpl,
    private val loginActionRequest: LoginAction,
    private val errorDesc: String,
    private val error: String,
) : () -> Unit {

    override fun invoke() {
        // Branches are tested top to bottom and the first match wins, so reordering them can
        // reroute an action that is several of these types at once; any other action does nothing.
        when (loginActionRequest) {
            is GoogleVerifyAction, is FacebookVerifyAction -> {
                // Both verify actions report under LoginSource.OTP, not their Google or Facebook
                // source.
                helper.reportNetworkFailure(LoginSource.OTP, errorDesc)
            }
            is SendOtpAction -> {
                loginActionRequest.callback.onError(errorDesc, error)
            }
            is LoginSuccess -> {
                helper.reportNetworkFailure(LoginSource.EMAIL_LOGIN, errorDesc)
            }
            is SignUpAction -> {
                helper.reportNetworkFailure(LoginSource.EMAIL_SIGN_UP, errorDesc)
            }
            is GoogleAuthAction -> {
                helper.reportNetworkFailure(LoginSource.GOOGLE, errorDesc)
            }
            is FacebookAuthAction -> {
                helper.reportNetworkFailure(LoginSource.FACEBOOK, errorDesc)
            }
            is OtpAction -> {
                loginActionRequest.callback.onError(errorDesc, error)
            }
            is SendLoginLinkAction -> {
                // This callback is nullable; when it is null the failure is dropped without any
                // report.
                loginActionRequest.callback?.onError(errorDesc, error)
            }
            is VerifyOtpLinkAction -> {
                loginActionRequest.callback.onError(errorDesc, error)
            }
            is CreateUserAction -> {
                loginActionRequest.callback.onError(errorDesc, error)
            }
            is MigrationAction -> {
                loginActionRequest.migrationCallback.onError(errorDesc, error)
            }
            is LogoutAction -> {
                loginActionRequest.logoutUserCallback.onError(errorDesc, error)
            }
            else -> Unit
        }
    }
}
