package app.kit.login.model

import app.login.model.ResultResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A login step's answer: its status and message, and the page (redirectUrl) the sign-in goes on to. */
open class LoginResponse : ResultResponse {
    @Expose @SerializedName("status") var status: String? = null
    @Expose @SerializedName("message") override var message: String? = null
    @Expose @SerializedName("oauth_enabled") var oauthEnabled: Boolean? = null
    @Expose @SerializedName("redirect_url") var redirectUrl: String? = null

    override val isSuccess: Boolean
        get() = status == "success"
}
