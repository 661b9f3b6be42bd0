package app.kit.login.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A login step's answer: its status and message, and the page (redirectUrl) the sign-in goes on to. */
open class LoginResponse {
    @Expose @SerializedName("status") var status: String? = null
    @Expose @SerializedName("message") var message: String? = null
    @Expose @SerializedName("oauth_enabled") var oauthEnabled: Boolean? = null
    @Expose @SerializedName("redirect_url") var redirectUrl: String? = null

    val isSuccess: Boolean
        get() = status == "success"
}
