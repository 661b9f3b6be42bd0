/*
 * Reports a successful email login to the helper under LoginSource.EMAIL_LOGIN and passes the
 * stored details. The held response object is not read here.
 */
package com.zomato.loginkit.oauth

import app.kit.login.model.LoginResponse as LoginApiResponse
import com.zomato.loginkit.LoginSource
import com.zomato.loginkit.model.LoginDetails

internal class OauthLoginStepLambda2(
    private val details: LoginDetails,
    private val outer: OauthLoginStepState,
    private val emailLoginWithOtpResponse: LoginApiResponse
) : () -> Unit {
    override fun invoke() = outer.helper.onLoginSuccess(LoginSource.EMAIL_LOGIN, details)
}
