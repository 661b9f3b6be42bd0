/*
 * Passes the stored failure to the current request's OTP callback. A request that is not an
 * OtpAction throws ClassCastException.
 */
package com.zomato.loginkit.oauth

import app.login.auth.LoginAction
import app.login.core.model.LoginFailure

internal class OauthLoginStepLambda1(
    private val failure: LoginFailure,
    private val outer: OauthLoginStepState
) : () -> Unit {
    override fun invoke() = (outer.loginActionRequest as LoginAction.OtpAction).callback.onFailure(failure)
}
