/*
 * Reports a successful login to the helper under LoginSource.OTP, passing the stored details. The
 * held verify-account response plays no part in the call.
 */
package com.zomato.loginkit.oauth

import app.kit.login.model.LoginResponse as LoginApiResponse
import com.zomato.loginkit.LoginSource
import com.zomato.loginkit.model.LoginDetails

internal class OauthLoginStepLambda11(
    private val details: LoginDetails,
    private val outer: OauthLoginStepState,
    private val fbVerifyAccountResponse: LoginApiResponse
) : () -> Unit {
    override fun invoke() = outer.helper.onLoginSuccess(LoginSource.OTP, details)
}
