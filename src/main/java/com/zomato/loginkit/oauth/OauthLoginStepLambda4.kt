/*
 * Reports a successful Google login to the helper under LoginSource.GOOGLE and passes the stored
 * details. The held login response is not read here.
 */
package com.zomato.loginkit.oauth

import app.kit.login.model.LoginResponse as LoginApiResponse
import com.zomato.loginkit.LoginSource
import com.zomato.loginkit.model.LoginDetails

internal class OauthLoginStepLambda4(
    private val details: LoginDetails,
    private val outer: OauthLoginStepState,
    private val googleLoginResponse: LoginApiResponse
) : () -> Unit {
    override fun invoke() = outer.helper.onLoginSuccess(LoginSource.GOOGLE, details)
}
