package app.kit.login.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.loginkit.model.OauthToken

/** The answer to refreshing the session's token: the session's new tokens. */
class TokenRefreshResponse : LoginResponse() {
    @Expose @SerializedName("oauth_token") var oauthToken: OauthToken? = null
}
