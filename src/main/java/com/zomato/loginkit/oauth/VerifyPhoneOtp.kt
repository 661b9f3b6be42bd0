/*
 * Verifies a phone OTP and, when the response requires it, exchanges the redirect URL for a token,
 * returning the result as a LoginOTPVerificationResponse. It uses the same challenge setup and
 * response logging as verifyPhone.
 */
package com.zomato.loginkit.oauth

import android.text.TextUtils
import com.zomato.commons.network.Resource
import com.zomato.loginkit.model.LoginOTPVerificationResponse
import app.login.LoginSdk
import lib.common.utils.helpers.Prefs
import f.j.b.f.h.a.um

internal suspend fun OauthBaseLoginHelperImpl.verifyPhoneOtp(
    verificationCode: String,
    phoneNumber: String,
    countryId: String,
): Resource<LoginOTPVerificationResponse> {
    // Same check as verifyPhone: an empty lc() triggers a fetch, and a failed fetch ends the call
    // with that fetch's message.
    if (LoginSdk.getOauthNetworkUtil().lc().isEmpty()) {
        LoginSdk.getOauthNetworkUtil().resetLc()
        val loginChallengeResource = fetchLoginChallenge()
        if (loginChallengeResource.status == Resource.Status.ERROR) {
            return Resource.error(loginChallengeResource.message)
        }
    }

    val verifyPhoneOtpResourceFetchCall =
        fetcher.verifyPhone(phoneNumber, verificationCode, countryId)
    um.logOauthResponse(
        this@verifyPhoneOtp,
        verifyPhoneOtpResourceFetchCall,
        OauthLoginType.VerifyPhoneOtp
    )

        // Each return inside this run exits verifyPhoneOtp itself, not just the lambda.
        verifyPhoneOtpResourceFetchCall.body()?.run {
            // A server-side failure is still returned as success, so the caller has to inspect
            // isSuccess.
            if (!run { isSuccess }) {
                oauthEnabled?.let { Prefs.putBoolean("oauth_enabled", it) }
                return Resource.success(this)
            }
            // For loginCase 1 or 3 the response is passed through with no token exchange; any
            // other value needs a redirectUrl, so loginCase 2 with an empty redirectUrl returns
            // defaultErrorMessage.
            if (loginCase == 1 || loginCase == 3) {
                return Resource.success(this)
            }
            if (TextUtils.isEmpty(redirectUrl)) {
                return Resource.error(defaultErrorMessage)
            }

            val loginResource = fetchToken(OauthLoginType.VerifyPhoneOtp, redirectUrl!!)
            if (loginResource.status != Resource.Status.SUCCESS) {
                return Resource.error(defaultErrorMessage)
            } else {
                // A SUCCESS status is taken to mean data is present; a null here would throw.
                val response = loginResource.data!!
                return Resource.success(
                    LoginOTPVerificationResponse().apply {
                        status = response.status
                        accessToken = response.accessToken
                        // A missing user leaves id at 0.
                        id = response.user?.id ?: 0
                        name = response.name
                        thumb = response.thumb
                        email = response.email
                        oauthToken = response.oauthToken
                    }
                )
            }
        } ?: return Resource.error(defaultErrorMessage)
}
