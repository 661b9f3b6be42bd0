package com.zomato.loginkit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The answer to an OTP check or an account step of a phone login: the session once signed in, or
 * the page (redirectUrl) the sign-in goes on to.
 */
class LoginOTPVerificationResponse : Serializable {
    @Expose @SerializedName("status") var status: String? = null
    @Expose @SerializedName("message") var message: String? = null
    @Expose @SerializedName("access_token") var accessToken: String? = null
    @Expose @SerializedName("oauth_token") var oauthToken: OauthToken? = null
    @Expose @SerializedName("oauth_enabled") var oauthEnabled: Boolean? = null
    @Expose @SerializedName("redirect_url") var redirectUrl: String? = null
    @Expose @SerializedName("user_id") var id: Int = 0
    @Expose @SerializedName("name") var name: String? = null
    @Expose @SerializedName("thumb") var thumb: String? = null
    @Expose @SerializedName("email") var email: String? = null
    /** How the verified phone goes on: 1 and 3 need no token exchange. */
    @Expose @SerializedName("login_case") var loginCase: Int? = null

    val isSuccess: Boolean
        get() = status == "success"
}
