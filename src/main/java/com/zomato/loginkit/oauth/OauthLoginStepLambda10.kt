/*
 * Reports a successful login to the helper under LoginSource.OTP, passing the stored details. The
 * held verify-account response is not involved in this call.
 */
package com.zomato.loginkit.oauth

import app.kit.login.model.LoginResponse as LoginApiResponse
import com.zomato.loginkit.LoginSource
import com.zomato.loginkit.model.LoginDetails

internal class OauthLoginStepLambda10(
    private val details: LoginDetails,
    private val outer: OauthLoginStepState,
    private val googleVerifyAccountResponse: LoginApiResponse
) : () -> Unit {
    override fun invoke() = outer.helper.onLoginSuccess(LoginSource.OTP, details)
}
