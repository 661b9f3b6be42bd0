/*
 * Requests a phone OTP after making sure a login challenge exists, then logs the response as
 * GetPhoneOtp and wraps its body in a Resource.
 */
package com.zomato.loginkit.oauth

import com.zomato.commons.network.Resource
import app.login.LoginSdk
import app.kit.login.model.SendOtpRequest
import app.kit.login.model.SendOtpResponse
import lib.common.utils.helpers.Prefs
import f.j.b.f.h.a.um

internal suspend fun OauthBaseLoginHelperImpl.verifyPhone(sendOTPRequest: SendOtpRequest): Resource<SendOtpResponse> {
    // When lc() is empty a new challenge is fetched; if that fetch fails, its message is returned
    // and no OTP is requested.
    if (LoginSdk.getOauthNetworkUtil().lc().isEmpty()) {
        LoginSdk.getOauthNetworkUtil().resetLc()
        val loginChallengeResource = fetchLoginChallenge()
        if (loginChallengeResource.status == Resource.Status.ERROR) {
            return Resource.error(loginChallengeResource.message)
        }
    }

    val verifyPhoneResourceFetchCall = fetcher.requestPhoneOtp(sendOTPRequest)
    um.logOauthResponse(
        this@verifyPhone,
        verifyPhoneResourceFetchCall,
        OauthLoginType.GetPhoneOtp
    )

    // A body whose isSuccess is false still comes back as Resource.success, so callers must check
    // isSuccess themselves; only a null body becomes an error.
    return verifyPhoneResourceFetchCall.body()
        ?.run {
            if (!run { isSuccess }) {
                oauthEnabled?.let { Prefs.putBoolean("oauth_enabled", it) }
            }
            Resource.success(this)
        }
        ?: Resource.error(defaultErrorMessage)
}
